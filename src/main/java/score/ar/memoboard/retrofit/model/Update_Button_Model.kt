/*
 * Java-serializable bag of memo fields; every field starts at zero or an empty string, so none is
 * ever null.
 */
package score.ar.memoboard.retrofit.model

import java.io.Serializable

class Update_Button_Model: Serializable {
    var memoId = 0
    var memoTaskId: Int = 0
    var empId = ""
    var memoType = ""
    var topic = ""
    var memoCreateDate = ""
    var memoFromName = ""
}
