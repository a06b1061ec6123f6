/*
 * Dialog button handler that dismisses the dialog and then finishes the activity it was created
 * with.
 */
package score.ar.memoboard.activity

import android.app.Activity
import android.content.DialogInterface

internal class AutoTimeExitListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        activity.finish()
    }
}
