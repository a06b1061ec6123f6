package score.ar.memoboard.retrofit

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Turns a failed Retrofit call's Throwable into a message for the log and the user.
 */
object RetrofitError {

    fun showErrorMessage(t: Throwable): String = when (t) {
        is SocketTimeoutException -> "Connection timed out, please try again"
        is UnknownHostException, is ConnectException -> "Unable to reach the server, please check your connection"
        is IOException -> "Network error: " + t.message
        else -> "Something went wrong: " + t.message
    }
}
