/*
 * Handles a pick from the recipient autocomplete list by storing the chosen stakeholder as the
 * activity's to-person. If the pick matches empName, the to field is blanked and shows an error
 * instead.
 */
package score.ar.memoboard.v2.ui.create_memo

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import score.ar.memoboard.R
import score.ar.memoboard.v2.network.response.create_memo.StakeHolder

class StakeHolderItemClickListener(private val coroutine: ShowStakeHolderCoroutine) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        coroutine.activity.apply {
            mSelectedToPerson = parent!!.getItemAtPosition(position) as StakeHolder?
            if (empName.contains(mSelectedToPerson!!.strEmployeeName, true)) {
                findViewById<AutoCompleteTextView>(R.id.et_to_memo).setText("")
                findViewById<AutoCompleteTextView>(R.id.et_to_memo).error =
                    "You cannot send memo to yourself"
            } else {
                // When the recipient is accepted, any stakeholder selection is cleared.
                mSelectedStakeHolder = null
            }
        }
    }
}
