/*
 * Top-level reply that Gson fills from JSON with an integer status and a list of EmpWiseList
 * entries, read and replaced through plain getters and setters.
 */
package score.ar.memoboard.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import score.ar.memoboard.retrofit.model.EmpWiseList;

public class RecycleResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Stays null, not empty, when the key is absent, so callers must check before iterating.
     */
    @SerializedName("empWiseList")
    @Expose
    private List<EmpWiseList> empWiseList = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<EmpWiseList> getEmpWiseList() {
        return empWiseList;
    }

    public void setEmpWiseList(List<EmpWiseList> empWiseList) {
        this.empWiseList = empWiseList;
    }



}
