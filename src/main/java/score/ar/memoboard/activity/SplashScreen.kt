/*
 * Shows a full-screen splash that checks the installed app version against a remote service before
 * letting the user in. onCreate reads the installed version name and code, then either calls the
 * version service when online or shows an error banner and exits when offline. If the server's
 * version name matches, the handler runs mRunnable after SPLASH_DELAY, which opens the drawer or
 * login screen based on the stored login flag. If the names differ, a dialog that cannot be
 * cancelled offers only a store update. A failed call or an exception while handling the reply
 * exits the app.
 */
package score.ar.memoboard.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.pm.PackageInfoCompat
import cn.pedant.SweetAlert.SweetAlertDialog
import com.irozon.sneaker.Sneaker
import io.paperdb.Paper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import score.ar.memoboard.R
import score.ar.memoboard.dbHelper.PaperDBConstant
import score.ar.memoboard.helper.BaseActivity
import score.ar.memoboard.helper.ExitActivity
import score.ar.memoboard.networkCheck.AppNetworkStatus
import score.ar.memoboard.retrofit.RetrofitError
import score.ar.memoboard.retrofit.RetrofitUtil
import score.ar.memoboard.retrofit.response.VersionResponse

class SplashScreen : BaseActivity() {

    /**
     * Created in init(); the version callback posts mRunnable on it, so it must exist before the
     * response arrives.
     */
    private var mDelayHandler: Handler? = null
    /**
     * Milliseconds the splash stays after a matching version: 3000 is 3 seconds.
     */
    private val SPLASH_DELAY: Long = 3000
    /**
     * Compared with the server's versionName; versionCode is only logged.
     */
    var versionName: String? = null
    var versionCode: Int? = 0

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied on every focus gain, so the flags are set again after a dialog or another
        // window has held focus.
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        // Runs before the network call so that the handler and Paper are ready for the callback
        // and mRunnable.
        init()
        val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
        versionName = pInfo.versionName.toString()
        // getLongVersionCode returns a Long; toInt keeps its low 32 bits.
        versionCode = PackageInfoCompat.getLongVersionCode(pInfo).toInt()
        Log.e("versionName", "-->" + versionName)
        Log.e("versionCode", "-->" + versionCode)
        // When offline, the service is never called, and the app exits right after the banner is
        // shown.
        if (AppNetworkStatus.getInstance(this@SplashScreen).isOnline)
            callServiceToCheckVersion()
        else {
            Sneaker.with(this@SplashScreen)
                    .setTitle("Error!!")
                    .setMessage("Please Check Network Connection !")
                    .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                    .sneakError()
            ExitActivity.exitApplication(this@SplashScreen)
        }

    }

    private fun callServiceToCheckVersion() {
        val apiService = RetrofitUtil.retrofit("http://203.0.113.10:8888/memoboard/").getVersion()
        apiService.enqueue(object : Callback<VersionResponse> {
            override fun onResponse(call: Call<VersionResponse>, response: Response<VersionResponse>) {
                try {
                    val versionResponse = response.body()
                    Log.e("versionNameFromApi", "-->" + versionResponse?.versionName)
                    Log.e("versionCodeFromApi", "-->" + versionResponse?.versionCode)
                    // Only the names are compared. A null body gives null, which never equals the
                    // installed name, so it leads to the update dialog. For example, installed
                    // "1.2" and server "1.3" also show the dialog.
                    if (versionResponse?.versionName == versionName) {
                        mDelayHandler!!.postDelayed(mRunnable, SPLASH_DELAY)
                    } else {
                        val sweetAlertDialog = SweetAlertDialog(this@SplashScreen, SweetAlertDialog.ERROR_TYPE)
                        sweetAlertDialog.setTitleText("New update found. Please use below button to update before continue.")
                        // Together with the empty onBackPressed, this leaves Update as the only
                        // way out of the dialog.
                        sweetAlertDialog.setCancelable(false)
                        sweetAlertDialog.setConfirmText("Update")
                        sweetAlertDialog.setConfirmClickListener { sDialog ->
                            sweetAlertDialog.dismiss()
                            val appPackageName = packageName
                            // Opens the store page for this package through the market scheme; the
                            // splash stays underneath.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                        }
                        sweetAlertDialog.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception thrown while reading the reply or building the dialog closes
                    // the app.
                    ExitActivity.exitApplication(this@SplashScreen)
                }
            }


            @SuppressLint("LongLogTag")
            override fun onFailure(call: Call<VersionResponse>, t: Throwable) {
                t.printStackTrace()
                Log.e("callServiceToCheckVersion", RetrofitError.showErrorMessage(t))
                // A transport failure, such as no route or a timeout, also closes the app instead
                // of continuing.
                ExitActivity.exitApplication(this@SplashScreen)
            }


        })
    }

    private fun init() {
        mDelayHandler = Handler()
        // Must run before Paper.book() is read in mRunnable.
        Paper.init(this)
    }

    // Runnable to move to another screen
    private val mRunnable: Runnable = Runnable {
        // Only the exact value "loggedIN" opens the drawer; null or any other value goes to login.
        // Either way finish() removes the splash from the back stack.
        when (Paper.book().read<String>(PaperDBConstant.ISLOGIN)) {
            "loggedIN" -> {
                val intent = Intent(applicationContext, DrawerActivity::class.java)
                startActivity(intent)
                finish()
            }
            else -> {
                val intent = Intent(applicationContext, LoginActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Empty, so back cannot leave the splash while the check or the update dialog is pending.
     */
    override fun onBackPressed() {}
}
