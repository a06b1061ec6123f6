/*
 * Gson maps the JSON keys "empWiseList" and "status" onto this wrapper; the list is private behind
 * a getter and setter, while status is a public nullable Int.
 */
package score.ar.memoboard.retrofit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import score.ar.memoboard.retrofit.model.EmpWiseList

class EmployeeWiseMemoCountResponse  {
    /**
     * Null, not an empty list, when the key is absent from the JSON.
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
