/*
 * Holds one received memo as Gson parses it from JSON: Gson fills each private field from the key
 * named in its @SerializedName annotation and leaves the field null when that key is absent.
 * Callers reach the values only through the paired get and set methods. Each getter returns the
 * nullable field exactly as stored, so every read has to handle null.
 */
package score.ar.memoboard.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MemoReceiveList {
    /**
     * Gson builds this nested array element by element into MemoChildList objects; a missing key
     * leaves it null rather than empty, so check for null before iterating.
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
    /**
     * memoNo and memoSlNo arrive as strings, unlike memoId and memoTaskId, so any numeric
     * comparison or sort on them needs a parse first.
     */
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
     * The JSON key keeps a lowercase t and the field name copies it; renaming the field is
     * harmless, but changing the annotation string breaks the mapping.
     */
    @SerializedName("memotargetDate")
    @Expose
    private var memotargetDate: String? = null
    @SerializedName("reviewDate")
    @Expose
    private var reviewDate: String? = null
    @SerializedName("reviewRemarks")
    @Expose
    private var reviewRemarks: String? = null
    @SerializedName("reviewedBy")
    @Expose
    private var reviewedBy: String? = null
    /**
     * Integer fields are Int?, so a JSON null or a missing key gives null rather than 0, and a
     * value Gson cannot read as a number makes the whole parse fail.
     */
    @SerializedName("taskPercent")
    @Expose
    private var taskPercent: Int? = null
    @SerializedName("topic")
    @Expose
    private var topic: String? = null
    @SerializedName("workCount")
    @Expose
    private var workCount: Int? = null

    fun getMemoSlNo(): String? {
        return memoSlNo
    }

    /**
     * The String setters take a non-null String, so they can overwrite a value but cannot reset it
     * to null; the Int setters such as setMemoId accept null.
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

    fun getReviewedBy(): String? {
        return reviewedBy
    }

    fun setReviewedBy(reviewedBy: String) {
        this.reviewedBy = reviewedBy
    }

    fun getReviewRemarks(): String? {
        return reviewRemarks
    }

    fun setReviewRemarks(reviewRemarks: String) {
        this.reviewRemarks = reviewRemarks
    }

    fun getReviewDate(): String? {
        return reviewDate
    }

    fun setReviewDate(reviewDate: String) {
        this.reviewDate = reviewDate
    }

    fun getWorkCount(): Int? {
        return workCount
    }

    fun setWorkCount(workCount: Int?) {
        this.workCount = workCount
    }

    fun getTaskPercent(): Int? {
        return taskPercent
    }

    fun setTaskPercent(taskPercent: Int?) {
        this.taskPercent = taskPercent
    }

    /**
     * Returns the stored reference itself, so every caller holding it sees the same list object.
     */
    fun getMemoChildLists(): List<MemoChildList>? {
        return memoChildLists
    }

    fun setMemoChildLists(memoChildLists: List<MemoChildList>) {
        this.memoChildLists = memoChildLists
    }

}
