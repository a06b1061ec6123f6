/*
 * Sends a GET request for one company's stakeholders, putting the id in the query string;
 * companyId 12 gives the stakeholder URL plus "?CompanyId=12". Both listeners get this object so
 * they can reach the activity and its tag.
 */
package score.ar.memoboard.v2.ui.create_memo

import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import score.ar.memoboard.v2.network.API_URLS
import score.ar.memoboard.v2.network.MySingleton

class InitStakeHolderCoroutine(val activity: CreateMemoActivity, private val companyId: Int) {
    fun start() {
        val stringRequest = StringRequest(
            Request.Method.GET,
            API_URLS.STAKEHOLDERS_URL + "?CompanyId=$companyId",
            StakeHolderResponseListener(this),
            StakeHolderErrorListener(this)
        )
        MySingleton.getInstance(activity).addToRequestQueue(stringRequest)
    }
}
