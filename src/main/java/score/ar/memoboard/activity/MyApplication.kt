/*
 * Application class that sets up Paper storage at startup and registers itself for activity
 * lifecycle callbacks, of which only creation is logged. checkAutoTimeAndZone takes an activity,
 * reads the automatic time and time zone settings, and when either is off shows a dialog whose OK
 * opens date settings and whose Cancel finishes that activity. The nested receiver logs time zone
 * change broadcasts.
 */
package score.ar.memoboard.activity

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AlertDialog
import io.paperdb.Paper
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class MyApplication : Application(), Application.ActivityLifecycleCallbacks {
    private val TAG = MyApplication::class.java.simpleName
    /**
     * Assigned only inside checkAutoTimeAndZone when a setting is off, so reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAutoTimeZoneAlertDialog: AlertDialog


    override fun onCreate() {
        super.onCreate()
        // Paper must be initialised before any Paper read or write, and this runs before any
        // activity is created.
        Paper.init(this)
        registerActivityLifecycleCallbacks(this)


    }


    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }


    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {

        // The non-null assertion throws if the callback is ever given a null activity.
        Log.d(TAG, "onActivityCreated " + activity!!.javaClass.simpleName)
    }

    // Asks the user to turn on automatic date/time and time zone when either is off
    fun checkAutoTimeAndZone(activity: Activity) {

        var auto_time: Int = 0

        // The default of 0 means a missing setting is treated the same as automatic time being
        // off.
        auto_time = Settings.System.getInt(activity.applicationContext.contentResolver, Settings.Global.AUTO_TIME, 0)

        var auto_zone: Int = 0
        auto_zone =
            Settings.System.getInt(activity.applicationContext.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0)

        // For example, auto time 1 with auto zone 0 still shows the dialog, because either flag
        // being 0 is enough.
        if (auto_time == 0 || auto_zone == 0) {

            val builder = AlertDialog.Builder(activity);
            builder.setMessage("Set Autotime zone");
            // A non-cancelable dialog ignores back and outside taps, so the user must choose OK or
            // Cancel.
            builder.setCancelable(false)
            builder.setPositiveButton("OK", AutoTimeSettingsListener(activity));
            builder.setNegativeButton("Cancel", AutoTimeExitListener(activity));
            // Each call builds a new dialog and replaces the previous one held in the field.
            mAutoTimeZoneAlertDialog = builder.create();

            if (!mAutoTimeZoneAlertDialog.isShowing) {
                mAutoTimeZoneAlertDialog.show()
            }


        }

    }

    class TimezoneBroadcastRecever : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val intentAction = intent?.action
            // The current zone ID is read from a default Calendar and logged only for time zone
            // change intents.
            if (intentAction == Intent.ACTION_TIMEZONE_CHANGED) {
                var cal: Calendar = Calendar.getInstance(Locale.getDefault())
                var tz: TimeZone = cal.getTimeZone()
                var currentTimeZone: String = tz.getID()


                Log.i(TimezoneBroadcastRecever::class.java.simpleName, "timeZoneChanged $currentTimeZone")
            }
            // This log line runs for every received intent, whatever its action.
            Log.i(TimezoneBroadcastRecever::class.java.simpleName, "timeZoneChanged")

        }
    }


}
