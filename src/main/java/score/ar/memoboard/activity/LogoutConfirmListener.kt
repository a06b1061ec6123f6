package score.ar.memoboard.activity

import android.content.Intent
import android.view.View

internal class LogoutConfirmListener(private val parent: LogoutDialogListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent(parent.activity, DrawerActivity::class.java)
        // The extra's key and value tell DrawerActivity which screen sent it.
        intent.putExtra("FromActivity", "MemoUpdateStatusActivity")
        parent.activity.startActivity(intent)
    }
}
