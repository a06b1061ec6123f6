/*
 * Receives repeat dropdown selections without acting on them, since both callbacks are empty.
 */
package score.ar.memoboard.v2.ui.create_memo

import android.view.View
import android.widget.AdapterView

class RepeatDropDownListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
