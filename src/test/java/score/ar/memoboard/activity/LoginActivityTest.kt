/*
 * Tests LoginActivity: good credentials store the user's details in Paper and open the drawer,
 * blank fields are refused with a field error, a wrong password shows the server's message, and
 * back offers to exit the app. setUp empties the Paper book before building a new LoginActivity,
 * so each test starts without a stored login and the ISLOGIN checks see only what that test wrote.
 */
package score.ar.memoboard.activity

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import score.ar.memoboard.R
import score.ar.memoboard.dbHelper.PaperDBConstant
import score.ar.memoboard.helper.ExitActivity
import score.ar.memoboard.helper.UserDetails
import standin.Screens

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        Screens.servers()
        // The Paper book is emptied before the activity is built, so no login from an earlier test
        // is present.
        HomeSteps.fresh()
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun logIn(user: String, password: String) {
        login.findViewById<EditText>(R.id.userID).setText(user)
        login.findViewById<EditText>(R.id.userPassword).setText(password)
        login.findViewById<android.view.View>(R.id.login).performClick()
    }

    @Test
    fun goodCredentialsKeepTheUserAndOpenTheDrawer() {
        logIn("asen", "asen@123")
        // A successful login starts the drawer, which shows the name just stored.
        val drawer = Screens.next(login)
        assertTrue(drawer is DrawerActivity)
        val book = Paper.book()
        assertEquals("loggedIN", book.read<String>(PaperDBConstant.ISLOGIN))
        // The expected values line up one to one with the keys in the list below, each read back
        // from Paper as a String.
        assertEquals(listOf("Arjun Sen", "11", "101", "1", "RSW", "EMP011", "General Manager", "9830000011", "arjun.sen@example.com"),
            listOf(UserDetails.empName, UserDetails.empId, UserDetails.empUserId, UserDetails.companyId, UserDetails.companyName,
                UserDetails.empCode, UserDetails.empDesig, UserDetails.empMob, UserDetails.empEmail).map { book.read<String>(it) })
        assertEquals("Arjun Sen", drawer.findViewById<TextView>(R.id.headerName).text.toString())
    }

    @Test
    fun emptyFieldsAreRefusedAndBadCredentialsShowTheServersMessage() {
        val user = login.findViewById<EditText>(R.id.userID)
        val password = login.findViewById<EditText>(R.id.userPassword)
        // A user id of one space counts as empty.
        logIn(" ", "asen@123")
        assertEquals("Invalid Entry", user.error?.toString())
        logIn("asen", "")
        assertEquals("Invalid Entry", password.error?.toString())
        // Neither refusal started an activity, so no request went out.
        assertNull(shadowOf(login).nextStartedActivity)

        logIn("asen", "wrong")
        Screens.waitUntil("the server's message") { Screens.texts(login).contains("Invalid Password") }
        // A wrong password also starts nothing.
        assertNull(shadowOf(login).nextStartedActivity)
        // A failed login writes no ISLOGIN flag.
        assertFalse(Paper.book().contains(PaperDBConstant.ISLOGIN))
    }

    @Test
    fun backOffersToExit() {
        login.onBackPressed()
        assertTrue(Screens.texts(login).contains("Exit Application\nAre you sure you want to Exit ?"))
        HomeSteps.tap(login.window.decorView, "Cancel")
        // Cancel closes the exit dialog and leaves the login screen as it was.
        assertFalse(Screens.texts(login).contains("Exit Application"))

        login.onBackPressed()
        HomeSteps.tap(login.window.decorView, "Confirm")
        // Confirm starts ExitActivity.
        assertEquals(ExitActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}
