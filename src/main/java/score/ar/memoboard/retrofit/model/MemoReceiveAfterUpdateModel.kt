/*
 * Gson model for one memo row as received after an update, combining memo-level data (number,
 * subject, from and to names, memo dates, stakeholder) with task-level data (task dates,
 * responsible person, percentages, update and review details). Gson fills the private fields
 * through each @SerializedName key and bypasses the setters, so the accessors matter only for code
 * that reads or edits an object afterwards. Every field starts null and stays null when its key is
 * absent. Dates and most percentages arrive as strings and are stored unparsed.
 */
package score.ar.memoboard.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MemoReceiveAfterUpdateModel {


    /**
     * Gson key matching is case-sensitive, so the capitalised keys "SlNo", "WorkCount" and
     * "TaskPercentage" bind only because they are written out exactly; a lower-case "slNo" in the
     * JSON would leave this field null.
     */
    @SerializedName("SlNo")
    @Expose
    private var slNo: Int? = null

    @SerializedName("strMemoNo")

    @Expose
    private var strMemoNo: String? = null

    @SerializedName("strSubjectDescription")
    @Expose
    private var strSubjectDescription: String? = null

    /**
     * Date-like values such as this one are plain strings, so sorting or comparing them
     * chronologically needs explicit parsing by the caller.
     */
    @SerializedName("strLastUpdateOn")
    @Expose
    private var strLastUpdateOn: String? = null

    @SerializedName("strLastUpdatedBy")
    @Expose
    private var strLastUpdatedBy: String? = null

    /**
     * Stored as a String, unlike strLastReviewPercentage and taskPercentage, which are Int;
     * turning it into a number needs explicit parsing, and toInt() throws NumberFormatException on
     * a value such as "50%".
     */
    @SerializedName("strLastUpdatePercentage")
    @Expose
    private var strLastUpdatePercentage: String? = null

    /**
     * The JSON key is spelled "strInAbsense" exactly, so the field and key names must change
     * together.
     */
    @SerializedName("strInAbsense")
    @Expose
    private var strInAbsense: String? = null

    @SerializedName("strTopic")
    @Expose
    private var strTopic: String? = null

    @SerializedName("strTaskStartDate")
    @Expose
    private var strTaskStartDate: String? = null

    @SerializedName("strTaskTargetDate")
    @Expose
    private var strTaskTargetDate: String? = null

    @SerializedName("strReviewDate")
    @Expose
    private var strReviewDate: String? = null

    @SerializedName("strReviewedBy")
    @Expose
    private var strReviewedBy: String? = null

    @SerializedName("strPrimaryResponsible")
    @Expose
    private var strPrimaryResponsible: String? = null

    @SerializedName("strMemoFromName")
    @Expose
    private var strMemoFromName: String? = null

    @SerializedName("strMemoToName")
    @Expose
    private var strMemoToName: String? = null

    @SerializedName("strMemoStartDate")
    @Expose
    private var strMemoStartDate: String? = null

    @SerializedName("strMemoTargetDate")
    @Expose
    private var strMemoTargetDate: String? = null

    @SerializedName("strMemoCreateDate")
    @Expose
    private var strMemoCreateDate: String? = null

    @SerializedName("strUpdatedRemarks")
    @Expose
    private var strUpdatedRemarks: String? = null

    @SerializedName("strReviewRemarks")
    @Expose
    private var strReviewRemarks: String? = null

    @SerializedName("strMemoType")
    @Expose
    private var strMemoType: String? = null

    @SerializedName("strSelectedStakeholder")
    @Expose
    private var strSelectedStakeholder: String? = null

    /**
     * Despite the str prefix this is an Int, so Gson expects a JSON number here; Gson coerces a
     * quoted numeric string such as "40", but a non-numeric value makes the whole parse throw.
     */
    @SerializedName("strLastReviewPercentage")
    @Expose
    private var strLastReviewPercentage: Int? = null

    /**
     * WorkCount and TaskPercentage are nullable Int; a JSON null or a missing key leaves them
     * null, not 0.
     */
    @SerializedName("WorkCount")
    @Expose
    private var workCount: Int? = null

    @SerializedName("TaskPercentage")
    @Expose
    private var taskPercentage: Int? = null

    /**
     * These two numeric ids are kept apart from the string strMemoNo, and either may be null when
     * its key is absent.
     */
    @SerializedName("intMemoId")
    @Expose
    private var intMemoId: Int? = null

    @SerializedName("intMemoTaskId")
    @Expose
    private var intMemoTaskId: Int? = null

    /**
     * The accessors below follow neither the field order nor the JSON order; each one reads or
     * writes just its own field.
     */
    fun getSlNo(): Int? {
        return slNo
    }

    fun setSlNo(slNo: Int?) {
        this.slNo = slNo
    }

    fun getStrMemoNo(): String? {
        return strMemoNo
    }

    /**
     * String setters such as this one take a non-null value, so none of the String fields can be
     * reset to null through the accessors.
     */
    fun setStrMemoNo(strMemoNo: String) {
        this.strMemoNo = strMemoNo
    }

    fun getIntMemoId(): Int? {
        return intMemoId
    }

    /**
     * Int setters take Int?, so these fields can be cleared to null, except
     * strLastReviewPercentage, whose setter takes a non-null Int.
     */
    fun setIntMemoId(intMemoId: Int?) {
        this.intMemoId = intMemoId
    }

    fun getIntMemoTaskId(): Int? {
        return intMemoTaskId
    }

    fun setIntMemoTaskId(intMemoTaskId: Int?) {
        this.intMemoTaskId = intMemoTaskId
    }

    fun getStrTopic(): String? {
        return strTopic
    }

    fun setStrTopic(strTopic: String) {
        this.strTopic = strTopic
    }

    fun getStrMemoCreateDate(): String? {
        return strMemoCreateDate
    }

    fun setStrMemoCreateDate(strMemoCreateDate: String) {
        this.strMemoCreateDate = strMemoCreateDate
    }

    fun getStrMemoStartDate(): String? {
        return strMemoStartDate
    }

    fun setStrMemoStartDate(strMemoStartDate: String) {
        this.strMemoStartDate = strMemoStartDate
    }

    fun getStrMemoFromName(): String? {
        return strMemoFromName
    }

    fun setStrMemoFromName(strMemoFromName: String) {
        this.strMemoFromName = strMemoFromName
    }

    fun getStrMemoToName(): String? {
        return strMemoToName
    }

    fun setStrMemoToName(strMemoToName: String) {
        this.strMemoToName = strMemoToName
    }

    fun getStrMemoTargetDate(): String? {
        return strMemoTargetDate
    }

    fun setStrMemoTargetDate(strMemoTargetDate: String) {
        this.strMemoTargetDate = strMemoTargetDate
    }

    fun getStrSelectedStakeholder(): String? {
        return strSelectedStakeholder
    }

    fun setStrSelectedStakeholder(strSelectedStakeholder: String) {
        this.strSelectedStakeholder = strSelectedStakeholder
    }

    fun getStrSubjectDescription(): String? {
        return strSubjectDescription
    }

    fun setStrSubjectDescription(strSubjectDescription: String) {
        this.strSubjectDescription = strSubjectDescription
    }

    fun getStrTaskStartDate(): String? {
        return strTaskStartDate
    }

    fun setStrTaskStartDate(strTaskStartDate: String) {
        this.strTaskStartDate = strTaskStartDate
    }

    fun getStrTaskTargetDate(): String? {
        return strTaskTargetDate
    }

    fun setStrTaskTargetDate(strTaskTargetDate: String) {
        this.strTaskTargetDate = strTaskTargetDate
    }

    fun getStrPrimaryResponsible(): String? {
        return strPrimaryResponsible
    }

    fun setStrPrimaryResponsible(strPrimaryResponsible: String) {
        this.strPrimaryResponsible = strPrimaryResponsible
    }

    fun getStrInAbsense(): String? {
        return strInAbsense
    }

    fun setStrInAbsense(strInAbsense: String) {
        this.strInAbsense = strInAbsense
    }

    fun getStrMemoType(): String? {
        return strMemoType
    }

    fun setStrMemoType(strMemoType: String) {
        this.strMemoType = strMemoType
    }

    /**
     * Returns the Int task percentage, which is separate from the String strLastUpdatePercentage;
     * nothing here keeps the two in step.
     */
    fun getTaskPercentage(): Int? {
        return taskPercentage
    }

    fun setTaskPercentage(taskPercentage: Int?) {
        this.taskPercentage = taskPercentage
    }

    fun getStrReviewedBy(): String? {
        return strReviewedBy
    }

    fun setStrReviewedBy(strReviewedBy: String) {
        this.strReviewedBy = strReviewedBy
    }

    fun getStrReviewDate(): String? {
        return strReviewDate
    }

    fun setStrReviewDate(strReviewDate: String) {
        this.strReviewDate = strReviewDate
    }

    fun getStrReviewRemarks(): String? {
        return strReviewRemarks
    }

    fun setStrReviewRemarks(strReviewRemarks: String) {
        this.strReviewRemarks = strReviewRemarks
    }

    fun getWorkCount(): Int? {
        return workCount
    }

    fun setWorkCount(workCount: Int?) {
        this.workCount = workCount
    }

    fun getStrLastUpdatedBy(): String? {
        return strLastUpdatedBy
    }

    fun setStrLastUpdatedBy(strLastUpdatedBy: String) {
        this.strLastUpdatedBy = strLastUpdatedBy
    }

    fun getStrLastUpdatePercentage(): String? {
        return strLastUpdatePercentage
    }

    fun setStrLastUpdatePercentage(strLastUpdatePercentage: String) {
        this.strLastUpdatePercentage = strLastUpdatePercentage
    }

    fun getStrLastReviewPercentage(): Int? {
        return strLastReviewPercentage
    }

    /**
     * The only Int setter that rejects null; a caller holding an Int? must unwrap it first, for
     * example with value ?: 0.
     */
    fun setStrLastReviewPercentage(strLastReviewPercentage: Int) {
        this.strLastReviewPercentage = strLastReviewPercentage
    }

    fun getStrLastUpdateOn(): String? {
        return strLastUpdateOn
    }

    /**
     * Stores the raw string as given, with no check of its date format.
     */
    fun setStrLastUpdateOn(strLastUpdateOn: String) {
        this.strLastUpdateOn = strLastUpdateOn
    }

    fun getStrUpdatedRemarks(): String? {
        return strUpdatedRemarks
    }

    /**
     * strUpdatedRemarks and strReviewRemarks are separate fields, so writing one leaves the other
     * untouched.
     */
    fun setStrUpdatedRemarks(strUpdatedRemarks: String) {
        this.strUpdatedRemarks = strUpdatedRemarks
    }

}
