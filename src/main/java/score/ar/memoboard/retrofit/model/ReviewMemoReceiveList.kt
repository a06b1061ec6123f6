/*
 * Models one received memo under review as Gson parses it from JSON. It uses the same keys as
 * MemoReceiveList for the memo, task and date fields, but has no review or work-count entries.
 * Each private field is null until its key is read, and the get and set pairs pass values straight
 * through.
 */
package score.ar.memoboard.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReviewMemoReceiveList {
    /**
     * Gson builds this nested list from a JSON array of MemoChildList objects; a missing key
     * leaves it null, so callers must check for null before iterating.
     */
    @SerializedName("memoChildLists")
    @Expose
    private var memoChildLists: List<MemoChildList>? = null
    @SerializedName("memoCreateDate")
    @Expose
    private var memoCreateDate: String? = null
    @SerializedName("memoFromName")
    @Expose
    private var memoFromName: String? = null
    @SerializedName("memoId")
    @Expose
    private var memoId: Int? = null
    @SerializedName("memoNo")
    @Expose
    private var memoNo: String? = null
    @SerializedName("memoSlNo")
    @Expose
    private var memoSlNo: String? = null
    @SerializedName("memoStartDate")
    @Expose
    private var memoStartDate: String? = null
    @SerializedName("memoTaskId")
    @Expose
    private var memoTaskId: Int? = null
    @SerializedName("memoToName")
    @Expose
    private var memoToName: String? = null
    /**
     * The key memotargetDate, with its lowercase t, has to match the server exactly; the
     * annotation governs the match, not the field name.
     */
    @SerializedName("memotargetDate")
    @Expose
    private var memotargetDate: String? = null
    /**
     * taskPercent is an Int?, so a percentage arrives as a whole number or as null.
     */
    @SerializedName("taskPercent")
    @Expose
    private var taskPercent: Int? = null
    @SerializedName("topic")
    @Expose
    private var topic: String? = null

    fun getMemoSlNo(): String? {
        return memoSlNo
    }

    /**
     * The String setters take a non-null value and so cannot clear a field back to null, while
     * setMemoId and the other Int setters accept null.
     */
    fun setMemoSlNo(memoSlNo: String) {
        this.memoSlNo = memoSlNo
    }

    fun getMemoNo(): String? {
        return memoNo
    }

    fun setMemoNo(memoNo: String) {
        this.memoNo = memoNo
    }

    fun getMemoId(): Int? {
        return memoId
    }

    fun setMemoId(memoId: Int?) {
        this.memoId = memoId
    }

    fun getMemoTaskId(): Int? {
        return memoTaskId
    }

    fun setMemoTaskId(memoTaskId: Int?) {
        this.memoTaskId = memoTaskId
    }

    fun getTopic(): String? {
        return topic
    }

    fun setTopic(topic: String) {
        this.topic = topic
    }

    fun getMemoCreateDate(): String? {
        return memoCreateDate
    }

    fun setMemoCreateDate(memoCreateDate: String) {
        this.memoCreateDate = memoCreateDate
    }

    fun getMemoStartDate(): String? {
        return memoStartDate
    }

    fun setMemoStartDate(memoStartDate: String) {
        this.memoStartDate = memoStartDate
    }

    fun getMemoFromName(): String? {
        return memoFromName
    }

    fun setMemoFromName(memoFromName: String) {
        this.memoFromName = memoFromName
    }

    fun getMemoToName(): String? {
        return memoToName
    }

    fun setMemoToName(memoToName: String) {
        this.memoToName = memoToName
    }

    fun getMemotargetDate(): String? {
        return memotargetDate
    }

    fun setMemotargetDate(memotargetDate: String) {
        this.memotargetDate = memotargetDate
    }

    fun getTaskPercent(): Int? {
        return taskPercent
    }

    fun setTaskPercent(taskPercent: Int?) {
        this.taskPercent = taskPercent
    }

    fun getMemoChildLists(): List<MemoChildList>? {
        return memoChildLists
    }

    fun setMemoChildLists(memoChildLists: List<MemoChildList>) {
        this.memoChildLists = memoChildLists
    }

}
