/*
 * Represents one employee-wise review row that Gson parses from JSON; every field is nullable and
 * stays null until its key appears. The get and set methods read and write the fields directly,
 * with no checks.
 */
package score.ar.memoboard.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReviewMemoEmployeeWiseList {
    @SerializedName("memoType")
    @Expose
    private var memoType: String? = null
    @SerializedName("memoWorkStatus")
    @Expose
    private var memoWorkStatus: Int? = null
    /**
     * The keys SlNo, WorkPercentage and WorkProgressUpdateDate start with a capital letter while
     * the Kotlin names do not, so the annotation strings, not the names, decide the mapping.
     */
    @SerializedName("SlNo")
    @Expose
    private var slNo: Int? = null
    @SerializedName("taskId")
    @Expose
    private var taskId: Int? = null
    @SerializedName("topic")
    @Expose
    private var topic: String? = null
    /**
     * Read as Int?, so a missing key yields null rather than 0.
     */
    @SerializedName("WorkPercentage")
    @Expose
    private var workPercentage: Int? = null
    @SerializedName("WorkProgressUpdateDate")
    @Expose
    private var workProgressUpdateDate: String? = null

    fun getMemoWorkStatus(): Int? {
        return memoWorkStatus
    }

    fun setMemoWorkStatus(memoWorkStatus: Int?) {
        this.memoWorkStatus = memoWorkStatus
    }

    fun getTaskId(): Int? {
        return taskId
    }

    fun setTaskId(taskId: Int?) {
        this.taskId = taskId
    }

    fun getTopic(): String? {
        return topic
    }

    fun setTopic(topic: String) {
        this.topic = topic
    }

    fun getMemoType(): String? {
        return memoType
    }

    /**
     * Setting memoType needs a non-null String, while the Int setters accept null.
     */
    fun setMemoType(memoType: String) {
        this.memoType = memoType
    }

    fun getWorkPercentage(): Int? {
        return workPercentage
    }

    fun setWorkPercentage(workPercentage: Int?) {
        this.workPercentage = workPercentage
    }

    fun getWorkProgressUpdateDate(): String? {
        return workProgressUpdateDate
    }

    fun setWorkProgressUpdateDate(workProgressUpdateDate: String) {
        this.workProgressUpdateDate = workProgressUpdateDate
    }

    fun getSlNo(): Int? {
        return slNo
    }

    fun setSlNo(slNo: Int?) {
        this.slNo = slNo
    }

}
