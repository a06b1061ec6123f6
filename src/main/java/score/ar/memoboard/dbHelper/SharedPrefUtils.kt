package score.ar.memoboard.dbHelper

import android.content.Context

object SharedPrefUtils {
    //this is the shared preferences file name
    var PrefName = "MavericMemoPref"

    //this is the key of the user code
    var userCode = "userCode"

    /**
     * put the String values into the app preferences
     */
    fun putStringIntoPref(context: Context, key: String, value: String) {
        val pref = context.getSharedPreferences(SharedPrefUtils.PrefName, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString(key, value)
        editor.apply()

    }

    /**
     * get the String values from the app preferences
     */
    fun getStringFromPref(context: Context, key: String): String {
        val pref = context.getSharedPreferences(SharedPrefUtils.PrefName, Context.MODE_PRIVATE)
        return pref.getString(key, "No user defined")!!
    }
}
