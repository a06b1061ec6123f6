/*
 * Parses the JSON reply to the department request and passes the departments to the activity for
 * display.
 */
package score.ar.memoboard.v2.ui.create_memo

import com.android.volley.Response
import com.google.gson.Gson
import org.json.JSONObject
import score.ar.memoboard.v2.network.response.create_memo.Department

class DepartmentResponseListener(
    private val coroutine: InitDepartmentDropdownCoroutine,
) : Response.Listener<String> {
    override fun onResponse(response: String) {
        try {
            val responseObject = JSONObject(response)
            // Only the array under the "Table" key is read, and Gson maps it to Department
            // objects. A reply without that key is silently skipped, and any parse failure is only
            // printed.
            if (responseObject.has("Table")) {
                val departments = Gson().fromJson(
                    responseObject.getString("Table"),
                    Array<Department>::class.java
                ).toList()
                coroutine.activity.showDepartmentList(departments as MutableList<Department>)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
