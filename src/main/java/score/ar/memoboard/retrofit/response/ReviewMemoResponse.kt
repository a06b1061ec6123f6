/*
 * Gson maps a "reviewMemoReceiveList" JSON array onto this wrapper, read through
 * getReviewMemoReceiveList; it declares no status field, so a sent status is ignored.
 */
package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import score.ar.memoboard.retrofit.model.ReviewMemoReceiveList

class ReviewMemoResponse  {
    /**
     * Null, not an empty list, if the response omits this key.
     */
    @SerializedName("reviewMemoReceiveList")
    @Expose
    private var reviewMemoReceiveList: List<ReviewMemoReceiveList>? = null

    fun getReviewMemoReceiveList(): List<ReviewMemoReceiveList>? {
        return reviewMemoReceiveList
    }

    fun setReviewMemoReceiveList(reviewMemoReceiveList: List<ReviewMemoReceiveList>) {
        this.reviewMemoReceiveList = reviewMemoReceiveList
    }

}
