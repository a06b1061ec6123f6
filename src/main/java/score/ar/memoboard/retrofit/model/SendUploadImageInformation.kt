/*
 * Java-serializable holder for an image upload: a memo task id, memo type, two string name lists
 * and the entryBy string.
 */
package score.ar.memoboard.retrofit.model

import java.io.Serializable
import java.util.ArrayList

class SendUploadImageInformation : Serializable{
    var memoTaskId: Int = 0
    var memoType: String = ""
    var realNameList: ArrayList<String> = ArrayList()
    var nameAfterChangeList: ArrayList<String> = ArrayList()
    var entryBy : String = ""
}
