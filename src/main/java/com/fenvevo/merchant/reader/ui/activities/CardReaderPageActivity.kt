/*
 * Runs the card reader settings screen: a header with a reader-payments toggle, an activation code
 * section, and a body that shows either a basic card for no saved reader or a detailed card for a
 * saved one. The view model publishes LiveData, mostly as Loading/Success/Error ViewState values,
 * which the observers set up in onSafeCreate turn into view visibility and text. Clicks go back to
 * the view model, and navigation commands from the view model are invoked with this activity as
 * the Navigation target. Injection must run before creation, initState runs on each onStart, and
 * the event bus subscription only lasts from onResume to onPause.
 */
package com.fenvevo.merchant.reader.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.fenvevo.base.common.permission.PermissionUtils
import com.fenvevo.base.common.ui.SumUpBaseActivity
import com.fenvevo.base.common.util.ThemeUtils
import com.fenvevo.base.common.util.ViewState
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.cardreader.events.CardReaderErrorEvent
import com.fenvevo.merchant.reader.cardreader.events.CardReaderReadyEvent
import com.fenvevo.merchant.reader.databinding.SumupActivationCodeBinding
import com.fenvevo.merchant.reader.databinding.SumupActivityCardReaderPageBinding
import com.fenvevo.merchant.reader.databinding.SumupCardReaderBasicBinding
import com.fenvevo.merchant.reader.databinding.SumupCardReaderDetailedBinding
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper
import com.fenvevo.merchant.reader.models.CardReaderPageToggleHeaderItem
import com.fenvevo.merchant.reader.models.CardReaderTileItem
import com.fenvevo.merchant.reader.models.MerchantActivationCodeItem
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity
import com.fenvevo.merchant.reader.ui.FeatureSettingsUpdateHandler
import com.fenvevo.merchant.reader.ui.interfaces.Navigation
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase
import com.fenvevo.merchant.reader.viewmodels.CardReaderPageViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CardReaderPageActivity : SumUpBaseActivity(), Navigation {

    /**
     * All four bindings are lateinit and assigned in onSafeCreate; touching any of them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var readerNotSavedBinding: SumupCardReaderBasicBinding

    private lateinit var readerSavedBinding: SumupCardReaderDetailedBinding

    private lateinit var activationCodeBinding: SumupActivationCodeBinding

    private lateinit var rootBinding: SumupActivityCardReaderPageBinding

    @Inject
    lateinit var readerConfigurationModel: ReaderConfigurationModel

    @Inject
    lateinit var featureSettingsHandler: FeatureSettingsUpdateHandler

    @Inject
    lateinit var getCardReaderSetupActivityIntentUseCase: GetCardReaderSetupActivityIntentUseCase

    @Inject
    lateinit var viewModelFactory: CardReaderPageViewModel.CardReaderPageViewModelFactory

    @Inject
    lateinit var permissionUtils: PermissionUtils

    override fun requestEnableBt() {
        promptForBluetooth()
    }

    override fun scanReaders() {
        launchPaymentSettingsActivity()
    }

    override fun updateFirmware() {
        launchUpdateFirmwareActivity()
    }

    override fun startBtTroubleShooting() {
        launchBTTroubleShootingActivity()
    }

    /**
     * Lazy, so viewModelFactory must already be injected when this is first read; the first read
     * happens in observeViewModelEvents from onSafeCreate.
     */
    internal val viewModel: CardReaderPageViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CardReaderPageViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that the injected helpers and the factory behind
        // the lazy viewModel are set before any later lifecycle step reads them.
        DaggerHandler.getReaderComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        rootBinding = SumupActivityCardReaderPageBinding.inflate(layoutInflater)
        // The three section bindings are bound to the same inflated root, so they only look up
        // views inside the one activity layout and must be created after rootBinding.
        readerNotSavedBinding = SumupCardReaderBasicBinding.bind(rootBinding.root)
        readerSavedBinding = SumupCardReaderDetailedBinding.bind(rootBinding.root)
        activationCodeBinding = SumupActivationCodeBinding.bind(rootBinding.root)
        setContentView(rootBinding.root)
        // Observers are registered only after every binding exists, because their handlers write
        // straight into those bindings.
        observeViewModelEvents()
        observeOnClickListeners()
    }

    private fun renderNotSavedUI() {
        readerSavedBinding.cardDetailed.visibility = View.GONE
        rootBinding.btnFooter.visibility = View.GONE
        readerNotSavedBinding.containerReaderNotSaved.visibility = View.VISIBLE
        readerNotSavedBinding.cardBasic.visibility = View.VISIBLE
    }

    private fun renderReaderReadyUI() {
        readerNotSavedBinding.cardBasic.visibility = View.GONE
        readerSavedBinding.cardDetailed.visibility = View.VISIBLE
        readerSavedBinding.groupReaderFwUpdate.visibility = View.GONE
        handleFooterVisibility()
    }

    private fun renderReaderInactiveUI() {
        readerNotSavedBinding.cardBasic.visibility = View.GONE
        readerSavedBinding.cardDetailed.visibility = View.VISIBLE
        readerSavedBinding.groupReaderFwUpdate.visibility = View.GONE
        handleFooterVisibility()
    }

    private fun renderFirmwareUpdatedAvailableUI() {
        readerNotSavedBinding.cardBasic.visibility = View.GONE
        readerSavedBinding.cardDetailed.visibility = View.VISIBLE
        readerSavedBinding.groupReaderFwUpdate.visibility = View.VISIBLE
        handleFooterVisibility()
    }

    companion object {
        /**
         * The same code is used for the permission request and is also checked in onActivityResult
         * and onRequestPermissionsResult.
         */
        private const val REQUEST_BLUETOOTH_PERMISSIONS = 1004

        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, CardReaderPageActivity::class.java)
        }

        /**
         * Results for this code refresh the reader connection state whatever result code the setup
         * screen returns.
         */
        const val REQUEST_READER_SETUP = 1001
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_READER_SETUP -> {
                viewModel.onReaderConnectionChanged()
            }
            REQUEST_BLUETOOTH_PERMISSIONS -> {
                // Reads the current permission state instead of resultCode, so the connect attempt
                // only continues if the permissions are held now.
                if (permissionUtils.hasBluetoothPermissions(this)) {
                    viewModel.onConnectClicked()
                }
            }

            // Code 1 is the literal used by promptForBluetooth; only RESULT_OK continues to
            // connect, so a refused Bluetooth prompt leaves the screen unchanged.
            1 -> {
                if (resultCode == Activity.RESULT_OK) viewModel.onConnectClicked()
            }
        }
        // Called for every request code, including the handled ones, after the branch above has
        // run.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun launchPaymentSettingsActivity() {
        val intent = getCardReaderSetupActivityIntentUseCase.invoke(this, "payment_methods", false)
        // Started for a result so that returning from setup hits the REQUEST_READER_SETUP branch
        // and refreshes the connection state.
        startActivityForResult(intent, REQUEST_READER_SETUP)
    }

    private fun launchUpdateFirmwareActivity() {
        val intent = getCardReaderSetupActivityIntentUseCase.invoke(this, "fw_update", false)
        intent.putExtra("firmware_update_mode", true)
        // Started without a result, so returning from the firmware screen is only picked up by
        // initState in onStart.
        startActivity(intent)
    }

    private fun launchBTTroubleShootingActivity() {
        val intent = BtTroubleshootingActivity.getIntent(this, BtTroubleshootingActivity.Mode.SHORT, BtTroubleshootingActivity.Caller.CARD_READER_PAGE)
        startActivity(intent)
    }

    private fun handleActiveStateUI() {
        // Active state hides both the connect button and its spinner, shows the icon fully opaque
        // and colours the state text with the confirm theme colour.
        readerSavedBinding.btnPrimary.visibility = View.GONE

        readerSavedBinding.loadingConnect.visibility = View.GONE
        readerSavedBinding.ivReaderIcon.alpha = 1.0f
        val color = ThemeUtils.getColorFromThemeAttribute(R.attr.sumupColorConfirm, this@CardReaderPageActivity)
        readerSavedBinding.tvState.setTextColor(color)
    }

    private fun handleInActiveStateUI() {
        // Inactive state leaves the connect button to the view model's decision and dims the icon
        // to half opacity; the spinner is not touched here.
        readerSavedBinding.btnPrimary.visibility = if (viewModel.handleConnectButtonVisibility()) View.VISIBLE else View.GONE
        readerSavedBinding.ivReaderIcon.alpha = 0.5f
        val color = ThemeUtils.getColorFromThemeAttribute(R.attr.sumupTextColorSubtle, this)
        readerSavedBinding.tvState.setTextColor(color)
    }

    private fun observeOnClickListeners() {
        rootBinding.toggleReaderPayments.setOnCheckedChangeListener { _, isChecked ->
            featureSettingsHandler.updateReaderFeatureSettings(isChecked, this) {
                // Runs once the feature setting update reports back, so the view model can reload
                // the reader settings.
                viewModel.handleReaderSettingsReceived()
            }
        }

        rootBinding.btnFooter.setOnClickListener {
            viewModel.onConnectToAnotherReaderClicked()
        }

        readerSavedBinding.btnPrimary.setOnClickListener {
            // Check permissions first before Bluetooth
            if (!permissionUtils.hasBluetoothPermissions(this)) {
                permissionUtils.requestBluetoothPermissions(this, REQUEST_BLUETOOTH_PERMISSIONS, REQUEST_BLUETOOTH_PERMISSIONS)
                return@setOnClickListener
            }
            viewModel.onConnectClicked()
        }

        readerSavedBinding.btnFwUpdate.setOnClickListener {
            viewModel.onFirmwareUpdatesRequested()
        }

        readerNotSavedBinding.cardBasic.setOnClickListener {
            viewModel.onNoCardReaderSavedClicked()
        }
    }

    private fun observeViewModelEvents() {
        // Loading and Error leave the header as it was; only Success changes it.
        viewModel.headerToggleState.observe(this) {
            when (it) {
                is ViewState.Loading -> {
                    // no-op
                }
                is ViewState.Success -> handleToggleHeaderSuccessState(it.data)
                is ViewState.Error -> {
                    // no-op
                }
            }
        }

        viewModel.headerActivationState.observe(this) {
            // Loading shows the spinner, Success fills and shows the code group, and Error hides
            // both, so nothing of the section remains visible.
            when (it) {
                is ViewState.Loading -> handleActivationCodeLoadingState()
                is ViewState.Success -> handleActivationCodeSuccessState(it.data)
                is ViewState.Error -> handleActivationCodeErrorState(it.message)
            }
        }

        viewModel.bodyState.observe(this) {
            // Errors in the body are ignored, so the loading indicator stays as the last Loading
            // state left it.
            when (it) {
                is ViewState.Loading -> handleBodyLoadingState()
                is ViewState.Success -> handleBodySuccessState(it.data)
                is ViewState.Error -> {
                    // no-op
                }
            }
        }

        // This value also decides the footer button in handleFooterVisibility, which reads it
        // synchronously.
        viewModel.toggleReaderSettings.observe(this) {
            updateReaderTileVisibility(it)
        }

        viewModel.navigationCommand.observe(this) {
            // The safe call skips the invocation whenever contentIfNotHandled yields null.
            it.contentIfNotHandled?.invoke(this)
        }

        viewModel.connectButtonState.observe(this) {
            // Loading swaps the connect button for a spinner, Success hides both, and Error hides
            // the spinner and opens the retry dialog.
            when (it) {
                is ViewState.Loading -> handleConnectLoading()
                is ViewState.Success -> handleConnectSuccess()
                is ViewState.Error -> handleConnectError()
            }
        }
    }

    private fun updateReaderTileVisibility(isEnabled: Boolean) {
        rootBinding.toggleReaderPayments.isChecked = isEnabled
        // The toggle group follows the flag: true shows it, false hides it.
        rootBinding.toggleGroup.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    private fun handleToggleVisibility(readerPaymentsEnabled: Boolean) {
        rootBinding.containerHeader.visibility = if (readerPaymentsEnabled) View.VISIBLE else View.GONE
    }

    private fun handleToggleHeaderSuccessState(data: CardReaderPageToggleHeaderItem) {
        // Whether the whole header container is shown comes from the item's isVisible flag, not
        // from the toggle's checked value.
        handleToggleVisibility(data.isVisible)
        rootBinding.tvHeaderPrimary.text = data.title
        rootBinding.tvHeaderSecondary.text = data.subtitle
        rootBinding.toggleReaderPayments.isChecked = data.isChecked
    }

    private fun handleActivationCodeLoadingState() {
        activationCodeBinding.loadingActivationCode.visibility = View.VISIBLE
        activationCodeBinding.groupActivationCode.visibility = View.GONE
    }
    private fun handleActivationCodeErrorState(message: String) {
        activationCodeBinding.loadingActivationCode.visibility = View.GONE
        activationCodeBinding.groupActivationCode.visibility = View.GONE
    }
    private fun handleActivationCodeSuccessState(data: MerchantActivationCodeItem) {
        // The item's subtitle is written into the code text view by populateActivationCodeData.
        val activationCode = data.subtitle
        populateActivationCodeData(data)
        activationCodeBinding.loadingActivationCode.visibility = View.GONE
        activationCodeBinding.groupActivationCode.visibility = View.VISIBLE
    }

    private fun handleBodyLoadingState() {
        rootBinding.loadingIndicator.visibility = View.VISIBLE
        rootBinding.toggleGroup.visibility = View.GONE
    }
    private fun handleBodySuccessState(data: CardReaderTileItem) {
        // Data is written before the layout is chosen, so the card that becomes visible already
        // shows the new values.
        populateData(data)
        rootBinding.loadingIndicator.visibility = View.GONE
        // Any other state still has its data written above but keeps the previous visibility of
        // both cards.
        when (data.state) {
            is CardReaderTileHelper.CardReaderStates.NotSaved -> {
                renderNotSavedUI()
            }
            is CardReaderTileHelper.CardReaderStates.Ready -> {
                renderReaderReadyUI()
            }
            is CardReaderTileHelper.CardReaderStates.Inactive -> {
                renderReaderInactiveUI()
            }
            is CardReaderTileHelper.CardReaderStates.UpdateAvailable -> {
                renderFirmwareUpdatedAvailableUI()
            }

            else -> {
            }
        }
    }
    private fun handleConnectLoading() {
        readerSavedBinding.btnPrimary.visibility = View.GONE
        readerSavedBinding.loadingConnect.visibility = View.VISIBLE
    }
    private fun handleConnectSuccess() {
        readerSavedBinding.btnPrimary.visibility = View.GONE
        readerSavedBinding.loadingConnect.visibility = View.GONE
    }
    private fun handleConnectError() {
        readerSavedBinding.loadingConnect.visibility = View.GONE
        showWakeupFailedDialog()
    }

    private fun handleFooterVisibility() {
        // Comparing with true treats a null value, before the view model has published anything,
        // as off and hides the footer.
        if (viewModel.toggleReaderSettings.value == true) {
            rootBinding.btnFooter.visibility = View.VISIBLE
        } else {
            rootBinding.btnFooter.visibility = View.GONE
        }
    }

    private fun handleReaderStateUI(isActive: Boolean) {
        if (isActive) {
            handleActiveStateUI()
        } else {
            handleInActiveStateUI()
        }
    }

    private fun populateActivationCodeData(data: MerchantActivationCodeItem) {
        activationCodeBinding.tvActivationTitle.text = data.title
        activationCodeBinding.ivLogo.setImageResource(data.icon)
        activationCodeBinding.tvActivationCode.text = data.subtitle
    }

    private fun populateData(cardReader: CardReaderTileItem) {
        cardReader.apply {
            // A NotSaved state fills the basic card; any other state, for example Ready or
            // Inactive, fills the detailed card.
            if (state is CardReaderTileHelper.CardReaderStates.NotSaved) {
                populateDataForReaderNotSaved(this)
            } else {
                populateDataForReaderSaved(this)
            }
        }
    }

    private fun populateDataForReaderSaved(cardReader: CardReaderTileItem) {
        with(readerSavedBinding) {
            // Saved readers need isActive to be non-null; a null value throws a
            // NullPointerException here.
            handleReaderStateUI(cardReader.isActive!!)
            tvReaderTitle.text = cardReader.title
            cardReader.readerStatusImage?.let { ivState.setImageResource(it) }
            tvState.text = cardReader.readerStatusText
            val readerImage = cardReader.readerImage
            ivReaderIcon.setImageResource(readerImage)

            tvAttributeOne.text = cardReader.battery.toString()
            tvAttributeTwo.text = cardReader.serialNumber
            tvAttributeThree.text = cardReader.lastDigits
            tvAttributeFour.text = cardReader.softwareVersion
            // A null or empty Bluetooth firmware version hides the fifth attribute row; for
            // example a value of "" takes the else branch.
            if (!cardReader.bluetoothFirmwareVersion.isNullOrEmpty()) {
                tvAttributeFive.text = cardReader.bluetoothFirmwareVersion
                with(containerAttributeFive) {
                    visibility = View.VISIBLE
                }
            } else {
                with(containerAttributeFive) {
                    visibility = View.GONE
                }
            }
        }
    }

    private fun populateDataForReaderNotSaved(cardReader: CardReaderTileItem) {
        with(readerNotSavedBinding) {
            tvTitle.text = cardReader.title
            tvSubtitle.text = cardReader.subtitle
            ivIcon.setImageResource(cardReader.readerImage)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from setup, firmware update or troubleshooting screens
        // reloads the page state.
        viewModel.initState()
    }

    override fun onResume() {
        super.onResume()
        // Registration here and unregistration in onPause keep the pair balanced; the event bus
        // throws if the same subscriber registers twice, so both calls have to move together.
        ReaderModuleCoreState.getBus().register(this)
    }

    /**
     * Start a process for the user to perform to activate the bluetooth card reader (i.e. turn on via settings)
     */
    @SuppressLint("MissingPermission")
    private fun promptForBluetooth() {
        // Opens the system prompt that asks the user to turn Bluetooth on; the answer comes back
        // under request code 1 in onActivityResult.
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enableBtIntent, 1)
    }

    override fun onPause() {
        ReaderModuleCoreState.getBus().unregister(this)
        super.onPause()
    }

    private fun showWakeupFailedDialog(): AlertDialog {
        // The dialog cannot be dismissed by back or outside taps, so the user must choose retry or
        // cancel, and cancel reports the connection as failed.
        return AlertDialog.Builder(this)
            .setMessage(getString(com.fenvevo.merchant.reader.R.string.sumup_card_reader_error_dialog_title))
            .setCancelable(false)
            .setPositiveButton(getString(com.fenvevo.merchant.reader.R.string.sumup_card_reader_error_dialog_positive)) { _, _ -> viewModel.retryWakeup() }
            .setNegativeButton(getString(com.fenvevo.merchant.reader.R.string.sumup_btn_cancel)) { dialogInterface, _ ->
                dialogInterface.cancel()
                viewModel.onConnectionFailed()
            }.show()
    }

    /**
     * Bluetooth permission result callback
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_BLUETOOTH_PERMISSIONS -> {
                // Check if permissions were granted
                if (grantResults.isNotEmpty() && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    viewModel.onConnectClicked()
                } else {
                    // A denial is recorded through permissionUtils and no connect attempt is made.
                    permissionUtils.setBluetoothPermissionDenied()
                }
            }

            else -> {
                // Other request codes are left to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the view model call runs there;
     * the event itself is not read and may be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardReaderDisconnect(@Suppress("unused") event: CardReaderErrorEvent?) {
        viewModel.onConnectionFailed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardReaderReady(@Suppress("unused") event: CardReaderReadyEvent?) {
        // A ready event is reported to the view model as a successful connection, which then
        // publishes the new connect and body states.
        viewModel.onConnectionSuccess()
    }
}
