/*
 * Holds one memo row read from JSON through Gson. Each annotated field takes the value of the JSON
 * key named in its @SerializedName, and the getters and setters read and write those fields with
 * no checks or conversion. Dates stay as strings and numbers as boxed Integer or Double, so a
 * field whose key is absent or null in the JSON stays null. No method depends on another, so calls
 * may come in any order.
 */
package score.ar.memoboard.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Table {

    @SerializedName("strUpdatedBy")
    @Expose
    private String strUpdatedBy;
    /**
     * Kept as the raw JSON string; nothing in this class parses it, so its format is whatever the
     * server sent.
     */
    @SerializedName("dtUpdatedDate")
    @Expose
    private String dtUpdatedDate;
    @SerializedName("strRemarks")
    @Expose
    private String strRemarks;
    @SerializedName("strReviewedBy")
    @Expose
    private String strReviewedBy;
    @SerializedName("dtReviewDate")
    @Expose
    private String dtReviewDate;
    @SerializedName("strReviewRemarks")
    @Expose
    private String strReviewRemarks;
    /**
     * A boxed Integer, so a missing or null key leaves null, and unboxing it into an int without a
     * null check throws NullPointerException.
     */
    @SerializedName("intWorkStatusId")
    @Expose
    private Integer intWorkStatusId;
    /**
     * Bound to "dtUpdateDate", a different key from "dtUpdatedDate" above, so the two fill
     * independently and either may be null while the other is set.
     */
    @SerializedName("dtUpdateDate")
    @Expose
    private String dtUpdateDate;
    @SerializedName("strMemoCode")
    @Expose
    private String strMemoCode;
    @SerializedName("strTopic")
    @Expose
    private String strTopic;
    @SerializedName("strTaskDetails")
    @Expose
    private String strTaskDetails;
    @SerializedName("dtTargetDate")
    @Expose
    private String dtTargetDate;
    @SerializedName("strResopnsiblePrimary")
    @Expose
    private String strResopnsiblePrimary;
    @SerializedName("strResponsibleInabsence")
    @Expose
    private String strResponsibleInabsence;
    @SerializedName("strMemoFrom")
    @Expose
    private String strMemoFrom;
    @SerializedName("dtCreateMemoDate")
    @Expose
    private String dtCreateMemoDate;
    @SerializedName("intEmployeeId")
    @Expose
    private Integer intEmployeeId;
    /**
     * The key starts with a capital T, so a JSON property "totalCount" would not match and this
     * field would stay null.
     */
    @SerializedName("TotalCount")
    @Expose
    private Integer totalCount;
    @SerializedName("strFileName")
    @Expose
    private String strFileName;
    @SerializedName("strGeneratedFileName")
    @Expose
    private String strGeneratedFileName;
    @SerializedName("intMemoId")
    @Expose
    private Integer intMemoId;
    @SerializedName("strMemoCreateDate")
    @Expose
    private String strMemoCreateDate;
    @SerializedName("intSubjectId")
    @Expose
    private Integer intSubjectId;
    @SerializedName("strMemoSubject")
    @Expose
    private String strMemoSubject;
    @SerializedName("intWorkPercent")
    @Expose
    private Integer intWorkPercent;
    @SerializedName("strMemoType")
    @Expose
    private String strMemoType;
    @SerializedName("intOutPut")
    @Expose
    private Integer intOutPut;
    /**
     * The key "PK_intEmployeeId" differs from the Java name, so only the annotation links them. It
     * is filled separately from intEmployeeId, each from its own key.
     */
    @SerializedName("PK_intEmployeeId")
    @Expose
    private Integer pKIntEmployeeId;
    @SerializedName("strEmployeeName")
    @Expose
    private String strEmployeeName;
    @SerializedName("Employee")
    @Expose
    private String employee;
    @SerializedName("intCompanyId")
    @Expose
    private Integer intCompanyId;
    /**
     * Public, unlike the other fields, so code can assign it directly as well as through its
     * getter and setter.
     */
    @SerializedName("strCompanyName")
    @Expose
    public String strCompanyName;
    private String strCompanyShortName;
    /**
     * Double rather than Integer, so a JSON number 3 arrives as 3.0 and 3.5 stays 3.5; a missing
     * key leaves null.
     */
    @SerializedName("SlNo")
    @Expose
    private Double slNo;

    /**
     * Each getter returns the stored reference as is, and each setter overwrites it, null
     * included. Gson writes the fields directly when parsing rather than calling these.
     */
    public String getStrUpdatedBy() {
        return strUpdatedBy;
    }

    public void setStrUpdatedBy(String strUpdatedBy) {
        this.strUpdatedBy = strUpdatedBy;
    }

    public String getDtUpdatedDate() {
        return dtUpdatedDate;
    }

    public void setDtUpdatedDate(String dtUpdatedDate) {
        this.dtUpdatedDate = dtUpdatedDate;
    }

    public String getStrRemarks() {
        return strRemarks;
    }

    public void setStrRemarks(String strRemarks) {
        this.strRemarks = strRemarks;
    }
    public String getStrReviewedBy() {
        return strReviewedBy;
    }

    public void setStrReviewedBy(String strReviewedBy) {
        this.strReviewedBy = strReviewedBy;
    }

    public String getDtReviewDate() {
        return dtReviewDate;
    }

    public void setDtReviewDate(String dtReviewDate) {
        this.dtReviewDate = dtReviewDate;
    }

    public String getStrReviewRemarks() {
        return strReviewRemarks;
    }

    public void setStrReviewRemarks(String strReviewRemarks) {
        this.strReviewRemarks = strReviewRemarks;
    }

    /**
     * Returns null when the JSON held no "intWorkStatusId", so a caller that unboxes or compares
     * it must check for null first.
     */
    public Integer getIntWorkStatusId() {
        return intWorkStatusId;
    }

    public void setIntWorkStatusId(Integer intWorkStatusId) {
        this.intWorkStatusId = intWorkStatusId;
    }

    public String getDtUpdateDate() {
        return dtUpdateDate;
    }

    public void setDtUpdateDate(String dtUpdateDate) {
        this.dtUpdateDate = dtUpdateDate;
    }

    public String getStrMemoCode() {
        return strMemoCode;
    }

    public void setStrMemoCode(String strMemoCode) {
        this.strMemoCode = strMemoCode;
    }

    public String getStrTopic() {
        return strTopic;
    }

    public void setStrTopic(String strTopic) {
        this.strTopic = strTopic;
    }

    public String getStrTaskDetails() {
        return strTaskDetails;
    }

    public void setStrTaskDetails(String strTaskDetails) {
        this.strTaskDetails = strTaskDetails;
    }

    public String getDtTargetDate() {
        return dtTargetDate;
    }

    public void setDtTargetDate(String dtTargetDate) {
        this.dtTargetDate = dtTargetDate;
    }

    public String getStrResopnsiblePrimary() {
        return strResopnsiblePrimary;
    }

    public void setStrResopnsiblePrimary(String strResopnsiblePrimary) {
        this.strResopnsiblePrimary = strResopnsiblePrimary;
    }

    public String getStrResponsibleInabsence() {
        return strResponsibleInabsence;
    }

    public void setStrResponsibleInabsence(String strResponsibleInabsence) {
        this.strResponsibleInabsence = strResponsibleInabsence;
    }

    public String getStrMemoFrom() {
        return strMemoFrom;
    }

    public void setStrMemoFrom(String strMemoFrom) {
        this.strMemoFrom = strMemoFrom;
    }

    public String getDtCreateMemoDate() {
        return dtCreateMemoDate;
    }

    public void setDtCreateMemoDate(String dtCreateMemoDate) {
        this.dtCreateMemoDate = dtCreateMemoDate;
    }

    public Integer getIntEmployeeId() {
        return intEmployeeId;
    }

    public void setIntEmployeeId(Integer intEmployeeId) {
        this.intEmployeeId = intEmployeeId;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public String getStrGeneratedFileName() {
        return strGeneratedFileName;
    }

    public void setStrGeneratedFileName(String strGeneratedFileName) {
        this.strGeneratedFileName = strGeneratedFileName;
    }

    public Integer getIntMemoId() {
        return intMemoId;
    }

    public void setIntMemoId(Integer intMemoId) {
        this.intMemoId = intMemoId;
    }

    public String getStrMemoCreateDate() {
        return strMemoCreateDate;
    }

    public void setStrMemoCreateDate(String strMemoCreateDate) {
        this.strMemoCreateDate = strMemoCreateDate;
    }

    public Integer getIntSubjectId() {
        return intSubjectId;
    }

    public void setIntSubjectId(Integer intSubjectId) {
        this.intSubjectId = intSubjectId;
    }

    public String getStrMemoSubject() {
        return strMemoSubject;
    }

    public void setStrMemoSubject(String strMemoSubject) {
        this.strMemoSubject = strMemoSubject;
    }

    public Integer getIntWorkPercent() {
        return intWorkPercent;
    }

    public void setIntWorkPercent(Integer intWorkPercent) {
        this.intWorkPercent = intWorkPercent;
    }

    public String getStrMemoType() {
        return strMemoType;
    }

    public void setStrMemoType(String strMemoType) {
        this.strMemoType = strMemoType;
    }

    public Integer getIntOutPut() {
        return intOutPut;
    }

    public void setIntOutPut(Integer intOutPut) {
        this.intOutPut = intOutPut;
    }

    public Integer getPKIntEmployeeId() {
        return pKIntEmployeeId;
    }

    public void setPKIntEmployeeId(Integer pKIntEmployeeId) {
        this.pKIntEmployeeId = pKIntEmployeeId;
    }

    public String getStrEmployeeName() {
        return strEmployeeName;
    }

    public void setStrEmployeeName(String strEmployeeName) {
        this.strEmployeeName = strEmployeeName;
    }

    public String getEmployee() {
        return employee;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public Integer getIntCompanyId() {
        return intCompanyId;
    }

    public void setIntCompanyId(Integer intCompanyId) {
        this.intCompanyId = intCompanyId;
    }

    /**
     * Reads the public field, which other code may also assign directly, so the value may have
     * been set without this class's setter.
     */
    public String getStrCompanyName() {
        return strCompanyName;
    }

    public void setStrCompanyName(String strCompanyName) {
        this.strCompanyName = strCompanyName;
    }

    public String getStrCompanyShortName() {
        return strCompanyShortName;
    }

    public void setStrCompanyShortName(String strCompanyShortName) {
        this.strCompanyShortName = strCompanyShortName;
    }



}
