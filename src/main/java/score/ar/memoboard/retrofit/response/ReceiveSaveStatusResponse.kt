/*
 * Without annotations, Gson matches these fields to the JSON keys "message" and "status" by name;
 * absent keys keep the empty-string and zero defaults.
 */
package score.ar.memoboard.retrofit.response

class ReceiveSaveStatusResponse {
    var message = ""
    var status = 0
}
