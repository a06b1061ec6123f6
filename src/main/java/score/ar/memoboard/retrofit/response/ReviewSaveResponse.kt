/*
 * Gson maps "status" to a public nullable Int and "message" to a private string read through
 * getMessage.
 */
package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReviewSaveResponse  {
    @SerializedName("status")
    @Expose
    var status: Int? = null

    /**
     * Null when the server sends no message, even if status is set.
     */
    @SerializedName("message")
    @Expose
    private var message: String? = null

    fun getMessage(): String? {
        return message
    }

    fun setMessage(message: String) {
        this.message = message
    }
}
