/*
 * Collects the server addresses, FTP connection settings and endpoint paths the network layer
 * uses. RestInterface's annotations refer to the endpoint paths by name. Each path is resolved
 * against whichever base URL the Retrofit instance was built with.
 */
package score.ar.memoboard.retrofit

object Constant {

    const val BASE_URL = "http://203.0.113.10:8888/memoboard/"
    const val SMS_URL = "http://smsapple.in/api/"


    const val FTP_LINK  = "203.0.113.20"
    const val FTP_LINKs = "192.168.0.208"
    const val FTP_USERNAME = "ftp_user_one"
    const val FTP_USERNAMEs = "ftp_user_two"
    const val FTP_PASSWORD = "FTP_PASSWORD_PLACEHOLDER"
    const val FTP_PASSWORDs = "FTP_PASSWORD_PLACEHOLDER_2"


    const val SMS = "swsend.asp"


    /**
     * The paths have no leading slash, so Retrofit adds them after the base URL's own path instead
     * of replacing it. Changing even one character changes the route the server receives.
     */
    const val LOGIN = "service/login"
    const val FORGOT_PASSWORD = "service/forgotPassword"
    const val DRAWER_LIST = "service/drawerValue"
    const val MEMO_RECEIVE = "memoReceive/getMemo"
    const val MEMO_STATUS = "memoReceive/getStatus"
    const val MEMO_SAVE_STATUS = "memoReceive/saveStatus"
    const val MEMO_RECEIVE_AFTER_UPDATE = "memoReceive/getMemoReceivedAfterUpdate"
    const val MEMO_PERCENT = "memoReceive/workPercentage"
    const val EMP_WISE_MEMO_COUNT = "memoReceive/getEmployeeWiseMemoCount"
    const val ATTACHMENT = "memoReceive/getAttachemt"
    const val REVIEW_MEMO_DETAILS = "reviewMemo/getReviewMemoDetails"
    const val SAVE_REVIEW = "reviewMemo/saveMemoReview"
    const val EMPLOYEE_WISE_REVIEW_MEMO = "reviewMemo/getReviewMemoEmployeeWise"
    const val EMP_WISE_REVIEW = "reviewMemo/getEmployeeWiseReviewMemo"
    const val VERSION_CHECK = "service/checkVersion"
    const val MORE_WORK_PROGRESS = "memoReceive/getMoreWorkProgress"

}
