/*
 * Gson fills this wrapper from a "memoReceiveList" JSON array; it declares no status field, so any
 * status the JSON sends is ignored.
 */
package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import score.ar.memoboard.retrofit.model.MemoReceiveList

class MemoReceiveResponse {

    /**
     * Null rather than empty when the key is missing.
     */
    @SerializedName("memoReceiveList")
    @Expose
    private var memoReceiveList: List<MemoReceiveList>? = null

    fun getMemoReceiveList(): List<MemoReceiveList>? {
        return memoReceiveList
    }

    fun setMemoReceiveList(memoReceiveList: List<MemoReceiveList>) {
        this.memoReceiveList = memoReceiveList
    }
}
