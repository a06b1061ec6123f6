/*
 * Handles errors from the department request by doing nothing, so the dropdown stays unfilled.
 */
package score.ar.memoboard.v2.ui.create_memo

import com.android.volley.Response
import com.android.volley.VolleyError

object DepartmentErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
    }
}
