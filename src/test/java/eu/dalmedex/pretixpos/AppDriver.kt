package eu.dalmedex.pretixpos

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.CashierAdapter
import eu.dalmedex.pretixpos.ui.LoginActivity
import eu.dalmedex.pretixpos.ui.LoginPINActivity
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.fiscal.FiscalCountrySelectActivity
import eu.dalmedex.pretixpos.ui.setup.EventSelectActivity
import eu.dalmedex.pretixpos.ui.setup.SetupActivity
import eu.dalmedex.libpretixsync.setup.SetupBadResponseException
import eu.dalmedex.pretixpos.ui.setup.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.keystore.AndroidKeyStoreStandIn
import standin.server.DalmedexServerStandIn
import java.util.concurrent.TimeUnit

/**
 * Drives the program from its start (MainActivity under Robolectric) against the server stand-in, as a user does:
 * the job tests share it. Call [start] before and [stop] after each test.
 */
class AppDriver {
    lateinit var server: DalmedexServerStandIn

    fun start() {
        AndroidKeyStoreStandIn.install()
        server = DalmedexServerStandIn().start()
    }

    fun stop() {
        // a sync still running posts its result to the main looper: it has to end within this test
        val app = RuntimeEnvironment.getApplication() as DalmedexPos
        waitFor("the running sync") { !app.syncLock.isLocked }
        // so does a background task (a receipt reload, a payment): the pool outlives the test, and what it posts
        // later would run in the next test against this one's activities
        val pool = eu.dalmedex.pretixpos.pos.BackgroundExecutor.executor as java.util.concurrent.ThreadPoolExecutor
        // (what the main looper runs meanwhile may start more of them: they are waited for too)
        val end = System.currentTimeMillis() + 10000
        do {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        } while ((pool.activeCount > 0 || pool.queue.isNotEmpty() || !ShadowLooper.shadowMainLooper().isIdle) && System.currentTimeMillis() < end)
        server.stop()
    }

    /** Starts an activity as the system does: one that finishes itself in onCreate is not resumed. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(cls, intent).create()
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        ShadowLooper.idleMainLooper()
        return controller.get()
    }

    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        ShadowLooper.idleMainLooper()
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return launch(cls, intent)
    }

    /** Runs the blocking setup call as the setup screen does, off the main thread. */
    fun registerDevice(setup: SetupActivity) {
        var failure: Throwable? = null
        val t = Thread { try { setup.setup(server.url, "kpx5tm7pqn3wh2k4") } catch (e: Throwable) { failure = e } }
        t.start(); t.join()
        failure?.let { throw it }
        setup.onSuccessfulSetup()
    }

    fun firstRun(): MainActivity {
        val main = launch(MainActivity::class.java)
        val welcome = next(main, WelcomeActivity::class.java)
        welcome.binding.button2.performClick()
        val setup = next(welcome, SetupActivity::class.java)
        registerDevice(setup)
        return next(setup, MainActivity::class.java)
    }

    /**
     * Waits until [from] starts [cls] for a result and returns that start's Intent. Starts for a result made before it
     * (which an earlier step has handled already) are passed over, so that a slow start is not taken for an old one.
     */
    fun startedForResult(from: Activity, cls: Class<out Activity>, what: String): Intent {
        var started: Intent? = null
        waitFor(what) {
            while (started == null) started = (shadowOf(from).nextStartedActivityForResult ?: break).intent.takeIf { it.component?.className == cls.name }
            started != null
        }
        return started!!
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition()) {
            assertTrue("timed out waiting for $what (last sync failure: ${posDeps.appConfig.lastFailedSyncMsg})", System.currentTimeMillis() < end)
            // the app's timers (the sync loop every 2.5 s) run on the main looper's clock
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    fun press(activity: Activity, keyCode: Int, meta: Int = 0) =
        activity.onKeyDown(keyCode, KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, meta))

