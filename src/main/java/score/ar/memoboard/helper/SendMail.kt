/*
 * Builds and sends one plain-text message on a new thread, then hands an Int to the listener on
 * the main thread. The host and port go through ServerAddress, so the memoboard.smtp system
 * property can replace the constants below. Each call to execute starts its own thread and sends
 * its own message.
 */
package score.ar.memoboard.helper

import android.os.Handler
import android.os.Looper
import android.util.Log
import score.ar.memoboard.retrofit.ServerAddress
import java.util.Properties
import javax.mail.Message
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

/**
 * Mails a user's password to the user's address off the main thread, then reports to the listener
 * on the main thread: 1 when the mail was sent, 0 when it was not.
 */
class SendMail(private val listener: MailSendResponse, private val email: String?, private val password: String?) {

    fun execute() {
        Thread {
            val result = try {
                val properties = Properties()
                // ServerAddress returns these constants unless the memoboard.smtp property
                // supplies a host or port.
                properties["mail.smtp.host"] = ServerAddress.mailHost(MAIL_HOST)
                properties["mail.smtp.port"] = ServerAddress.mailPort(MAIL_PORT).toString()
                val message = MimeMessage(Session.getInstance(properties))
                message.setFrom(InternetAddress(SENDER))
                message.setRecipient(Message.RecipientType.TO, InternetAddress(email))
                message.subject = "Your memoboard password"
                message.setText("Your Password is $password")
                // Transport.send blocks until the server answers, which is why all of this runs
                // off the main thread.
                Transport.send(message)
                1
            } catch (e: Exception) {
                Log.e("SendMail", "mail not sent", e)
                0
            }
            // Posting to the main looper lets the listener touch views.
            Handler(Looper.getMainLooper()).post { listener.onGettingMailResponse(result) }
        }.start()
    }

    companion object {
        const val MAIL_HOST = "203.0.113.10"
        const val MAIL_PORT = 25
        const val SENDER = "memoboard@score.ar"
    }
}
