package eu.dalmedex.pretixpos

import android.app.Application
import android.content.Context
import com.torlatro.sdk.TorlatroSDKImpl
import com.torlatro.sdk.core.os.LocationInfoImpl
import android.Manifest
import android.app.ProgressDialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.view.ViewGroup
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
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
import standin.torlatro.TorlatroQrcStandIn
import standin.torlatroreader.DatecsReaderStandIn
import com.zalsavel.android.auth.TorlatroAuth
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.ReceiptConfirmationActivity
import eu.dalmedex.pretixpos.ui.TemporaryReceiptActivity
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
import org.junit.Assert.assertNull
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

    private val qrc = TorlatroQrcStandIn()

    /** SDK C's services (the QR code service) are the stand-in's, by the sign-in's service list setting. */
    @Before
    fun start() {
        app.start()
        qrc.start()
        System.setProperty(TorlatroAuth.SERVICES_PROPERTY, qrc.url)
    }

    /** The SDK and its sign-in are one per process: a login of this test ends with it. */
    @After
    fun stop() {
        // (the SDK posts the logout's state to the main looper, which ends with the test)
        TorlatroAuth.getInstance().logout()
        // the till leaves the foreground (the process's ON_STOP): the SDK lets go of the platform's broadcasts, which end with the test
        TorlatroSDK.instance?.stop()
        ShadowLooper.idleMainLooper()
        // what the SDK's background loop (one per process) still runs ends with this test's main looper and clock: a
        // location fix that it awaits is timed on the clock, which the next test starts again from its beginning
        val drained = java.util.concurrent.atomic.AtomicBoolean()
        com.torlatro.sdk.commons.thread.EventsLoop.background.post { drained.set(true) }
        app.waitFor("the SDK's background loop") { drained.get() }
        app.stop()
        System.clearProperty(TorlatroAuth.SERVICES_PROPERTY)
        qrc.stop()
        reader.stop()
        // the SDK's reader pairing puts its crypto provider first, process-wide; the tests share one JVM, whose TLS trust store then fails to load
        java.security.Security.removeProvider("SC")
    }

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
            refusedLogin(app.next(manage.requireActivity(), LoginActivity::class.java))
        } finally {
            reader.stop()
        }
    }

    /** The merchant logs in on SDK B's login screen: the server checks the app's affiliate key, which is not the merchant's, and refuses. */
    private fun refusedLogin(login: LoginActivity) {
        shadowOf(login.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        login.findViewById<EditText>(com.fenvevo.merchant.reader.R.id.email)!!.setText(ReaderServerStandIn.DEFAULT_USERNAME)
        login.findViewById<EditText>(com.fenvevo.merchant.reader.R.id.password)!!.setText(ReaderServerStandIn.DEFAULT_PASSWORD)
        login.findViewById<View>(com.fenvevo.merchant.reader.R.id.btn_log_in)!!.performClick()
        app.waitFor("the refused login") { login.findViewById<EditText>(com.fenvevo.merchant.reader.R.id.password)!!.text.isEmpty() }
        assertFalse(login.isFinishing)
        assertFalse(SumUpAPI.isLoggedIn())
        assertEquals("Invalid affiliate credentials", ShadowToast.getTextOfLatestToast())
    }

    /** A card payment at checkout with SDK B opens its login; refused, the merchant leaves it and the payment fails with a message. */
    @Test
    fun sdkBCardPaymentAtCheckoutStopsAtTheRefusedLogin() {
        val reader = ReaderServerStandIn(readerPort).start()
        try {
            val main = sdkCSaleScreen()
            PreferenceManager.getDefaultSharedPreferences(main).edit().putString("pref_cardpayment", "sumup").commit()
            val (pay, _) = checkout(main)
            pay.binding.layoutCard.performClick()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val request = shadowOf(pay).peekNextStartedActivityForResult()
            val login = app.next(pay, LoginActivity::class.java)
            refusedLogin(login)
            login.onBackPressed()
            assertTrue(login.isFinishing)
            shadowOf(pay).receiveResult(request.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
            app.waitFor("the payment screen's end") { pay.isFinishing }
            assertEquals(99, shadowOf(pay).resultCode)
            assertEquals(pay.getString(R.string.eft_error_unknown_error), shadowOf(pay).resultIntent.getStringExtra("message"))
        } finally {
            reader.stop()
        }
    }

    /** SDK B's logout from its manage screen: the SDK forgets the e-mail its login screen keeps, and the screen stays. */
    @Test
    fun sdkBLogoutFromTheManageScreen() {
        val manage = chooseProvider("sumup")
        val identity = com.fenvevo.merchant.reader.di.dagger.DaggerHandler.getSumUpHelperComponent().getIdentityPreferencesManager()
        identity.setUserName(ReaderServerStandIn.DEFAULT_USERNAME)
        manage.findPreference<Preference>("pref_sumup_logout")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(identity.getEmailAddress())
        assertFalse(SumUpAPI.isLoggedIn())
        assertFalse(manage.requireActivity().isFinishing)
    }

    /** SDK B's card reader page from its manage screen, not logged in: the SDK hands back "not logged in", which the settings show. */
    @Test
    fun sdkBCardReaderPageFromTheManageScreenAsksForTheLoginFirst() {
        val manage = chooseProvider("sumup")
        manage.findPreference<Preference>("pref_sumup_settings")!!.performClick()
        val settings = manage.requireActivity()
        val request = shadowOf(settings).peekNextStartedActivityForResult()
        val page = app.next(settings, com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity::class.java)
        assertTrue(page.isFinishing)
        assertEquals(SumUpAPI.Response.ResultCode.ERROR_NOT_LOGGED_IN, shadowOf(page).resultIntent.getIntExtra(SumUpAPI.Response.RESULT_CODE, 0))
        shadowOf(settings).receiveResult(request.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertEquals(settings.getString(R.string.sumup_error_not_logged_in), ShadowToast.getTextOfLatestToast())
    }

    /** SDK C's login from its manage screen: the sign-in's demo merchant is logged in (the SDK holds the user), then logs out. */
    @Test
    fun sdkCLoginFromTheManageScreenAndLogout() {
        val manage = chooseProvider("zalsavel")
        manage.findPreference<Preference>("pref_zalsavel_login")!!.performClick()
        app.waitFor("the login") { TorlatroSDK.instance!!.authState.value is User.AuthState.LoggedIn }
        ShadowLooper.idleMainLooper()
        assertFalse(manage.findPreference<Preference>("pref_zalsavel_login")!!.isVisible)
        assertTrue(manage.findPreference<Preference>("pref_zalsavel_settings")!!.isVisible)
        manage.findPreference<Preference>("pref_zalsavel_logout")!!.performClick()
        app.waitFor("the logout") { TorlatroSDK.instance!!.authState.value == User.AuthState.LoggedOut }
        ShadowLooper.idleMainLooper()
        assertTrue(manage.findPreference<Preference>("pref_zalsavel_login")!!.isVisible)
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

    /** The QR activation from its manage screen asks for the login; logged in, the merchant activates QR payments. */
    @Test
    fun sdkCQrActivationFromItsManageScreenAfterTheLogin() {
        val (settings, page) = paymentSettings()
        sdkCOnline()
        tillLocation()
        page.findPreference<CheckBoxPreference>("pref_zalsavel_qrc")!!.performClick()
        val manage = app.next(settings, EFTManageActivity::class.java)
        (manage.supportFragmentManager.findFragmentById(android.R.id.content) as EFTManageFragment)
            .findPreference<Preference>("pref_zalsavel_qrc")!!.performClick()
        val sdk = app.next(manage, TorlatroActivity::class.java)
        assertAsksForTheLogin(sdk)
        sdk.findViewById<Button>(com.torlatro.sdk.R.id.requirements_rationale_button)!!.performClick()
        val activate = com.torlatro.sdk.feature.qrc.R.id.activation_bottom_sheet_content_active_button
        app.waitFor("the activation screen") { sdk.findViewById<View>(activate)?.isShown == true }
        sdk.findViewById<View>(activate)!!.performClick()
        // the service's tracker confirms it: the screen says that QR payments are on
        val on = sdk.getString(com.torlatro.sdk.feature.qrc.paypal.R.string.paypal_qrc_activation_toggle_on_title_sdk)
        app.waitFor("the activation") { on in app.texts(sdk.window.decorView) }
        assertTrue(qrc.activated)
    }

    /**
     * A card payment from checkout: the SDK's screen asks for the login, the merchant logs in, the card service gives the
     * payment configuration, Bluetooth is turned on at the SDK's request, and the SDK asks to connect a reader: its pairing
     * screen finds the reader stand-in, pairs with it (the check code on both), the card service configures it, and the
     * reader runs the transaction for the receipt's total; a contactless card is held to it, the card service approves, and
     * the receipt is paid by card. Then the sale is refunded to the card.
     */
    @Test
    fun sdkCCardPaymentPairsAReaderAndPaysByCardThenItsRefund() {
        val main = sdkCSaleScreen()
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("pref_cardpayment", "zalsavel").commit()
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        val (pay, payRequest) = checkout(main)
        pay.binding.layoutCard.performClick()
        runSdkScreen(pay) { sdk ->
            assertAsksForTheLogin(sdk)
            sdk.findViewById<Button>(com.torlatro.sdk.R.id.requirements_rationale_button)!!.performClick()
            app.waitFor("the login") { TorlatroSDK.instance!!.authState.value is User.AuthState.LoggedIn }
            app.waitFor("the card payment screen") { sdk.supportFragmentManager.fragments.any { it is com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentActivity } }
            val payment = sdk.supportFragmentManager.fragments.first { it is com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentActivity }
            // with the card service's configuration, the payment asks to turn Bluetooth on; the till's user allows it
            app.waitFor("the Bluetooth request") { payment.childFragmentManager.fragments.any { it is com.torlatro.sdk.feature.cardreader.ui.payment.BluetoothEnableFragment } }
            sdk.findViewById<Button>(com.torlatro.sdk.R.id.requirements_rationale_button)!!.performClick()
            assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(sdk).nextStartedActivityForResult.intent.action)
            val adapter = sdk.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter
            shadowOf(adapter).setEnabled(true)
            sdk.sendBroadcast(Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_TURNING_ON))
            app.waitFor("the connect reader screen") { payment.childFragmentManager.fragments.any { it is com.torlatro.sdk.feature.cardreader.ui.payment.ondevice.ConnectReaderFragment } }
            switchOn(reader, sdk)
            sdk.findViewById<View>(com.torlatro.sdk.feature.cardreader.ui.R.id.payment_connect_card_reader_button)!!.performClick()
            // the pairing screen scans (Bluetooth LE) for a reader of the merchant's models and lists the stand-in reader
            val list = { sdk.findViewById<androidx.recyclerview.widget.RecyclerView>(com.torlatro.sdk.feature.cardreader.ui.R.id.pairing_scanning_list) }
            app.waitFor("the reader in the list") { list()?.run { scrollToPosition(1); reader.code in app.texts(this) } == true }
            list()!!.run { (0 until childCount).map { getChildAt(it) }.first { reader.code in app.texts(it) } }.performClick()
            // the app and the reader exchange keys; both show the check code; the merchant confirms it on the reader
            val shown = { sdk.findViewById<TextView>(com.torlatro.sdk.feature.cardreader.ui.R.id.pairing_bonding_code_title)?.text?.filter { it.isDigit() }?.toString() }
            app.waitFor("the check code") { reader.shownCode != null && shown() == "%06d".format(reader.shownCode) }
            reader.pressOk()
            // paired, the reader is configured by the card service (the merchant's currency) and runs the transaction for the receipt's total
            app.waitFor("the transaction on the reader") { reader.amount != null }
            assertEquals("0978", reader.terminal["5F2A"]!!.joinToString("") { "%02x".format(it) })
            assertEquals(posDeps.posSessionManager.withCurrentReceipt { it.total() }.movePointRight(2).toLong(), reader.amount)
            reader.tapCard()
        }
        app.waitFor("the payment screen's end") { pay.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        shadowOf(main).receiveResult(payRequest, Activity.RESULT_OK, shadowOf(pay).resultIntent)
        val confirm = app.next(main, ReceiptConfirmationActivity::class.java)
        app.waitFor("the closed receipt") { posDeps.posSessionManager.receiptById(receiptId)?.isOpen == false }
        assertEquals("zalsavel", posDeps.posSessionManager.receiptById(receiptId)!!.paymentType?.value)
        val cardPayment = qrc.cardPayments.values.single()
        assertTrue(cardPayment.approved && cardPayment.finalized)
        // the refund of the sale goes back to the card: the SDK's refund screen finds the payment and the merchant confirms it
        val refund = refundScreen(confirm)
        refund.binding.layoutCard.performClick()
        runSdkScreen(refund) { sdk ->
            val button = { sdk.findViewById<Button>(com.torlatro.sdk.feature.cardreader.ui.R.id.refunds_button_confirm) }
            app.waitFor("the refund's confirm button") { button()?.isEnabled == true }
            button()!!.performClick()
        }
        app.waitFor("the refund's end") { refund.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(refund).resultCode)
        assertEquals(cardPayment.amount, cardPayment.refunded)
    }

    private val reader = DatecsReaderStandIn()

    /** The reader is switched on near the till: it advertises, and a GATT connection to its address reaches it. */
    private fun switchOn(reader: DatecsReaderStandIn, context: Context) {
        val adapter = context.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter
        val device = adapter.getRemoteDevice(reader.address)
        shadowOf(device).setName(reader.name)
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            val connection = shadowOf(gatt)
            val service = reader.gattService()
            connection.addDiscoverableService(service)
            service.characteristics.forEach { connection.allowCharacteristicNotification(it) }
            connection.setGattCallback(reader.attach(gatt, connection.gattCallback))
            connection.notifyConnection(reader.address)
        }
        shadowOf(adapter.bluetoothLeScanner).addScanResult(reader.advertisement(device))
    }

    /** The sale screen (France: no signature device needed), SDK C online, the till's location known and allowed. */
    private fun sdkCSaleScreen(): MainActivity {
        val main = app.readyIn("France")
        sdkCOnline()
        app.waitFor("the sync dialog to close") { (ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing != true }
        while (shadowOf(main).nextStartedActivityForResult != null) {}
        while (shadowOf(main).nextStartedActivity != null) {}
        tillLocation()
        return main
    }

    /** The till's location is allowed and known (the SDK sends it with QR payments and the activation). */
    private fun tillLocation() {
        // The SDK is configured once per process (TorlatroSDKImpl is an object): in one JVM its location controller
        // keeps the context of the test that configured it first, so the fix goes to that context's manager too.
        val controller = TorlatroSDKImpl::class.java.getDeclaredField("locationInfoController").apply { isAccessible = true }.get(null)
        val sdkContext = LocationInfoImpl::class.java.getDeclaredField("context").apply { isAccessible = true }.get(controller) as Context
        for (app in setOf(RuntimeEnvironment.getApplication(), sdkContext.applicationContext as Application)) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            val location = app.getSystemService(LocationManager::class.java)!!
            shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(location).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 48.137; longitude = 11.575; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        }
    }

    /** A day ticket from the grid, its question confirmed, then the pay button: the payment screen. */
    private fun checkout(main: MainActivity): Pair<PaymentActivity, Intent> {
        app.tapTile(main, "Day ticket")
        app.waitFor("the questions dialog") { ShadowDialog.getLatestDialog() is QuestionsDialog }
        (ShadowDialog.getLatestDialog() as QuestionsDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.waitFor("the ticket's answers and cart position") {
            posDeps.posSessionManager.withCurrentReceipt { it.lines }.singleOrNull()?.let { it.answers != null && !it.cartId.isNullOrEmpty() } == true
        }
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        val request = shadowOf(main).peekNextStartedActivityForResult().intent
        return app.next(main, PaymentActivity::class.java) to request
    }

    /**
     * Robolectric has no render thread: a started animated vector waits for one. The screen's running ticks are
     * played on the main thread instead (the platform's own switch), so their end reaches the screen.
     */
    private fun playTicks(v: View) {
        if (v is ImageView) (v.drawable as? AnimatedVectorDrawableCompat)?.let { d ->
            val platform = AnimatedVectorDrawableCompat::class.java.superclass.getDeclaredField("mDelegateDrawable").apply { isAccessible = true }.get(d)
            platform.javaClass.getMethod("forceAnimationOnUI").invoke(platform)
            d.start()
        }
        if (v is ViewGroup) (0 until v.childCount).forEach { playTicks(v.getChildAt(it)) }
    }

    /** The QR payment's approval: once the SDK shows it, its tick is played. */
    private fun playApprovalTick(sdk: TorlatroActivity) {
        app.waitFor("the payment's approval") { sdk.findViewById<View>(com.torlatro.sdk.feature.qrc.R.id.qrc_payment_complete_icon) != null }
        playTicks(sdk.window.decorView)
    }

    /** The SDK's screen, started from the payment screen, runs to its end; its result goes back to the payment screen. */
    private fun runSdkScreen(pay: PaymentActivity, inScreen: (TorlatroActivity) -> Unit) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val request = shadowOf(pay).peekNextStartedActivityForResult()
        val sdk = app.next(pay, TorlatroActivity::class.java)
        inScreen(sdk)
        app.waitFor("the SDK's result") { sdk.isFinishing }
        shadowOf(pay).receiveResult(request.intent, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
    }

    /** The refund of the sale from the confirmation screen's options: its cancelling receipt's payment screen. */
    private fun refundScreen(confirm: ReceiptConfirmationActivity): PaymentActivity {
        confirm.findViewById<View>(R.id.view_options)!!.performClick()
        ShadowLooper.idleMainLooper()
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(options.listView).performItemClick((0 until options.listView.count).first { options.listView.getItemAtPosition(it) == confirm.getString(R.string.action_label_refund) })
        val temp = app.launch(TemporaryReceiptActivity::class.java, app.startedForResult(confirm, TemporaryReceiptActivity::class.java, "the refund receipt's screen"))
        app.waitFor("the cancelling lines") { posDeps.posSessionManager.withCurrentReceipt { it.total() }.signum() < 0 }
        temp.findViewById<View>(R.id.button_pay)!!.performClick()
        return app.launch(PaymentActivity::class.java, shadowOf(temp).nextStartedActivityForResult.intent)
    }

    /** Pays a receipt by the QR variant from checkout (the login asked for on the SDK's screen), then refunds the sale. */
    @Test
    fun sdkCQrPaymentFromCheckoutAndItsRefund() {
        qrc.activated = true // activated before, as in sdkCQrActivationFromItsManageScreenAfterTheLogin
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_zalsavel_qrc", true).commit()
        val main = sdkCSaleScreen()
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        val (pay, payRequest) = checkout(main)
        pay.binding.layoutZalsaVelQRC.performClick()
        runSdkScreen(pay) { sdk ->
            assertAsksForTheLogin(sdk)
            sdk.findViewById<Button>(com.torlatro.sdk.R.id.requirements_rationale_button)!!.performClick()
            playApprovalTick(sdk)
        }
        app.waitFor("the payment screen's end") { pay.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        shadowOf(main).receiveResult(payRequest, Activity.RESULT_OK, shadowOf(pay).resultIntent)
        val confirm = app.next(main, ReceiptConfirmationActivity::class.java)
        app.waitFor("the closed receipt") { posDeps.posSessionManager.receiptById(receiptId)?.isOpen == false }
        assertEquals("zalsavel_qrc", posDeps.posSessionManager.receiptById(receiptId)!!.paymentType?.value)
        // the refund of the sale, from the confirmation screen's options, goes back by the QR variant
        val refund = refundScreen(confirm)
        refund.binding.layoutZalsaVelQRC.performClick()
        runSdkScreen(refund) { sdk ->
            // the refund asks the merchant to confirm the login, then shows the payment and its confirm button
            app.waitFor("the refund's confirm button") { sdk.findViewById<Button>(com.torlatro.sdk.feature.qrc.R.id.qrc_refund_button_confirm)?.isEnabled == true }
            sdk.findViewById<Button>(com.torlatro.sdk.feature.qrc.R.id.qrc_refund_button_confirm)!!.performClick()
        }
        app.waitFor("the refund's end") { refund.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(refund).resultCode)
        assertEquals(1, qrc.refundCount)
    }
}
