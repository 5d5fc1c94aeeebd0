/*
 * Lets the user pick a signature device type and opens that type's setup or rescue screen. refresh
 * loads the providers on a background thread, keeps those that support the configured fiscal
 * country, and hands them to an adapter on the UI thread. The OK and rescue buttons both act on
 * the adapter's selection. OK starts the setup activity for the chosen type and closes this
 * screen. Rescue opens a rescue activity for the two types that have one and otherwise shows a
 * toast. The Back and Escape keys both run the back action.
 */
package eu.dalmedex.pretixpos.ui.fiscal

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityFiscaldevicetypeSelectBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider
import eu.dalmedex.pretixpos.fiscal.getAvailableProviders
import eu.dalmedex.pretixpos.fiscal.austria.AtrustCloudSE
import eu.dalmedex.pretixpos.fiscal.germany.PelmeraLocalTSE
import eu.dalmedex.pretixpos.fiscal.germany.DieboldNixdorfNetworkTSE
import eu.dalmedex.pretixpos.fiscal.germany.EpsonNetworkTSE
import eu.dalmedex.pretixpos.fiscal.germany.SwissbitLocalTSE
import eu.dalmedex.pretixpos.ui.fiscal.at.AtrustCloudSetupActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.PelmeraRescueActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.PelmeraSetupActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.DieboldNixdorfNetworkSetupActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.EpsonNetworkSetupActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.SwissbitRescueActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.SwissbitSetupActivity
import eu.dalmedex.pretixpos.utils.doAsyncSentry

class FiscalDeviceSelectTypeActivity : MorphingDialogActivity() {
    lateinit var binding: ActivityFiscaldevicetypeSelectBinding
    private lateinit var providerAdapter: SignatureProviderAdapter
    private lateinit var providerLayoutManager: LinearLayoutManager

    private var mHandler: Handler? = null

    private val conf = posDeps.appConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFiscaldevicetypeSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mHandler = Handler()
        refresh()
    }

    private fun refresh() {
        // Starts with no provider selected, so pressing OK with nothing chosen only closes the
        // screen.
        providerAdapter = SignatureProviderAdapter(null)
        doAsyncSentry {
            var providers: MutableList<AbstractSignatureProvider> = getAvailableProviders(this@FiscalDeviceSelectTypeActivity)
                .filter { it.isCountrySupported(conf.fiscalCountry ?: "") }.toMutableList()
            // If no provider supports the configured country, the list falls back to every
            // available provider rather than an empty list.
            if (providers.isEmpty()) {
                providers = getAvailableProviders(this@FiscalDeviceSelectTypeActivity).toMutableList()
            }
            if (providers.size > 1) {
                // Sorted by description, which sets the display order.
                providers.sortBy { it.description }
            }
            this@FiscalDeviceSelectTypeActivity.runOnUiThread( {
                providerAdapter.submitList(providers)
                binding.providersList.setAdapter(providerAdapter)
            })
        }

        providerLayoutManager = LinearLayoutManager(this)
        binding.providersList.setLayoutManager(providerLayoutManager)
        // Before the app is configured, the OK button is hidden, so this screen offers only the
        // rescue button.
        if (!conf.isConfigured) {
            binding.btnOk.visibility = View.GONE
        }
        binding.btnOk.setOnClickListener {
            providerAdapter.selectedValue?.let { v ->
                when (v) {
                    is SwissbitLocalTSE -> {
                        startActivity(Intent(this, SwissbitSetupActivity::class.java))
                    }
                    is PelmeraLocalTSE -> {
                        startActivity(Intent(this, PelmeraSetupActivity::class.java))
                    }
                    is EpsonNetworkTSE -> {
                        startActivity(Intent(this, EpsonNetworkSetupActivity::class.java))
                    }
                    is DieboldNixdorfNetworkTSE -> {
                        startActivity(Intent(this, DieboldNixdorfNetworkSetupActivity::class.java))
                    }
                    is AtrustCloudSE -> {
                        startActivity(Intent(this, AtrustCloudSetupActivity::class.java))
                    }
                    else -> {
                        // A selected type with no matching branch throws here, before finish runs.
                        throw RuntimeException("No setup dialog for this TSE type: ${v.identifier}")
                    }
                }
            }

            // Runs after the type check, so the screen closes whether or not a provider was
            // selected.
            finish()
        }
        binding.btnRescue.setOnClickListener {
            // Only the Swissbit and Pelmera local TSEs have a rescue screen. Other types get
            // a toast, and this dialog stays open.
            providerAdapter.selectedValue?.let { v ->
                when (v) {
                    is SwissbitLocalTSE -> {
                        startActivity(Intent(this, SwissbitRescueActivity::class.java))
                    }
                    is PelmeraLocalTSE -> {
                        startActivity(Intent(this, PelmeraRescueActivity::class.java))
                    }
                    else -> {
                        Toast.makeText(this, "No rescue dialog for this TSE type: ${v.identifier}", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        setupTransition(
            ContextCompat.getColor(this, R.color.dalmedex_brand_light)
        )
    }

    /**
     * Maps the Escape key to the same action as Back and reports both keys as handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                onBackPressed()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
