/*
 * Fills the company spinner with the fetched departments and attaches DepartmentSelectedListener
 * to it. The list is reordered in place before the adapter wraps it. As a result, spinner
 * positions and the listener's lookups follow one order.
 */
package score.ar.memoboard.v2.ui.create_memo

import android.widget.ArrayAdapter
import android.widget.Spinner
import score.ar.memoboard.R
import score.ar.memoboard.v2.network.response.create_memo.Department

class ShowDepartmentListCoroutine(
    val activity: CreateMemoActivity,
    val departments: MutableList<Department>,
) {
    fun start() {
        // The current company swaps places with the first entry, so the spinner starts on it
        for (department in departments) {
            if (activity.companyId == department.intCompanyId.toString()) {
                // Example: if the current company 7 sits at index 2, entries 0 and 2 trade places,
                // and the old first entry moves to index 2. Collections.swap only sets elements
                // and does not add or remove any.
                java.util.Collections.swap(departments, 0, departments.indexOf(department))
            }
        }

        val adapter = ArrayAdapter(
            activity,
            android.R.layout.simple_spinner_item, departments
        )
        activity.findViewById<Spinner>(R.id.et_companyname_spinner).adapter = adapter
        activity.findViewById<Spinner>(R.id.et_companyname_spinner)
            .onItemSelectedListener = DepartmentSelectedListener(this)
    }
}
