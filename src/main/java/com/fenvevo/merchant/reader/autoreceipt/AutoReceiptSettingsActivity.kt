/*
 * Shows a settings screen with one auto-receipts switch and two text links to privacy pages. The
 * caller's initial value arrives as an intent extra and goes to the view model. It then reaches
 * the switch through the observed toggleState, and user changes travel the same path through the
 * checked-change listener. Link taps and finishing are passed to the view model. Leaving by back
 * or the home arrow returns RESULT_OK with the current switch value under the same extra key.
 */
package com.fenvevo.merchant.reader.autoreceipt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.fenvevo.base.common.ui.SumUpBaseActivity
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import javax.inject.Inject

class AutoReceiptSettingsActivity : SumUpBaseActivity() {

    @Inject
    lateinit var viewModelFactory: AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory

    private lateinit var rootView: RelativeLayout
    private lateinit var autoReceiptsToggle: SwitchCompat
    private lateinit var autoReceiptsPrivacyPolicyLink: TextView
    private lateinit var autoReceiptsPrivacyRulesLink: TextView

    /**
     * Created on first read, which must come after injection has set viewModelFactory.
     */
    private val viewModel: AutoReceiptSettingsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[AutoReceiptSettingsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the factory is ready before anything later reads
        // viewModel.
        DaggerHandler.getReaderComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.sumup_activity_auto_receipt_settings)

        // findViews must run before the link setup and initViewsFromIntent, which use the lateinit
        // views and would throw if they were still unset.
        initToolbar()
        findViews()
        initAutomagicalReceiptsPrivacyPolicyRulesText()
        initAutomagicalReceiptsPrivacyPolicyText()
        initViewsFromIntent(intent)

        // Setting isChecked to the value it already holds fires no listener, so the round trip
        // from listener to view model to observer stops after one pass.
        viewModel.toggleState.observe(this) { enabled ->
            autoReceiptsToggle.isChecked = enabled
        }
    }

    private fun findViews() {
        rootView = findViewById(R.id.root_container)
        autoReceiptsToggle = findViewById(R.id.auto_receipts_toggle)
        autoReceiptsPrivacyPolicyLink = findViewById(R.id.tv_privacy_policy_link)
        autoReceiptsPrivacyRulesLink = findViewById(R.id.tv_privacy_policy_rules)
    }

    private fun initToolbar() {
        // Throws if the theme provides no action bar.
        with(requireNotNull(supportActionBar)) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun initViewsFromIntent(intent: Intent?) {
        // Registered before the initial update, so an extra of true, once observed, checks the
        // switch and sets alpha to 1f. With false the switch stays unchecked, no listener fires
        // and alpha is left as it was.
        autoReceiptsToggle.setOnCheckedChangeListener { _, isChecked ->
            rootView.alpha = if (isChecked) 1f else 0.6f
            viewModel.updateToggleState(isChecked)
        }
        // The toggle itself is updated through the observed toggle state
        viewModel.updateToggleState(intent?.extras?.getBoolean(AUTO_RECEIPTS_TOGGLE_EXTRA, false) ?: false)
    }

    private fun initAutomagicalReceiptsPrivacyPolicyText() {
        val privacyPolicyLink = getString(R.string.sumup_autoreceipt_privacy_policy_link)
        val privacyPolicyText = getString(R.string.sumup_autoreceipt_privacy_policy_text, privacyPolicyLink)
        // The link string is formatted into the sentence, and its first occurrence there is made
        // clickable and coloured sumup_n_100.
        val spannableText = privacyPolicyText.getClickableUnderlinedSpan(
                privacyPolicyLink,
                ContextCompat.getColor(this, com.fenvevo.designlib.circuitui.R.color.sumup_n_100)) { viewModel.openPrivacyPolicy(this) }
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        autoReceiptsPrivacyPolicyLink.movementMethod = LinkMovementMethod.getInstance()
        autoReceiptsPrivacyPolicyLink.text = spannableText
    }

    private fun initAutomagicalReceiptsPrivacyPolicyRulesText() {
        val privacyPolicyRulesLink = getString(R.string.sumup_autoreceipt_rules_link)
        val privacyPolicyRulesText = getString(R.string.sumup_autoreceipt_rules_text, privacyPolicyRulesLink)
        val spannableText = privacyPolicyRulesText.getClickableUnderlinedSpan(
                privacyPolicyRulesLink,
                ContextCompat.getColor(this, com.fenvevo.designlib.circuitui.R.color.sumup_n_100)) { viewModel.openPrivacyPolicyRules(this) }
        autoReceiptsPrivacyRulesLink.movementMethod = LinkMovementMethod.getInstance()
        autoReceiptsPrivacyRulesLink.text = spannableText
    }

    private fun finishActivity() {
        viewModel.trackActivityFinished()
        val returnIntent = Intent().apply {
            // Reports the switch as currently shown, under the key that getIntent uses for input.
            putExtra(AUTO_RECEIPTS_TOGGLE_EXTRA, autoReceiptsToggle.isChecked)
        }
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finishActivity()
        }
        // The home item is still handed to super after finishing.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super is not called; finishActivity sets the result and finishes the activity itself.
        finishActivity()
    }

    companion object {

        const val REQUEST_CODE = 99
        const val AUTO_RECEIPTS_TOGGLE_EXTRA = "AUTO_RECEIPTS_TOGGLE_EXTRA"

        @JvmStatic
        fun getIntent(context: Context, isAutoReceiptToggleEnabled: Boolean): Intent {
            return Intent(context, AutoReceiptSettingsActivity::class.java).apply {
                putExtra(AUTO_RECEIPTS_TOGGLE_EXTRA, isAutoReceiptToggleEnabled)
            }
        }
    }

}
