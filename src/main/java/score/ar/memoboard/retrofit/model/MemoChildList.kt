/*
 * Gson model for a single task row, with nine string fields covering the task details, the
 * responsible person, start and target dates, update date and author, memo type, absence and
 * remarks. Each JSON key matches its field name, and Gson writes the private fields directly
 * without calling the setters. Dates stay raw strings; nothing here parses or checks them, so
 * their format is whatever the JSON holds.
 */
package score.ar.memoboard.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MemoChildList {
    /**
     * Every field starts null and stays null when its key is missing from the JSON, so each getter
     * may return null.
     */
    @SerializedName("taskDetails")
    @Expose
    private var taskDetails: String? = null

    @SerializedName("primaryResponsible")
    @Expose
    private var primaryResponsible: String? = null

    @SerializedName("taskTargetDate")
    @Expose
    private var taskTargetDate: String? = null

    @SerializedName("taskStartDate")
    @Expose
    private var taskStartDate: String? = null

    @SerializedName("updatedDate")
    @Expose
    private var updatedDate: String? = null

    @SerializedName("updatedBy")
    @Expose
    private var updatedBy: String? = null

    @SerializedName("memoType")
    @Expose
    private var memoType: String? = null

    @SerializedName("inAbsence")
    @Expose
    private var inAbsence: String? = null

    @SerializedName("remarks")
    @Expose
    private var remarks: String? = null

    fun getTaskDetails(): String? {
        return taskDetails
    }

    /**
     * Like every setter in this class, this takes a non-null String, so a field cannot be set back
     * to null through the accessors.
     */
    fun setTaskDetails(taskDetails: String) {
        this.taskDetails = taskDetails
    }

    fun getTaskStartDate(): String? {
        return taskStartDate
    }

    fun setTaskStartDate(taskStartDate: String) {
        this.taskStartDate = taskStartDate
    }

    fun getTaskTargetDate(): String? {
        return taskTargetDate
    }

    fun setTaskTargetDate(taskTargetDate: String) {
        this.taskTargetDate = taskTargetDate
    }

    fun getPrimaryResponsible(): String? {
        return primaryResponsible
    }

    fun setPrimaryResponsible(primaryResponsible: String) {
        this.primaryResponsible = primaryResponsible
    }

    fun getInAbsence(): String? {
        return inAbsence
    }

    fun setInAbsence(inAbsence: String) {
        this.inAbsence = inAbsence
    }

    fun getMemoType(): String? {
        return memoType
    }

    fun setMemoType(memoType: String) {
        this.memoType = memoType
    }

    fun getUpdatedDate(): String? {
        return updatedDate
    }

    fun setUpdatedDate(updatedDate: String) {
        this.updatedDate = updatedDate
    }

    fun getRemarks(): String? {
        return remarks
    }

    fun setRemarks(remarks: String) {
        this.remarks = remarks
    }

    fun getUpdatedBy(): String? {
        return updatedBy
    }

    fun setUpdatedBy(updatedBy: String) {
        this.updatedBy = updatedBy
    }
}
