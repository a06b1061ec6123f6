/*
 * Gson model for one row holding a memoFrom id, a memoFrom name and a total count, read from the
 * JSON keys "memoFromId", "memoFromName" and "totalCount".
 */
package score.ar.memoboard.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EmpWiseList {
    @SerializedName("memoFromId")
    @Expose
    private var memoFromId: Int? = null

    @SerializedName("memoFromName")
    @Expose
    private var memoFromName: String? = null

    /**
     * Stays null when the key is absent, because Gson leaves the initial value in place; callers
     * should not assume it defaults to zero.
     */
    @SerializedName("totalCount")
    @Expose
    private var totalCount: Int? = null

    fun getMemoFromId(): Int? {
        return memoFromId
    }

    fun setMemoFromId(memoFromId: Int?) {
        this.memoFromId = memoFromId
    }

    fun getMemoFromName(): String? {
        return memoFromName
    }

    fun setMemoFromName(memoFromName: String) {
        this.memoFromName = memoFromName
    }

    fun getTotalCount(): Int? {
        return totalCount
    }

    fun setTotalCount(totalCount: Int?) {
        this.totalCount = totalCount
    }
}
