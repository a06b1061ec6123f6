package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The memo's current work status, as memoReceive/getStatus answers it.
 */
class WorkProgressResponse {
    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("workPercent")
    @Expose
    var workPercent: Int? = null
}
