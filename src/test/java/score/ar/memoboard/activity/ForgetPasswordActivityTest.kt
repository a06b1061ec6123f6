/*
 * Tests ForgetPasswordActivity against the servers from Screens.servers(): a known user id gets
 * the password by SMS and by mail and is sent back to login, while a blank id, an unknown id and a
 * mobile the SMS gateway refuses each end before any mail. submit() fills the user id field and
 * presses submit; each outcome is read from the screen's texts and from the SMS and mail the
 * servers object has recorded.
 */
package score.ar.memoboard.activity

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import score.ar.memoboard.R
import standin.Screens

@RunWith(RobolectricTestRunner::class)
class ForgetPasswordActivityTest {

    private fun submit(screen: ForgetPasswordActivity, userId: String) {
        screen.findViewById<EditText>(R.id.forgotUserID).setText(userId)
        screen.findViewById<android.view.View>(R.id.submit).performClick()
    }

    @Test
    fun knownUserGetsPasswordBySmsAndMailThenLogin() {
        val servers = Screens.servers()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<android.view.View>(R.id.forgotPassword).performClick()
        val screen = Screens.next(login) as ForgetPasswordActivity
        // Mail is counted before the submit because the servers object may hold mail from earlier
        // tests.
        val mailBefore = servers.receivedMail().size

        submit(screen, "pdas")

        Screens.waitUntil("Success!") { Screens.texts(screen).contains("Success!") }
        // The last SMS to the user's mobile must contain the password.
        assertTrue(servers.smsTo("9830000012").last().contains("pdas@123"))
        val mail = servers.receivedMail()
        assertEquals(mailBefore + 1, mail.size)
        assertEquals("priya.das@example.com", mail.last().allRecipients.single().toString())
        assertTrue(mail.last().content.toString().contains("pdas@123"))
        assertTrue(Screens.next(screen) is LoginActivity)
    }

    @Test
    fun emptyIdUnknownUserAndRefusedSmsSendNoMail() {
        val servers = Screens.servers()
        val screen = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        val mailBefore = servers.receivedMail().size

        // An id of spaces only counts as empty: the field shows an error and no request is made.
        submit(screen, "  ")
        assertEquals("Invalid Entry", screen.findViewById<EditText>(R.id.forgotUserID).error)

        submit(screen, "nobody")
        Screens.waitUntil("the status of an unknown user") { Screens.texts(screen).contains("Invalid User") }

        // The seed's Nikhil Roy has a mobile number the gateway refuses.
        submit(screen, "nroy")
        Screens.waitUntil("the gateway's refusal") { Screens.texts(screen).contains("Something went wrong") }
        // After the refusal the progress dialog for sending is dismissed.
        assertFalse(screen.pDialogForSendingSMSandEmail!!.isShowing)
        assertEquals(listOf<String>(), servers.smsTo("12345"))
        // A refused SMS also stops the mail, so the mail count is unchanged.
        assertEquals(mailBefore, servers.receivedMail().size)
        // No activity was started, so the user stays on this screen.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }
}
