/*
 * Declares the HTTP calls the app makes, and Retrofit generates their implementation. Each method
 * returns an unexecuted Call that the caller runs with execute or enqueue. GET methods send their
 * arguments as URL query parameters, while @FormUrlEncoded POST methods send @Field arguments in a
 * form body. Gson turns each JSON reply into the declared response type.
 */
package score.ar.memoboard.retrofit

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import score.ar.memoboard.retrofit.response.DrawerResponse
import score.ar.memoboard.retrofit.response.EmployeeWiseMemoCountResponse
import score.ar.memoboard.retrofit.response.EmployeeWiseReviewMemoResponse
import score.ar.memoboard.retrofit.response.ForDownloadResponse
import score.ar.memoboard.retrofit.response.ForgotPasswordResponse
import score.ar.memoboard.retrofit.response.LoginResponse
import score.ar.memoboard.retrofit.response.MemoReceiveAfterUpdateResponse
import score.ar.memoboard.retrofit.response.MemoReceiveResponse
import score.ar.memoboard.retrofit.response.MoreWorkProgressResponse
import score.ar.memoboard.retrofit.response.ReceiveSaveStatusResponse
import score.ar.memoboard.retrofit.response.ReviewMemoResponse
import score.ar.memoboard.retrofit.response.ReviewSaveResponse
import score.ar.memoboard.retrofit.response.SingleEmployeeWiseReviewResponse
import score.ar.memoboard.retrofit.response.VersionResponse
import score.ar.memoboard.retrofit.response.WorkProgressResponse

interface RestInterface {

    /**
     * Email and password travel as form fields in the request body, so they never appear in the
     * URL's query string.
     */
    @FormUrlEncoded
    @POST(Constant.LOGIN)
    fun login(@Field("userEmail") userEmail: String,
              @Field("password") password: String): Call<LoginResponse>

    @FormUrlEncoded
    @POST(Constant.FORGOT_PASSWORD)
    fun forgotPassword(@Field("userName") userName: String): Call<ForgotPasswordResponse>

    /**
     * Every argument in this interface is a String, so callers must convert numeric ids themselves
     * before the call.
     */
    @GET(Constant.DRAWER_LIST)
    fun getDrawerValues(@Query("userId") userId: String): Call<DrawerResponse>

    /**
     * Both ids become query parameters. For example, empId 5 and memoFromId 2 request
     * memoReceive/getMemo?empId=5&memoFromId=2.
     */
    @GET(Constant.MEMO_RECEIVE)
    fun getMemoReceiveValue(@Query("empId") empId: String,
                            @Query("memoFromId") memoFromId: String): Call<MemoReceiveResponse>

    /**
     * The method name differs from the route: this calls MEMO_STATUS with three query parameters.
     */
    @GET(Constant.MEMO_STATUS)
    fun getWorkStatus(@Query("empId") empId: String,
                      @Query("memoTaskId") memoTaskId: String,
                      @Query("memoType") memoType: String): Call<WorkProgressResponse>


    @GET(Constant.MEMO_RECEIVE_AFTER_UPDATE)
    fun getMemoReceivedAfterUpdate(@Query("memoId") memoId: String,
                                   @Query("taskId") taskId: String,
                                   @Query("memoType") memoType: String): Call<MemoReceiveAfterUpdateResponse>

    /**
     * Returns a raw ResponseBody instead of a Gson model, so the caller must read the body and
     * close it.
     */
    @GET(Constant.MEMO_PERCENT)
    fun getWorkPercentage(@Query("memoTaskId") memoTaskId: String,
                          @Query("memoType") memoType: String): Call<ResponseBody>


    @GET(Constant.EMP_WISE_MEMO_COUNT)
    fun getEmpWiseMemoCount(@Query("empId") empId: String): Call<EmployeeWiseMemoCountResponse>


    /**
     * This name is close to getEmployeeWiseReviewMemo below, but it calls EMP_WISE_REVIEW with
     * only empId. The other method calls EMPLOYEE_WISE_REVIEW_MEMO with issuedBy and issuedTo.
     */
    @GET(Constant.EMP_WISE_REVIEW)
    fun getEmpWiseReview(@Query("empId") empId: String): Call<EmployeeWiseReviewMemoResponse>


    /**
     * The Kotlin parameter workStatusId is sent under the query name workProgressTempId, because
     * only the annotation name reaches the server. The counts go as strings, so 0 and 10 give
     * minFileCount=0&maxFileCount=10.
     */
    @GET(Constant.ATTACHMENT)
    fun getAttachment(@Query("workProgressTempId") workStatusId: String,
                      @Query("minFileCount") minFileCount: String,
                      @Query("maxFileCount") maxFileCount: String): Call<ForDownloadResponse>


    /**
     * All three filters are sent together as query parameters on REVIEW_MEMO_DETAILS.
     */
    @GET(Constant.REVIEW_MEMO_DETAILS)
    fun getReviewMemo(@Query("issuedBy") issuedBy: String,
                      @Query("issuedTo") issuedTo: String,
                      @Query("workStatus") workStatus: String): Call<ReviewMemoResponse>

    /**
     * The whole review goes in one form field named value, and the caller must build that string
     * before the call.
     */
    @FormUrlEncoded
    @POST(Constant.SAVE_REVIEW)
    fun saveReviewStatus(@Field("value") saveReviewStatus: String): Call<ReviewSaveResponse>

    /**
     * Sends two prebuilt strings as form fields, named value and imageInformation. The Kotlin
     * parameter names never reach the server.
     */
    @FormUrlEncoded
    @POST(Constant.MEMO_SAVE_STATUS)
    fun saveStatus(@Field("value") sendSaveStatus: String,
                   @Field("imageInformation") sendUploadImageInformation: String): Call<ReceiveSaveStatusResponse>

    @GET(Constant.EMPLOYEE_WISE_REVIEW_MEMO)
    fun getEmployeeWiseReviewMemo(@Query("issuedBy") issuedBy: String,
                                  @Query("issuedTo") issuedTo: String): Call<SingleEmployeeWiseReviewResponse>


    /**
     * Has no parameters, so the request is only the version path under the base URL.
     */
    @GET(Constant.VERSION_CHECK)
    fun getVersion(): Call<VersionResponse>

    /**
     * Uses the same minFileCount and maxFileCount pair as getAttachment, here keyed by taskId and
     * taskType.
     */
    @GET(Constant.MORE_WORK_PROGRESS)
    fun getMoreWorkProgress(@Query("taskId") taskId: String,
                             @Query("taskType") taskType: String,
                             @Query("minFileCount") minFileCount: String,
                             @Query("maxFileCount") maxFileCount: String): Call<MoreWorkProgressResponse>
    //for sms
    @FormUrlEncoded
    @POST(Constant.SMS)
    fun smsSend(@Field("username") userName: String,
                @Field("password") password: String,
                @Field("sender") sender: String,
                @Field("sendto") sendto : String,
                @Field("message") message : String,
                @Field("Enterprise") sendEnterprise : String) : Call<ResponseBody>

}
