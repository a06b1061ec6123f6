/*
 * Dialog button handler that dismisses the dialog and opens the system date and time settings
 * screen.
 */
package score.ar.memoboard.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

internal class AutoTimeSettingsListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        // The launch goes through the application context, which is not an activity, so the
        // new-task flag is required.
        activity.applicationContext.startActivity(Intent(Settings.ACTION_DATE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

}
