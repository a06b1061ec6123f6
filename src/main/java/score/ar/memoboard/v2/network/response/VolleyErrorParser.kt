/*
 * Turns a Volley failure into a short message chosen by its subtype, with a generic fallback.
 */
package score.ar.memoboard.v2.network.response

import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError

class VolleyErrorParser {
    fun getVolleyErrorMessage(error: VolleyError): String{
        // NoConnectionError is a subclass of NetworkError, so its branch must stay above
        // NetworkError or it would report No network.
        when (error) {
            is TimeoutError ->{
                return "Timeout"
            }
            is NoConnectionError ->{
                return "No connection"
            }
            is NetworkError ->{
                return "No network"
            }
            is ServerError ->{
                return "Server error"
            } else ->{
                return "Something went wrong"
            }
        }
    }
}