    /** Scrolls the list until a row shows [text] (rows bind on the next frame), and ticks that row's radio button. */
    fun choose(list: RecyclerView, text: String) {
        for (position in 0 until list.adapter!!.itemCount step 5) {
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 2000)
            ShadowLooper.idleMainLooper()
            val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) } ?: continue
            row.findViewById<RadioButton>(R.id.radioButton)!!.performClick()
            return
        }
        throw AssertionError("no row shows $text")
    }

    /** First run, then the cashier with PIN 1234 logs in once the first sync has brought the cashiers. */
    fun loggedIn(): MainActivity {
        val login = next(firstRun(), LoginActivity::class.java)
        val list = login.binding.recyclerViewCashiers
        waitFor("the cashiers of the first sync") { (list.adapter?.itemCount ?: 0) == 2 }
        val adapter = list.adapter as CashierAdapter
        val alex = (0 until adapter.itemCount).map { adapter.getItem(it) }.first { it.name == "Alex Cashier" }
        login.cashierClicked(alex, list)
        val pinIntent = shadowOf(login).peekNextStartedActivityForResult().intent
        val pin = next(login, LoginPINActivity::class.java)
        "1234".forEach { press(pin, KeyEvent.KEYCODE_0 + (it - '0')) }
        assertTrue(pin.isFinishing)
        shadowOf(login).receiveResult(pinIntent, shadowOf(pin).resultCode, shadowOf(pin).resultIntent)
        return next(login, MainActivity::class.java)
    }

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Logged in, the fiscal country chosen on its screen, then the event on its screen: the main screen with the event's data. */
    fun ready(): MainActivity {
        val main = loggedIn()
        val select = next(main, FiscalCountrySelectActivity::class.java)
        waitFor("the country list") { (select.binding.countriesList.adapter?.itemCount ?: 0) > 100 }
        choose(select.binding.countriesList, "Germany")
        select.binding.btnOk.performClick()
        assertTrue(select.isFinishing)
        shadowOf(main).receiveResult(Intent(main, FiscalCountrySelectActivity::class.java), Activity.RESULT_OK, null)
        val event = next(main, EventSelectActivity::class.java)
        val events = event.binding.eventListInclude.eventsList
        waitFor("the server's events") { (events.adapter?.itemCount ?: 0) > 0 }
        choose(events, "DemoCon 2026")
        event.binding.btnOk.performClick()
        assertTrue(event.isFinishing)
        shadowOf(main).receiveResult(Intent(main, EventSelectActivity::class.java), Activity.RESULT_OK, null)
        waitFor("the event's products") { posDeps.db.itemQueries.selectAll().executeAsList().isNotEmpty() }
        return main
    }
}

/** As [AppDriver.ready], with another fiscal country (its name in the list) chosen after the first login. */
fun AppDriver.readyIn(country: String): MainActivity {
    val main = loggedIn()
    val select = next(main, FiscalCountrySelectActivity::class.java)
    waitFor("the country list") { (select.binding.countriesList.adapter?.itemCount ?: 0) > 100 }
    choose(select.binding.countriesList, country)
    select.binding.btnOk.performClick()
    // a country without fiscal rules is confirmed in a dialog
    if (!select.isFinishing) (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(main).receiveResult(Intent(main, FiscalCountrySelectActivity::class.java), Activity.RESULT_OK, null)
    val event = next(main, EventSelectActivity::class.java)
    waitFor("the server's events") { (event.binding.eventListInclude.eventsList.adapter?.itemCount ?: 0) > 0 }
    choose(event.binding.eventListInclude.eventsList, "DemoCon 2026")
    event.binding.btnOk.performClick()
    shadowOf(main).receiveResult(Intent(main, EventSelectActivity::class.java), Activity.RESULT_OK, null)
    waitFor("the event's products") { posDeps.db.itemQueries.selectAll().executeAsList().isNotEmpty() }
    return main
}

/** Lays the main screen's product grid out and taps the tile that shows [name]. */
fun AppDriver.tapTile(main: MainActivity, name: String) {
    val grid = main.binding.recyclerViewProducts
    waitFor("the product grid") { (grid.adapter?.itemCount ?: 0) > 0 }
    grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    grid.layout(0, 0, 1000, 2000)
    ShadowLooper.idleMainLooper()
    (0 until grid.childCount).map { grid.getChildAt(it) }.first { name in texts(it) }.performClick()
}
