/*
 * Gson maps "memoReceiveAfterUpdateModel", "status" and "message" onto this wrapper. Status is a
 * public nullable Int, while the message and the list are private behind accessors, so callers
 * check status and read the text through getMessage.
 */
package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import score.ar.memoboard.retrofit.model.MemoReceiveAfterUpdateModel

class MemoReceiveAfterUpdateResponse {
    /**
     * Although named like a single model, this key carries a JSON array, parsed into a list that
     * stays null when absent.
     */
    @SerializedName("memoReceiveAfterUpdateModel")
    @Expose
    private var memoReceiveAfterUpdateModel: List<MemoReceiveAfterUpdateModel>? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

    /**
     * Null when the response sends no message.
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

    fun getMemoReceiveAfterUpdateModel(): List<MemoReceiveAfterUpdateModel>? {
        return memoReceiveAfterUpdateModel
    }

    fun setMemoReceiveAfterUpdateModel(memoReceiveAfterUpdateModel: List<MemoReceiveAfterUpdateModel>) {
        this.memoReceiveAfterUpdateModel = memoReceiveAfterUpdateModel
    }

}
