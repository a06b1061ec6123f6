/*
 * Logs a failed stakeholder request under the activity's tag. The logged message is the one
 * VolleyErrorParser derives from the error, and no activity state is changed.
 */
package score.ar.memoboard.v2.ui.create_memo

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError
import score.ar.memoboard.v2.network.response.VolleyErrorParser

class StakeHolderErrorListener(private val coroutine: InitStakeHolderCoroutine) :
    Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Log.e(
            coroutine.activity.TAG,
            "initStakeHolder " + VolleyErrorParser().getVolleyErrorMessage(error)
        )
    }
}
