/*
 * Serializable status holder: numeric fields default to 0 and text fields to empty strings.
 */
package score.ar.memoboard.retrofit.model

import java.io.Serializable

class SendSaveStatus:Serializable {
    var MeetingDetailsId = 0
    var companyId = 0
    var createMemoId = 0
    var empId = 0
    var userId = 0
    var workPercentage = 0
    var remarks: String = ""
    var updatedDate: String = ""
}
