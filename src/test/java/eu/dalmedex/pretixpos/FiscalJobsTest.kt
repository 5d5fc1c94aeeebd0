package eu.dalmedex.pretixpos

import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.SettingsActivity
import eu.dalmedex.pretixpos.ui.fiscal.FiscalDeviceSelectTypeActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.DieboldNixdorfNetworkManageActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.DieboldNixdorfNetworkSetupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import standin.tse.DieboldNixdorfTseStandIn

/** Issue 8: fiscal rules and signature devices, from the program's start against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class FiscalJobsTest {
    private val app = AppDriver()
    private val tse = DieboldNixdorfTseStandIn()

    @Before
    fun start() { app.start(); tse.start() }

    @After
    fun stop() { app.stop(); tse.stop() }

    /** Main menu → Settings → Fiscal → set up a device → Diebold Nixdorf network TSE → its form, against the TSE stand-in. */
    private fun setUpTse(main: MainActivity): DieboldNixdorfNetworkSetupActivity {
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        val settings = app.next(main, SettingsActivity::class.java)
        fun page() = settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
        page().findPreference<Preference>("fiscal")!!.performClick()
        ShadowLooper.idleMainLooper()
        page().findPreference<Preference>("fiscal_setup")!!.performClick()
        val select = app.next(settings, FiscalDeviceSelectTypeActivity::class.java)
        app.waitFor("the signature devices") { (select.binding.providersList.adapter?.itemCount ?: 0) > 0 }
        app.choose(select.binding.providersList, "Diebold Nixdorf Multi-TSE für Deutschland (Netzwerk, experimentell)")
        select.binding.btnOk.performClick()
        val setup = app.next(select, DieboldNixdorfNetworkSetupActivity::class.java)
        setup.binding.teIP.setText("127.0.0.1")
        setup.binding.tePort.setText(tse.port.toString())
        setup.binding.tePassword.setText("12345")
        setup.binding.teTAPassword.setText("12345")
        setup.binding.btnOk.performClick()
        app.waitFor("the TSE setup") { setup.isFinishing }
        assertEquals(DieboldNixdorfNetworkManageActivity::class.java.name, shadowOf(setup).nextStartedActivity.component?.className)
        return setup
    }

    @Test
    fun aGermanTseIsSetUpFromTheFiscalSettings() {
        setUpTse(app.ready())
        assertEquals("DieboldNixdorfNetworkTSE", posDeps.appConfig.fiscalSignatureProvider)
        assertEquals(tse.port.toLong(), posDeps.appConfig.fiscalSignatureProviderConfig.getLong("port"))
        assertTrue(posDeps.signatureProviderHolder.getSignatureProvider()!!.isReady())
    }
}
