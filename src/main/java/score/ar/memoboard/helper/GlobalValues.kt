/*
 * Process-wide mutable values that start as empty strings or null and are shared between screens;
 * the plain, Review and subHeader fields form parallel sets, so writers and readers must use the
 * same set.
 */
package score.ar.memoboard.helper

import score.ar.memoboard.retrofit.model.MemoReceiveList
import score.ar.memoboard.retrofit.model.ReviewMemoEmployeeWiseList

object GlobalValues {
    var MemoFromId: String = ""
    var serialNo: String = ""
    var subject: String = ""
    var memoCount: String = ""

    var MemoFromIdReview: String = ""
    var serialNoReview: String = ""
    var subjectReview: String = ""
    var memoCountReview: String = ""

    var subHeaderSerialNo: String = ""
    var subHeaderSubject: String = ""
    var subHeaderMemoCount: String = ""

    var subHeaderSerialNoReview: String = ""
    var subHeaderSubjectReview: String = ""
    var subHeaderMemoCountReview: String = ""

    var memoReceiveList: MemoReceiveList? = null

    var reviewMemoEmployeeWiseList: ReviewMemoEmployeeWiseList? = null

    @JvmField
    var serialNos = ""
}
