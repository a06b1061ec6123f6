package score.ar.memoboard.activity

import android.view.View
import androidx.core.content.FileProvider
import io.paperdb.Paper
import org.robolectric.RuntimeEnvironment
import score.ar.memoboard.MemoUi
import score.ar.memoboard.dbHelper.SharedPrefUtils
import standin.Screens

/** Steps shared by the start, login, home and manifest tests. */
internal object HomeSteps {
    /** An empty Paper book and no FileProvider roots: both are kept in statics across tests, each test having new storage. */
    fun fresh() {
        Paper.init(RuntimeEnvironment.getApplication())
        Paper.book().destroy()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Arjun Sen (asen) logged in, as LoginActivity leaves it. */
    fun loggedIn() {
        MemoUi.logIn(Screens.servers(), "asen")
        SharedPrefUtils.putStringIntoPref(RuntimeEnvironment.getApplication(), SharedPrefUtils.userCode, "asen")
    }

    /** Taps the shown view under [root] whose text is [text]. */
    fun tap(root: View, text: String) {
        check((MemoUi.find(root, text) ?: throw AssertionError("no \"$text\" on screen")).performClick()) { "\"$text\" did nothing" }
    }
}
