/*
 * Wires three autocomplete fields on the memo screen to one shared adapter over the activity's
 * stakeholder list and stores the picked stakeholders in activity fields. start() runs inside the
 * activity's scope, so those fields are written directly. An in-absence pick is cleared with an
 * error when it matches the user's own name or the chosen recipient.
 */
package score.ar.memoboard.v2.ui.create_memo

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import score.ar.memoboard.R
import score.ar.memoboard.v2.network.response.create_memo.StakeHolder

class ShowStakeHolderCoroutine(val activity: CreateMemoActivity) {
  fun start() = activity.run {
    val et_to_memo = findViewById<AutoCompleteTextView>(R.id.et_to_memo)
    val et_in_absence = findViewById<AutoCompleteTextView>(R.id.et_in_absence)
    val et_stakholder = findViewById<AutoCompleteTextView>(R.id.et_stakholder)
    // ArrayAdapter shows and filters each StakeHolder by its toString() text.
    val mStakeholderAdapter = ArrayAdapter<StakeHolder>(
        this,
        android.R.layout.simple_spinner_item, mStakeholderList
    )
    et_to_memo.setAdapter(mStakeholderAdapter)
    // A threshold of 1 shows suggestions after the first typed character.
    et_to_memo.threshold = 1
    et_in_absence.setAdapter(mStakeholderAdapter)
    et_in_absence.threshold = 1
    et_stakholder.setAdapter(mStakeholderAdapter)
    et_stakholder.threshold = 1
    // The recipient field's selection is handled by a separate listener class that gets this
    // helper.
    et_to_memo.onItemClickListener = StakeHolderItemClickListener(this@ShowStakeHolderCoroutine)
    et_in_absence.onItemClickListener = object :AdapterView.OnItemClickListener
    {
        override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            mSelectedInAbsencePerson = parent.getItemAtPosition(position) as StakeHolder
            // The name test ignores case and is a substring test, so any pick whose name occurs
            // inside empName is rejected.
            if (empName.contains(mSelectedInAbsencePerson!!.strEmployeeName,true)) {
                et_in_absence.setText("")
                et_in_absence.error = "You cannot send memo to yourself"
            } else if (null != mSelectedToPerson && mSelectedToPerson == mSelectedInAbsencePerson) {
                et_in_absence.setText("")
                et_in_absence.error = "Please select other employee"
            }
        }

    }
    et_stakholder.onItemClickListener = object :AdapterView.OnItemClickListener
    {
        override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            // The stakeholder pick is stored without any check.
            mSelectedStakeHolder = parent.getItemAtPosition(position) as StakeHolder
        }

    }
}
}
