/*
 * Reports whether the device has a usable active network through one shared instance whose
 * companion object holds the context. getInstance must run first, because isOnline reads that
 * context to reach the connectivity service.
 */
package score.ar.memoboard.networkCheck

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log

class AppNetworkStatus {

    /**
     * Keeps the last result. If a check throws, isOnline returns this earlier value instead, which
     * is false when no check has succeeded yet.
     */
    internal var connected: Boolean = false
    internal lateinit var connectivityManager: ConnectivityManager
    internal var wifiInfo: NetworkInfo? = null
    internal var mobileInfo: NetworkInfo? = null

    val isOnline: Boolean
        get() {
            try {
                connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                connected = (networkInfo != null
                        && networkInfo.isAvailable
                        && networkInfo.isConnected)
                return connected

            } catch (e: Exception) {
                println("CheckConnectivity Exception: " + e.message)
                Log.v("connectivity", e.toString())
            }

            return connected
        }

    companion object {

        private val instance = AppNetworkStatus()
        internal lateinit var context: Context

        fun getInstance(ctx: Context): AppNetworkStatus {
            // Stores the application context, not the caller's, so the static field stays tied to
            // the app's lifetime.
            context = ctx.applicationContext
            return instance
        }
    }
}
