/*
 * Sends a GET request for the department list through the shared Volley queue. The reply goes to
 * DepartmentResponseListener, which gets this object so it can reach the activity. Errors go to
 * DepartmentErrorListener.
 */
package score.ar.memoboard.v2.ui.create_memo

import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import score.ar.memoboard.v2.network.API_URLS
import score.ar.memoboard.v2.network.MySingleton

class InitDepartmentDropdownCoroutine(val activity: CreateMemoActivity) {
    fun start() {
        val stringRequest = StringRequest(
            Request.Method.GET, API_URLS.DEPARTMENTS_URL,
            DepartmentResponseListener(this),
            DepartmentErrorListener
        )
        MySingleton.getInstance(activity).addToRequestQueue(stringRequest)
    }
}
