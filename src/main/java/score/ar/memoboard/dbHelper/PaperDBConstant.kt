/*
 * Holds shared Paper key names and the UserDetails object, whose empId serves as a Paper key
 * elsewhere.
 */
package score.ar.memoboard.dbHelper

import kotlin.jvm.JvmField

import score.ar.memoboard.helper.UserDetails

object PaperDBConstant {

    lateinit var userdetail: UserDetails
    @JvmField
    var ISLOGINS = "isLogin"
    var userdetails = UserDetails
    var ISLOGIN = "isLogin"
}
