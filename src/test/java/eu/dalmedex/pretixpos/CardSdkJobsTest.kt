package eu.dalmedex.pretixpos

import android.Manifest
import android.app.ProgressDialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import com.torlatro.sdk.ui.TorlatroActivity
import eu.dalmedex.libpretixui.android.questions.QuestionsDialog
import eu.dalmedex.pretixpos.ui.PaymentActivity
import java.util.concurrent.TimeUnit
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity
import com.fenvevo.merchant.reader.util.EnvironmentUtil
import com.torlatro.sdk.TorlatroSDK
import com.torlatro.sdk.core.auth.User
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
import org.robolectric.RuntimeEnvironment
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

    @Test
    fun sdkCLoginFromTheManageScreenIsRefused() {
        val manage = chooseProvider("zalsavel")
        val states = mutableListOf<User.AuthState>()
        TorlatroSDK.instance!!.authState.observe(manage) { states += it }
        manage.findPreference<Preference>("pref_zalsavel_login")!!.performClick()
        // the SDK's sign-in runs on its own loop; its service refuses the login
        app.waitFor("the refused sign-in") { User.AuthState.LoggingIn in states && states.last() == User.AuthState.LoggedOut }
        assertTrue(manage.findPreference<Preference>("pref_zalsavel_login")!!.isVisible)
        assertFalse(manage.findPreference<Preference>("pref_zalsavel_settings")!!.isVisible)
    }

    /**
     * The till is online (Robolectric's default network has no internet), and the app is in the foreground: SDK C
     * starts on the process's ON_START, which Robolectric does not give (androidx.startup's provider is not installed).
     * The SDK is one per process: once started by an earlier test it keeps running, with the connection it saw then.
     */
    private fun sdkCOnline() {
        val net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        TorlatroSDK.instance!!.start()
    }

    /** The SDK's screen asks for the login first. */
    private fun assertAsksForTheLogin(sdk: TorlatroActivity) = app.waitFor("the login request") {
        sdk.findViewById<TextView>(com.torlatro.sdk.R.id.requirements_rationale_title)?.text == sdk.getString(com.torlatro.sdk.R.string.login_title)
    }

    @Test
    fun sdkCQrActivationFromItsManageScreenAsksForTheLogin() {
        val (settings, page) = paymentSettings()
        sdkCOnline()
        page.findPreference<CheckBoxPreference>("pref_zalsavel_qrc")!!.performClick()
        val manage = app.next(settings, EFTManageActivity::class.java)
        (manage.supportFragmentManager.findFragmentById(android.R.id.content) as EFTManageFragment)
            .findPreference<Preference>("pref_zalsavel_qrc")!!.performClick()
        assertAsksForTheLogin(app.next(manage, TorlatroActivity::class.java))
    }

    @Test
    fun sdkCCardPaymentWithoutLoginAsksForItAndIsCancelledWhenItIsRefused() {
        val main = app.ready()
        sdkCOnline()
        app.waitFor("the sync dialog to close") { (ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing != true }
        while (shadowOf(main).nextStartedActivityForResult != null) {}
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("pref_cardpayment", "zalsavel").commit()
        app.tapTile(main, "Day ticket")
        app.waitFor("the questions dialog") { ShadowDialog.getLatestDialog() is QuestionsDialog }
        (ShadowDialog.getLatestDialog() as QuestionsDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.waitFor("the line") { posDeps.posSessionManager.withCurrentReceipt { it.total() }.signum() > 0 }
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        val pay = app.next(main, PaymentActivity::class.java)
        pay.binding.layoutCard.performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val sdkRequest = shadowOf(pay).peekNextStartedActivityForResult()
        val sdk = app.next(pay, TorlatroActivity::class.java)
        // not logged in: the SDK's screen asks for the login first, and the sign-in service refuses it
        assertAsksForTheLogin(sdk)
        val button = sdk.findViewById<Button>(com.torlatro.sdk.R.id.requirements_rationale_button)!!
        button.performClick()
        // the refusal (an IOException) shows the SDK's network error and offers the login again
        val requirements = sdk.supportFragmentManager.fragments.single()
        app.waitFor("the refused sign-in") { requirements.childFragmentManager.findFragmentByTag("NetworkError:TAG") != null }
        assertEquals(View.VISIBLE, button.visibility)
        // the cashier leaves the SDK's screen: the payment ends as cancelled
        sdk.findViewById<Toolbar>(com.torlatro.sdk.R.id.toolbar)!!.let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton } }.performClick()
        app.waitFor("the SDK's result") { sdk.isFinishing }
        shadowOf(pay).receiveResult(sdkRequest.intent, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        assertEquals(99, shadowOf(pay).resultCode)
        assertEquals(pay.getString(R.string.eft_payment_canceled), shadowOf(pay).resultIntent.getStringExtra("message"))
    }
}
