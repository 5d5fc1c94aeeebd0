/*
 * Lets the user choose the fiscal country and stores its two-letter code in the app configuration.
 * refresh builds the adapter with a starting choice, loads the sorted country list on a background
 * thread and attaches the adapter on the UI thread. The OK button reads the adapter's selection. A
 * country without an entry in AVAILABLE_RULES needs confirmation in a dialog before it is saved.
 * Either way, saving sets RESULT_OK and closes the screen.
 */
package eu.dalmedex.pretixpos.ui.fiscal

import android.os.Bundle
import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.neovisionaries.i18n.CountryCode
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityFiscalCountrySelectBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.AVAILABLE_RULES
import eu.dalmedex.pretixpos.utils.doAsyncSentry

class FiscalCountrySelectActivity : MorphingDialogActivity() {
    lateinit var binding: ActivityFiscalCountrySelectBinding
    private lateinit var countryAdapter: CountryAdapter
    private lateinit var countryLayoutManager: LinearLayoutManager

    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null

    private val conf = posDeps.appConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFiscalCountrySelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mHandler = Handler()
        refresh()
    }

    private fun refresh() {
        val previouslySelectedCC = conf.fiscalCountry
        // The stored code wins; with none stored, the device locale's country is used. getByCode
        // yields null for an unknown code, which leaves no row checked.
        var defaultValue = CountryCode.getByCode(previouslySelectedCC ?: resources.configuration.locale.country)
        countryAdapter = CountryAdapter(defaultValue)
        doAsyncSentry {
            val list = mutableListOf<CountryCode>()
            list.addAll(CountryCode.values()
                .filter { it.assignment == CountryCode.Assignment.OFFICIALLY_ASSIGNED || it.alpha2 == "XK" }) // Kosovo is not officially assigned
            if (list.size > 1) {
                // Sorted by country name so the list reads alphabetically.
                list.sortBy { it.getName() }
            }
            this@FiscalCountrySelectActivity.runOnUiThread( {
                countryAdapter.submitList(list)
                // The adapter is attached only here, after submitList, so it is attached once the
                // background load has finished.
                binding.countriesList.setAdapter(countryAdapter)
                if (defaultValue != null) {
                    // Scrolls so the preselected country is visible when the screen opens.
                    binding.countriesList.scrollToPosition(list.indexOf(defaultValue))
                }
            })
        }

        countryLayoutManager = LinearLayoutManager(this)
        binding.countriesList.setLayoutManager(countryLayoutManager)
        binding.btnOk.setOnClickListener {
            // With nothing selected, OK does nothing.
            countryAdapter.selectedValue?.let { cc ->
                if (!AVAILABLE_RULES.containsKey(cc)) {
                    MaterialAlertDialogBuilder(this).apply {
                        setTitle(R.string.operation_country_unsupported)
                        setMessage(R.string.operation_country_unsupported_text)
                        setPositiveButton(R.string.operation_country_unsupported_continue) { dialogInterface, i ->
                            conf.fiscalCountry = cc.alpha2
                            setResult(RESULT_OK)
                            supportFinishAfterTransition()
                            dialogInterface?.dismiss()
                        }
                        setNegativeButton(android.R.string.cancel) { dialogInterface, _ ->
                            dialogInterface.cancel()
                        }
                    }.show()
                    // Returns without saving. The dialog's continue button saves instead, and
                    // cancel leaves this screen open.
                    return@setOnClickListener
                }
                conf.fiscalCountry = cc.alpha2
                setResult(RESULT_OK)
                supportFinishAfterTransition()
            }

        }
        setupTransition(
            ContextCompat.getColor(this, R.color.dalmedex_brand_light)
        )
    }
}
