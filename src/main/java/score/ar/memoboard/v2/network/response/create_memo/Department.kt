/*
 * Company record whose toString yields only the short name rather than all fields.
 */
package score.ar.memoboard.v2.network.response.create_memo

data class Department(
    val intCompanyId: Int,
    val strCompanyName: String,
    val strCompanyShortName: String
){
    override fun toString(): String {
        return strCompanyShortName
    }
}
