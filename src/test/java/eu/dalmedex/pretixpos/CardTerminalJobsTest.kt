package eu.dalmedex.pretixpos

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.preference.PreferenceManager
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.zvt.ZVTService
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.PaymentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import eu.dalmedex.pretixpos.hardware.zvt.ZVTTerminal
import eu.dalmedex.pretixpos.ui.PaymentSettingsFragment
import eu.dalmedex.pretixpos.ui.SettingsActivity
import android.content.DialogInterface
import eu.dalmedex.libpretixui.android.questions.QuestionsDialog
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import eu.dalmedex.pretixpos.ui.hardware.CSB60PaymentActivity
import org.json.JSONObject
import eu.dalmedex.pretixpos.ui.CloseOperationActivity
import android.view.View
import org.robolectric.fakes.RoboMenuItem
import eu.dalmedex.pretixpos.ui.SettingsFragment
import androidx.preference.Preference
import eu.dalmedex.pretixpos.ui.hardware.EFTManageActivity
import eu.dalmedex.pretixpos.ui.hardware.EFTManageFragment
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.zvt.ZVTTerminalStandIn

/** Issue 9: the card terminals other than the card SDKs (ZVT over TCP, the external terminal, CSB60). */
@RunWith(RobolectricTestRunner::class)
class CardTerminalJobsTest {
    private val d = AppDriver()
    private val zvt = ZVTTerminalStandIn()

    @Before fun setUp() { d.start(); zvt.start() }
    @After fun tearDown() { d.stop(); zvt.stop() }

    /** The ZVT terminal's settings point at the stand-in; Android binds ZVTService as the manifest declares it. */
    private fun useZvt() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_cardpayment", "terminal_zvt")
            .putString("eft_zvt_ip_address", "127.0.0.1").putString("eft_zvt_port", zvt.port.toString()).commit()
        bindZvtService()
    }

    private fun bindZvtService() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.setupService(ZVTService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ZVTService::class.java), service.onBind(Intent()))
    }

    @Test fun chooseZvtInPaymentSettings() {
        d.ready()
        bindZvtService()
        val settings = d.launch(SettingsActivity::class.java)
        (settings.supportFragmentManager.fragments.first() as SettingsFragment).findPreference<Preference>("payment")!!.performClick()
        ShadowLooper.idleMainLooper()
        val fragment = settings.supportFragmentManager.fragments.first() as PaymentSettingsFragment
        val list = fragment.findPreference<ListPreference>("pref_cardpayment")!!
        list.callChangeListener("terminal_zvt").let { if (it) list.value = "terminal_zvt" }
        assertEquals("terminal_zvt", posDeps.appConfig.cardPaymentProvider)
        val manage = d.next(settings, EFTManageActivity::class.java)
        val eft = manage.supportFragmentManager.fragments.first() as EFTManageFragment
        assertTrue(eft.eftTerminal is ZVTTerminal)
        assertNotNull(eft.findPreference<EditTextPreference>("eft_zvt_port"))
    }

    @Test fun zvtEndOfDayAtClosing() {
        val main = d.ready()
        useZvt()
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("preference_closing_auto_terminal", true).commit()
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_close))
        val close = d.next(main, CloseOperationActivity::class.java)
        assertTrue(close.binding.swEft.isChecked)
        close.findViewById<View>(R.id.view_continue)!!.performClick()
        d.waitFor("the terminal's end of day") { close.isFinishing }
        assertEquals(1, zvt.endOfDayCount)
    }
}
