/*
 * Checks where SplashScreen goes after its version check. With the seeded version it opens login,
 * or the drawer once a login is stored. With another version it shows an update dialog whose
 * button opens the store. When the check cannot reach the server, or there is no network, it
 * starts ExitActivity. setUp takes the servers and resets app state through HomeSteps.fresh before
 * each test.
 */
package score.ar.memoboard.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import score.ar.memoboard.helper.ExitActivity
import standin.Screens
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private lateinit var servers: StandIn

    @Before
    fun setUp() {
        servers = Screens.servers()
        HomeSteps.fresh()
    }

    /**
     * setup() drives the activity through create, start and resume before returning it.
     */
    private fun splash() = Robolectric.buildActivity(SplashScreen::class.java).setup().get()

    @Test
    fun sameVersionOpensLoginOrTheDrawerOnceLoggedIn() {
        val first = splash()
        assertTrue(Screens.next(first) is LoginActivity)
        assertTrue(first.isFinishing)

        HomeSteps.loggedIn()
        assertTrue(Screens.next(splash()) is DrawerActivity)
    }

    @Test
    fun anotherVersionAsksForTheUpdate() {
        // Saves the seeded version, so that finally restores it even when an assertion fails.
        val seeded = synchronized(servers.state()) { servers.state().versionName to servers.state().versionCode }
        servers.setVersion("2.0", 2)
        try {
            val screen = splash()
            Screens.waitUntil("the update dialog") { Screens.texts(screen).contains("New update found") }
            HomeSteps.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Update")
            val store = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals("market://details?id=score.ar.memoboard", store.dataString)
        } finally {
            servers.setVersion(seeded.first, seeded.second)
        }
    }

    /** Offline, or the check failing, ends the app: ExitActivity clears the task and removes it. */
    @Test
    fun aFailedCheckOrOfflineExits() {
        // Points the app's HTTP base at a port with no listener. pointAppHere in finally restores
        // the real address.
        System.setProperty("memoboard.http", "http://127.0.0.1:" + Screens.closedPort())
        try {
            assertExits(splash())
        } finally {
            servers.pointAppHere()
        }

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is how the offline case is made.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = splash()
        assertTrue(Screens.texts(offline).contains("Please Check Network Connection !"))
        assertExits(offline)
    }

    private fun assertExits(screen: SplashScreen) {
        var started: Intent? = null
        // nextStartedActivity hands each intent out once, so the poll keeps the first non-null one
        // in started.
        Screens.waitUntil("the exit") { shadowOf(screen).nextStartedActivity?.also { started = it } != null }
        assertEquals(ExitActivity::class.java.name, started!!.component!!.className)
        assertTrue(started!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Builds ExitActivity from that very intent and expects it to be finishing right after
        // setup.
        assertTrue(Robolectric.buildActivity(ExitActivity::class.java, started).setup().get().isFinishing)
    }
}
