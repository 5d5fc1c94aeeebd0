/*
 * Tests the jobs run from the app's start against the server run by AppDriver. These cover
 * first-run registration, the fiscal country set after the first login, the StartHost tool's
 * printed output, syncs by F5 and by the sync button, cashier login and logout by PIN or NFC chip,
 * a refused setup token and the calendar's filter on the event list. Each test reaches its screen
 * through AppDriver's firstRun, ready, launch or next. Outcomes are read from posDeps (appConfig
 * and cashierSessionHolder) or from the views.
 */
package eu.dalmedex.pretixpos

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.CashierAdapter
import eu.dalmedex.pretixpos.ui.LoginActivity
import eu.dalmedex.pretixpos.ui.LoginPINActivity
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.setup.EventSelectActivity
import eu.dalmedex.pretixpos.ui.setup.SetupActivity
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.libpretixsync.setup.SetupBadResponseException
import eu.dalmedex.pretixpos.ui.setup.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The jobs that run from the program's start (the Application and MainActivity), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val app = AppDriver()
    /**
     * A getter, so it reads the driver's server field on each use rather than keeping the first
     * one.
     */
    private val server get() = app.server

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    @Test
    fun firstRunRegistersTheDeviceThroughWelcomeAndSetup() {
        app.firstRun()
        val conf = posDeps.appConfig
        assertTrue(conf.deviceRegistered)
        assertEquals("demo", conf.organizerSlug)
    }

    @Test
    fun theFiscalCountryIsChosenAfterTheFirstLogin() {
        app.ready()
        assertEquals("DE", posDeps.appConfig.fiscalCountry)
    }

    /** tools/start follows the first run as the system does: the launcher finishes in onCreate, so only the welcome screen starts. */
    @Test
    fun theStartHostShowsTheFirstRunsWelcomeScreen() {
        // System.out is captured while StartHost runs and restored in finally, so a failing run
        // does not leave output redirected.
        val out = java.io.ByteArrayOutputStream()
        val console = System.out
        System.setOut(java.io.PrintStream(out, true))
        try { StartHost().start() } finally { System.setOut(console) }
        val lines = out.toString().lines()
        // Exactly one printed start is expected, the welcome screen, followed by a screen line for
        // it.
        assertEquals(listOf("started: ${WelcomeActivity::class.java.name}"), lines.filter { it.startsWith("started: ") })
        assertTrue(lines.any { it.startsWith("screen: ${WelcomeActivity::class.java.name} ") })
    }

    @Test
    fun theChosenEventIsSyncedAndResyncedByF5AndTheSyncButton() {
        val main = app.ready()
        assertEquals("democon", posDeps.appConfig.eventSlug)
        // the toolbar gives the event's times as the server does (+01:00), as the event list does
        app.waitFor("the event's dates") { main.binding.mainToolbar.eventDate.text.toString() == "18.12.2026 09:00 - 20.12.2026 18:00" }
        // lastDownload rises with each finished sync. Each wait compares against the value taken
        // before its trigger.
        val first = posDeps.appConfig.lastDownload
        app.press(main, KeyEvent.KEYCODE_F5)
        app.waitFor("the F5 sync") { posDeps.appConfig.lastDownload > first }
        val second = posDeps.appConfig.lastDownload
        main.binding.mainValidationErrors.btValidationSync.performClick()
        app.waitFor("the button's sync") { posDeps.appConfig.lastDownload > second }
    }

    @Test
    fun aCashierLogsInWithTheirPinAndLogsOut() {
        val main = app.ready()
        assertEquals("Alex Cashier", posDeps.cashierSessionHolder.cashier?.name)
        // Ctrl+L logs the cashier out at once and opens the login screen with INTENTIONAL set.
        app.press(main, KeyEvent.KEYCODE_L, KeyEvent.META_CTRL_ON)
        assertEquals(null, posDeps.cashierSessionHolder.cashier)
        val login = app.next(main, LoginActivity::class.java)
        assertTrue(login.intent.getBooleanExtra("INTENTIONAL", false))
    }

    @Test
    fun setupWithAnUnknownTokenShowsTheServersReasonAndRegistersNothing() {
        val welcome = app.next(app.launch(MainActivity::class.java), WelcomeActivity::class.java)
        welcome.binding.button2.performClick()
        val setup = app.next(welcome, SetupActivity::class.java)
        var failure: Throwable? = null
        // setup runs on its own thread, which is joined at once. The throwable is kept because an
        // exception on that thread would not fail the test by itself.
        Thread { try { setup.setup(server.url, "no-such-token") } catch (e: Throwable) { failure = e } }.apply { start(); join() }
        assertTrue(failure is SetupBadResponseException)
        assertTrue(failure!!.message!!.contains("This initialization token is not known."))
        assertTrue(!posDeps.appConfig.deviceRegistered)
    }

    @Test
    fun aWrongPinKeepsTheCashierOut() {
        val login = app.next(app.firstRun(), LoginActivity::class.java)
        val list = login.binding.recyclerViewCashiers
        app.waitFor("the cashiers of the first sync") { (list.adapter?.itemCount ?: 0) == 2 }
        val adapter = list.adapter as CashierAdapter
        // The login's click handler is called directly with the cashier found by name in the
        // adapter.
        login.cashierClicked((0 until adapter.itemCount).map { adapter.getItem(it) }.first { it.name == "Alex Cashier" }, list)
        val pin = app.next(login, LoginPINActivity::class.java)
        "1243".forEach { app.press(pin, KeyEvent.KEYCODE_0 + (it - '0')) }
        // After the wrong PIN, the PIN screen stays open and no cashier is set.
        assertTrue(!pin.isFinishing)
        assertEquals(null, posDeps.cashierSessionHolder.cashier)
    }

    @Test
    fun aCashierLogsInWithTheirNfcChipAndAnUnknownChipIsRefused() {
        val login = app.next(app.firstRun(), LoginActivity::class.java)
        app.waitFor("the cashiers of the first sync") { (login.binding.recyclerViewCashiers.adapter?.itemCount ?: 0) == 2 }
        // An unknown chip is answered with a dialog while the login screen stays open.
        login.chipReadSuccessfully("04ffffffffff01", ReusableMediaType.NFC_UID)
        app.waitFor("the unknown chip's answer") { ShadowDialog.getLatestDialog()?.isShowing == true && !login.isFinishing }
        assertEquals(null, posDeps.cashierSessionHolder.cashier)
        // A chip known for a cashier logs that cashier in and finishes the login screen.
        login.chipReadSuccessfully("04a2c3d4e5f601", ReusableMediaType.NFC_UID)
        app.waitFor("the chip's login") { login.isFinishing }
        assertEquals("Sam Trainee", posDeps.cashierSessionHolder.cashier?.name)
        app.next(login, MainActivity::class.java)
    }

    @Test
    fun theEventListFollowsTheDayChosenInTheCalendar() {
        app.ready()
        val select = app.launch(EventSelectActivity::class.java)
        val events = select.binding.eventListInclude
        fun pick(day: String) {
            select.binding.btnCalendar!!.performClick()
            // Flattens the calendar's view tree so a day cell's TextView can be found.
            fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
            // Only visible cells count, so hidden cells with the same text are skipped.
            views(select.binding.calendarView).filterIsInstance<TextView>().first { it.text == day && it.visibility == View.VISIBLE }.performClick()
        }
        pick("31")
        // The 31st is expected to have no event, and the 19th to list one.
        app.waitFor("no event on the 31st") { events.noEventsMessage.visibility == View.VISIBLE }
        pick("19")
        app.waitFor("DemoCon on the 19th") { (events.eventsList.adapter?.itemCount ?: 0) > 0 }
        assertTrue(events.noEventsMessage.visibility != View.VISIBLE)
    }
}

