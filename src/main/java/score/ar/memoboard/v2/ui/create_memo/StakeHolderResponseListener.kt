/*
 * Parses the JSON reply to the stakeholder request and passes the stakeholders to the activity.
 * The array under "Table" is read with Gson and stored as the activity's stakeholder list, and
 * showStakeHolder is called only after that assignment. A reply without the key is logged in full,
 * and parse failures are printed.
 */
package score.ar.memoboard.v2.ui.create_memo

import android.util.Log
import com.android.volley.Response
import com.google.gson.Gson
import org.json.JSONObject
import score.ar.memoboard.v2.network.response.create_memo.StakeHolder

class StakeHolderResponseListener(private val coroutine: InitStakeHolderCoroutine) :
    Response.Listener<String> {
    override fun onResponse(response: String) {
        try {
            val jObject = JSONObject(response)
            if (jObject.has("Table")) {
                val stakeHolderList: List<StakeHolder> = Gson().fromJson(
                    jObject.getString("Table"),
                    Array<StakeHolder>::class.java
                ).toList()
                coroutine.activity.mStakeholderList = stakeHolderList
                coroutine.activity.showStakeHolder()
            } else {
                Log.e(coroutine.activity.TAG, "initStakeHolder " + jObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
