/*
 * Confirms discarding by starting the drawer activity, with the source screen name passed under
 * the FromActivity extra.
 */
package score.ar.memoboard.activity

import android.content.Intent
import android.view.View

internal class DiscardConfirmListener(private val parent: DiscardPromptListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent(parent.activity, DrawerActivity::class.java)
        intent.putExtra("FromActivity", "MemoUpdateStatusActivity")
        parent.activity.startActivity(intent)
    }
}
