/*
 * Gson maps the JSON keys "empWiseList" and "status" here, in the same shape as
 * EmployeeWiseMemoCountResponse; the list sits behind accessors and status is public.
 */
package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import score.ar.memoboard.retrofit.model.EmpWiseList

class EmployeeWiseReviewMemoResponse  {
    /**
     * Null, not an empty list, if the response omits this key.
     */
    @SerializedName("empWiseList")
    @Expose
    private var empWiseList: List<EmpWiseList>? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

    fun getEmpWiseList(): List<EmpWiseList>? {
        return empWiseList
    }

    fun setEmpWiseList(empWiseList: List<EmpWiseList>) {
        this.empWiseList = empWiseList
    }
}
