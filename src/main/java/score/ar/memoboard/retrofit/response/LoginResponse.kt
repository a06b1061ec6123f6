/*
 * Gson fills this login result from JSON keys given by each @SerializedName, so the Kotlin names
 * may differ from the keys, as with "HODName" and "HODId". Numeric ids and the login status are
 * public nullable Ints read directly, while the text fields are private and reached through
 * explicit get/set functions. A missing key leaves its field null, and the setters accept only
 * non-null strings, so a null value can come only from parsing. Code reading this object must
 * therefore null-check every value before use.
 */
package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginResponse  {
    /**
     * The company, department, designation and employee ids are public Int? values; Gson reads
     * them as numbers and leaves them null when absent.
     */
    @SerializedName("FK_intCompanyId")
    @Expose
    var fKIntCompanyId: Int? = null

    @SerializedName("FK_intDepartmentId")
    @Expose
    var fKIntDepartmentId: Int? = null

    @SerializedName("FK_intDesignationId")
    @Expose
    var fKIntDesignationId: Int? = null

    @SerializedName("intEmployeeId")
    @Expose
    var intEmployeeId: Int? = null

    /**
     * Null when the key is missing, so checking it against a number needs a null-safe comparison.
     */
    @SerializedName("intLoginStatus")
    @Expose
    var intLoginStatus: Int? = null

    /**
     * From here the text fields are private, so they are read only through the matching get
     * functions below.
     */
    @SerializedName("strCompanyname")
    @Expose
    private var strCompanyname: String? = null

    @SerializedName("strCompanyShortName")
    @Expose
    private var strCompanyShortName: String? = null

    @SerializedName("strDepartmentName")
    @Expose
    private var strDepartmentName: String? = null

    @SerializedName("strDesignationName")
    @Expose
    private var strDesignationName: String? = null

    @SerializedName("strEmployeeCode")
    @Expose
    private var strEmployeeCode: String? = null

    @SerializedName("strEmployeeContact")
    @Expose
    private var strEmployeeContact: String? = null

    @SerializedName("strEmployeeEmail")
    @Expose
    private var strEmployeeEmail: String? = null

    @SerializedName("strEmployeename")
    @Expose
    private var strEmployeename: String? = null

    @SerializedName("strMessage")
    @Expose
    private var strMessage: String? = null

    /**
     * Declared Int? despite the str prefix, so Gson must read a number here; a non-numeric value
     * for this key makes parsing fail.
     */
    @SerializedName("strUserId")
    @Expose
    var strUserId: Int? = null

    @SerializedName("strUserName")
    @Expose
    private var strUserName: String? = null

    /**
     * The HOD name is private behind accessors, while the HOD id below is a public Int?.
     */
    @SerializedName("HODName")
    @Expose
    private var hODName: String? = null

    @SerializedName("HODId")
    @Expose
    var hODId: Int? = null

    /**
     * Getters return the parsed value or null; setters take a non-null String and overwrite it.
     */
    fun getStrMessage(): String? {
        return strMessage
    }

    fun setStrMessage(strMessage: String) {
        this.strMessage = strMessage
    }

    fun getStrUserName(): String? {
        return strUserName
    }

    fun setStrUserName(strUserName: String) {
        this.strUserName = strUserName
    }

    fun getStrEmployeeCode(): String? {
        return strEmployeeCode
    }

    fun setStrEmployeeCode(strEmployeeCode: String) {
        this.strEmployeeCode = strEmployeeCode
    }

    fun getStrEmployeename(): String? {
        return strEmployeename
    }

    fun setStrEmployeename(strEmployeename: String) {
        this.strEmployeename = strEmployeename
    }

    fun getStrCompanyname(): String? {
        return strCompanyname
    }

    fun setStrCompanyname(strCompanyname: String) {
        this.strCompanyname = strCompanyname
    }

    fun getStrCompanyShortName(): String? {
        return strCompanyShortName
    }

    fun setStrCompanyShortName(strCompanyShortName: String) {
        this.strCompanyShortName = strCompanyShortName
    }

    fun getStrDepartmentName(): String? {
        return strDepartmentName
    }

    fun setStrDepartmentName(strDepartmentName: String) {
        this.strDepartmentName = strDepartmentName
    }

    fun getStrDesignationName(): String? {
        return strDesignationName
    }

    fun setStrDesignationName(strDesignationName: String) {
        this.strDesignationName = strDesignationName
    }

    fun getStrEmployeeContact(): String? {
        return strEmployeeContact
    }

    fun setStrEmployeeContact(strEmployeeContact: String) {
        this.strEmployeeContact = strEmployeeContact
    }

    fun getStrEmployeeEmail(): String? {
        return strEmployeeEmail
    }

    fun setStrEmployeeEmail(strEmployeeEmail: String) {
        this.strEmployeeEmail = strEmployeeEmail
    }

    fun getHODName(): String? {
        return hODName
    }

    fun setHODName(hODName: String) {
        this.hODName = hODName
    }

}
