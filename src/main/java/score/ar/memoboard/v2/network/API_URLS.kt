package score.ar.memoboard.v2.network

import score.ar.memoboard.retrofit.GetRetrofit
import score.ar.memoboard.retrofit.ServerAddress

/**
 * The company service's URLs that the create-memo screen calls through Volley.
 */
object API_URLS {
    private val BASE_URL get() = ServerAddress.url(GetRetrofit.COMPANY_URL)
    val DEPARTMENTS_URL get() = BASE_URL + "GetAllCompany?EmployeeId=0"
    val STAKEHOLDERS_URL get() = BASE_URL + "GetEmployee"
    val CREATE_MEMO_FILE_UPDATE_URL get() = BASE_URL + "SaveMemoFiles"
    val CREATE_MEMO_URL get() = BASE_URL + "SaveMemo"
}
