/*
 * Carries one work-progress entry that Gson reads from JSON, filling each private field from its
 * matching key and leaving it null if the key is missing. The get and set pairs pass the stored
 * field straight through with no checks.
 */
package score.ar.memoboard.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MoreWorkProgressEntityList {
    @SerializedName("remarks")
    @Expose
    private var remarks: String? = null
    @SerializedName("reviewDate")
    @Expose
    private var reviewDate: String? = null
    @SerializedName("reviewRemarks")
    @Expose
    private var reviewRemarks: String? = null
    @SerializedName("reviewedBy")
    @Expose
    private var reviewedBy: String? = null
    @SerializedName("taskId")
    @Expose
    private var taskId: Int? = null
    @SerializedName("updatedBy")
    @Expose
    private var updatedBy: String? = null
    @SerializedName("updatedDate")
    @Expose
    private var updatedDate: String? = null
    /**
     * workPercent is a String, so a JSON number is read as text and has to be parsed before any
     * arithmetic; an empty or non-numeric string would fail that parse.
     */
    @SerializedName("workPercent")
    @Expose
    private var workPercent: String? = null
    /**
     * The capital ID in both key and name has to match the server's spelling exactly for Gson to
     * fill this field.
     */
    @SerializedName("workStatusID")
    @Expose
    private var workStatusID: Int? = null

    fun getTaskId(): Int? {
        return taskId
    }

    fun setTaskId(taskId: Int?) {
        this.taskId = taskId
    }

    fun getRemarks(): String? {
        return remarks
    }

    /**
     * Unlike the Int setters, the String setters reject null.
     */
    fun setRemarks(remarks: String) {
        this.remarks = remarks
    }

    fun getReviewRemarks(): String? {
        return reviewRemarks
    }

    fun setReviewRemarks(reviewRemarks: String) {
        this.reviewRemarks = reviewRemarks
    }

    fun getUpdatedDate(): String? {
        return updatedDate
    }

    fun setUpdatedDate(updatedDate: String) {
        this.updatedDate = updatedDate
    }

    fun getReviewDate(): String? {
        return reviewDate
    }

    fun setReviewDate(reviewDate: String) {
        this.reviewDate = reviewDate
    }

    fun getWorkPercent(): String? {
        return workPercent
    }

    fun setWorkPercent(workPercent: String) {
        this.workPercent = workPercent
    }

    fun getReviewedBy(): String? {
        return reviewedBy
    }

    fun setReviewedBy(reviewedBy: String) {
        this.reviewedBy = reviewedBy
    }

    fun getUpdatedBy(): String? {
        return updatedBy
    }

    fun setUpdatedBy(updatedBy: String) {
        this.updatedBy = updatedBy
    }

    fun getWorkStatusID(): Int? {
        return workStatusID
    }

    fun setWorkStatusID(workStatusID: Int?) {
        this.workStatusID = workStatusID
    }

}
