/*
 * Employee record whose toString yields just the employee name, not every field.
 */
package score.ar.memoboard.v2.network.response.create_memo

data class StakeHolder(
    val Employee: String,
    val PK_intEmployeeId: Int,
    val strEmployeeName: String
){
    override fun toString(): String {
        return strEmployeeName
    }
}
