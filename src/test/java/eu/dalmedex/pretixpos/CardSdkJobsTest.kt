package eu.dalmedex.pretixpos

import android.Manifest
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity
import com.fenvevo.merchant.reader.util.EnvironmentUtil
import eu.dalmedex.pretixpos.hardware.sumup.SumUpTerminal
import standin.readerserver.ReaderServerStandIn
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.zalsavel.zalsaVelQRCTerminal
import eu.dalmedex.pretixpos.hardware.zalsavel.zalsaVelTerminal
import eu.dalmedex.pretixpos.ui.PaymentSettingsFragment
import eu.dalmedex.pretixpos.ui.SettingsActivity
import eu.dalmedex.pretixpos.ui.SettingsFragment
import eu.dalmedex.pretixpos.ui.hardware.EFTManageActivity
import eu.dalmedex.pretixpos.ui.hardware.EFTManageFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The card SDK terminals (SDK C's card and QR terminal, SDK B), chosen in the payment settings from the main screen. */
@RunWith(RobolectricTestRunner::class)
class CardSdkJobsTest {
    private val app = AppDriver()

    companion object {
        private val readerPort = java.net.ServerSocket(0).use { it.localPort }

        /** SDK B reads its server's address when the Application starts: the setting is made before that. */
        @JvmStatic
        @BeforeClass
        fun pointSdkBAtItsServerStandIn() {
            System.setProperty(EnvironmentUtil.SERVER_PROPERTY, "http://127.0.0.1:$readerPort/")
        }

        @JvmStatic
        @AfterClass
        fun clearSdkBServer() {
            System.clearProperty(EnvironmentUtil.SERVER_PROPERTY)
        }
    }

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    /** Main screen, menu Settings, then the payment methods page. */
    private fun paymentSettings(): Pair<SettingsActivity, PaymentSettingsFragment> {
        val main = app.ready()
        shadowOf(main).clickMenuItem(R.id.action_settings)
        val settings = app.next(main, SettingsActivity::class.java)
        (settings.supportFragmentManager.findFragmentById(android.R.id.content) as SettingsFragment)
            .findPreference<Preference>("payment")!!.performClick()
        ShadowLooper.idleMainLooper()
        return settings to settings.supportFragmentManager.findFragmentById(android.R.id.content) as PaymentSettingsFragment
    }

    /** Picks the card payment provider in the list dialog of the payment settings; its manage screen opens. */
    private fun chooseProvider(value: String): EFTManageFragment {
        val (settings, page) = paymentSettings()
        page.findPreference<Preference>("pref_cardpayment")!!.performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val position = settings.resources.getStringArray(R.array.settings_values_cardpayment).indexOf(value)
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        val manage = app.next(settings, EFTManageActivity::class.java)
        return manage.supportFragmentManager.findFragmentById(android.R.id.content) as EFTManageFragment
    }

    @Test
    fun sdkCCardTerminalIsChosenAndAsksForTheLoginFirst() {
        val manage = chooseProvider("zalsavel")
        assertTrue(manage.eftTerminal is zalsaVelTerminal)
        assertEquals("zalsavel", posDeps.appConfig.cardPaymentProvider)
        // not logged in: the login entry shows, the card reader settings do not
        assertTrue(manage.findPreference<Preference>("pref_zalsavel_login")!!.isVisible)
        assertFalse(manage.findPreference<Preference>("pref_zalsavel_settings")!!.isVisible)
    }

    @Test
    fun sdkCQrPaymentsAreSwitchedOnAndTheirManageScreenOpens() {
        val (settings, page) = paymentSettings()
        page.findPreference<CheckBoxPreference>("pref_zalsavel_qrc")!!.performClick()
        assertTrue(posDeps.appConfig.zalsavelQrcEnabled)
        assertTrue(page.findPreference<Preference>("zalsavel_qrc_manage")!!.isVisible)
        val manage = app.next(settings, EFTManageActivity::class.java)
        val fragment = manage.supportFragmentManager.findFragmentById(android.R.id.content) as EFTManageFragment
        assertTrue(fragment.eftTerminal is zalsaVelQRCTerminal)
        assertTrue(fragment.findPreference<Preference>("pref_zalsavel_qrc")!!.isVisible)
    }

    @Test
    fun sdkBIsChosenAndItsLoginScreenRefusesTheAppsAffiliateKey() {
        val reader = ReaderServerStandIn(readerPort).start()
        try {
            val manage = chooseProvider("sumup")
            assertTrue(manage.eftTerminal is SumUpTerminal)
            assertEquals("sumup", posDeps.appConfig.cardPaymentProvider)
            manage.findPreference<Preference>("pref_sumup_login")!!.performClick()
            val login = app.next(manage.requireActivity(), LoginActivity::class.java)
            shadowOf(login.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            login.findViewById<EditText>(com.fenvevo.merchant.reader.R.id.email)!!.setText(ReaderServerStandIn.DEFAULT_USERNAME)
            login.findViewById<EditText>(com.fenvevo.merchant.reader.R.id.password)!!.setText(ReaderServerStandIn.DEFAULT_PASSWORD)
            login.findViewById<View>(com.fenvevo.merchant.reader.R.id.btn_log_in)!!.performClick()
            // the server checks the app's affiliate key, which is not the merchant's: the login is refused
            app.waitFor("the refused login") { login.findViewById<EditText>(com.fenvevo.merchant.reader.R.id.password)!!.text.isEmpty() }
            assertFalse(login.isFinishing)
            assertFalse(SumUpAPI.isLoggedIn())
            assertEquals("Invalid affiliate credentials", ShadowToast.getTextOfLatestToast())
        } finally {
            reader.stop()
        }
    }
}
