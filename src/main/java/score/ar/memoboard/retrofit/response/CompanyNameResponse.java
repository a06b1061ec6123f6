package score.ar.memoboard.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import score.ar.memoboard.retrofit.model.Table;

/**
 * The company service's "Table" reply: one Table per row.
 */
public class CompanyNameResponse {

    @SerializedName("Table")
    @Expose
    private List<Table> table = null;

    public List<Table> getTable() {
        return table;
    }
}
