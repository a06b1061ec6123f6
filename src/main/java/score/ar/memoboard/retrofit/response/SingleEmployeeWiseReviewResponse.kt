/*
 * Gson model of a reply holding a status code and one employee's review memo list. Each field
 * stays null when the JSON lacks it.
 */
package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import score.ar.memoboard.retrofit.model.ReviewMemoEmployeeWiseList

class SingleEmployeeWiseReviewResponse {
    @SerializedName("status")
    @Expose
    var status: Int? = null

    @SerializedName("reviewMemoEmployeeWiseList")
    @Expose
    var reviewMemoEmployeeWiseList: List<ReviewMemoEmployeeWiseList>? = null
}
