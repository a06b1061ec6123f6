/*
 * Declares the Retrofit HTTP calls for companies, employees and memos; each path is resolved
 * against the base URL of the Retrofit instance that creates the interface. GET methods send their
 * arguments as query parameters, while the two form-encoded POST methods each send a single string
 * field. Several lookups share CompanyNameResponse as their parsed body, and the save calls return
 * the raw ResponseBody for the caller to read.
 */
package score.ar.memoboard.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import score.ar.memoboard.retrofit.response.CompanyNameResponse;
import score.ar.memoboard.retrofit.response.DrawerResponse;
import score.ar.memoboard.retrofit.response.NameResponse;

public interface CompanyName {

    /**
     * EmployeeId is fixed to 0 in the path, so this call takes no arguments.
     */
    @GET("GetAllCompany?EmployeeId=0")
    Call<CompanyNameResponse> getCompanyResponse();

    @GET("GetEmployee")
    Call<NameResponse> getEmployeeResponse(@Query("CompanyId") String companyId);

    @GET("GetCloseMemoDetails")
    Call<CompanyNameResponse> getAllDetailsResponse(@Query("MemoId") String memoId,@Query("MemoType") String MemoType);

    @GET("GetWorkStatusDetails")
    Call<CompanyNameResponse> getAllUpdateReviewResponse(@Query("WorkStatusId")  String workStatusId);

    @GET("GetWorkStatusUpdate")
    Call<CompanyNameResponse> getAllDetailsUpdateResponse(@Query("MemoId")  String memoId, @Query("MemoType")  String MemoType);

    @FormUrlEncoded
    @Headers("content-type:application/x-www-form-urlencoded")
    @POST("SaveMemoFiles")
    Call<ResponseBody> getSaveImageResponse(@Field("MemoFiles") String memoFiles);

    /**
     * SaveMemo is reached here by GET with the close details as query parameters, while
     * getSaveResponse posts to the same path as a form.
     */
    @GET("SaveMemo")
    Call<ResponseBody> getCloseResponse(@Query("MemotaskId")  String memoId, @Query("MemoType")  String MemoType, @Query("EmployeeId")  String empId, @Query("Remarks")  String remark, @Query("MemoCloseType")  String memoCloseType);

    @GET("GetMemoCloseSubject")
    Call<CompanyNameResponse> getDetailsResponse(@Query("MemoIssueTo")  String memoIssueTo, @Query("MemoIssuedBy")  String MemoIssuedBy);

    @FormUrlEncoded
    @Headers("content-type:application/x-www-form-urlencoded")
    @POST("SaveMemo")
    Call<ResponseBody> getSaveResponse(@Field("MemoDetail") String memoDetail);

    @GET("GetMemoCloseEmployee")
    Call<CompanyNameResponse> getRecycleResponse(@Query("EmployeeId") String employeeId);

    @GET("service/drawerValue")
    Call<DrawerResponse> getDrawerValues(@Query("userId") String userId);

}
