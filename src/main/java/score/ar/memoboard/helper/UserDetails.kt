/*
 * Holds mutable string values in a single shared object; empUserIds and empUserId start with equal
 * text, as do empIds and empId.
 */
package score.ar.memoboard.helper

import kotlin.jvm.JvmField

object UserDetails {
    @JvmField
    var empUserIds = "empUserId"
    @JvmField
    var empIds = "empId"
    var empName = "empName"
    var empDesig = "empdesig"
    var empCode = "empCode"
    var empMob = "empMob"
    var empEmail = "empEmail"
    var empUserId = "empUserId"
    var empId = "empId"
    var companyId = "companyId"
    var companyName = "companyName"
}
