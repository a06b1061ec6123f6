/*
 * Callback that receives an integer result after a mail send.
 */
package score.ar.memoboard.helper

interface MailSendResponse {
	fun onGettingMailResponse(result: Int)
}
