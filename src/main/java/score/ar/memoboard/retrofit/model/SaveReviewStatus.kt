/*
 * Serializable review-status holder; every field is a String that starts empty, never null.
 */
package score.ar.memoboard.retrofit.model

import java.io.Serializable

class SaveReviewStatus:Serializable{
    var employeeId: String =""
    var memoTaskId: String =""
    var memoType: String =""
    var memoWorkStatusId: String =""
    var reviewRemarks: String =""
    var workPercentage: String =""

}
