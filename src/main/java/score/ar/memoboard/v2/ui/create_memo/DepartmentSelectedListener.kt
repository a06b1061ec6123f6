/*
 * Reacts to a new company being picked in the department spinner: it clears every recipient chosen
 * for the earlier company, then asks the activity to load stakeholders for the new one. The
 * departments list comes from the ShowDepartmentListCoroutine that set this listener, so spinner
 * positions index that same reordered list.
 */
package score.ar.memoboard.v2.ui.create_memo

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import score.ar.memoboard.R

class DepartmentSelectedListener(private val coroutine: ShowDepartmentListCoroutine):
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        coroutine.activity.apply {
            // The earlier picks and the stakeholder list belong to the old company's staff. So the
            // to, in-absence and stakeholder selections, the chips and the three text boxes are
            // all reset before the new company's data is requested.
            mSelectedToPerson = null
            mSelectedInAbsencePerson = null
            mSelectedStakeHolder = null

            mSelectedStakeholderList.clear()
            mSelectedStakeHolderAdapter.notifyDataSetChanged()

            mStakeholderList = emptyList()

            findViewById<AutoCompleteTextView>(R.id.et_to_memo).setText("")
            findViewById<AutoCompleteTextView>(R.id.et_in_absence).setText("")
            findViewById<AutoCompleteTextView>(R.id.et_stakholder).setText("")
            // The spinner's current selected position is looked up in the coroutine's list, which
            // is the same list the adapter displays.
            val department = coroutine.departments[(parent!!.selectedItemPosition)]
            Log.d(TAG, "department selected " + department.intCompanyId)
            initStakeHolder(department.intCompanyId)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
