/*
 * Gson maps the JSON keys "emailId", "mobNo", "password" and "status" onto private nullable
 * strings, each read and written only through its own getter and setter. Unlike most other
 * responses, status is a String rather than an Int, so callers compare it as text.
 */
package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ForgotPasswordResponse  {
    /**
     * Each getter returns null for a key the JSON omitted, while each setter takes a non-null
     * String, so only Gson can leave a field null.
     */
    @SerializedName("emailId")
    @Expose
    private var emailId: String? = null

    @SerializedName("mobNo")
    @Expose
    private var mobNo: String? = null

    @SerializedName("password")
    @Expose
    private var password: String? = null

    /**
     * Typed String, so a numeric JSON status arrives as its text form, not as a number.
     */
    @SerializedName("status")
    @Expose
    private var status: String? = null

    fun getStatus(): String? {
        return status
    }

    fun setStatus(status: String) {
        this.status = status
    }

    fun getEmailId(): String? {
        return emailId
    }

    fun setEmailId(emailId: String) {
        this.emailId = emailId
    }

    fun getPassword(): String? {
        return password
    }

    fun setPassword(password: String) {
        this.password = password
    }

    fun getMobNo(): String? {
        return mobNo
    }

    fun setMobNo(mobNo: String) {
        this.mobNo = mobNo
    }
}
