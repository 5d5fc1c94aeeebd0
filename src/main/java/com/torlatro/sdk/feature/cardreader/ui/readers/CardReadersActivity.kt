/*
 * A fragment that turns each state from a shared CardReadersViewModel into a child fragment inside
 * one container, so the reader pairing flow shows one screen at a time. The observer sends every
 * state to replaceIfNeeded. That method swaps the child fragment only when the target class
 * differs from the last one shown. It picks an open or close transition from a fixed table of
 * screen pairs. On view creation the fragment starts observing, reads any app-link pairing data
 * from its arguments, asks for the notification permission when there is none, and then starts the
 * view model.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.State
import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairData
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.applink.AppLinkReaderPairData
import com.torlatro.sdk.ui.TorlatroFragment

/**
 * Although the class is named like an activity, it is a TorlatroFragment that hosts the pairing
 * screens as child fragments.
 */
internal class CardReadersActivity : TorlatroFragment() {

    /**
     * Scoped to the activity, so the host activity and its other fragments that ask for the same
     * type get this same view model instance.
     */
    private val viewModel by activityViewModels<CardReadersViewModel>()

    /**
     * Holds the class name of the child fragment now shown, which is also its transaction tag; it
     * starts null before any screen has been shown.
     */
    private var lastFragmentTag: String? = null

    /**
     * Kept as a field so one Observer instance is reused each time the view is created.
     */
    private val observer = Observer { state: State -> observeState(state) }

    private fun observeState(state: State) {
        // Written as an expression closed by let, so the compiler makes every State subtype appear
        // here. Initial and Loading leave the current screen in place. States that map to the same
        // fragment class, such as ConfirmCode and ConfirmCodeOnReader, do not replace the fragment
        // already on screen.
        when (state) {
            is State.Initial, is State.Loading -> Unit
            // render state
            is State.BluetoothDisabled -> replaceIfNeeded(PairBluetoothEnableFragment::class.java) { PairBluetoothEnableFragment.newInstance() }
            is State.Info -> replaceIfNeeded(InfoFragment::class.java, InfoFragment.Companion::newInstance)

            is State.Readers -> replaceIfNeeded(PairedReadersFragment::class.java, PairedReadersFragment.Companion::newInstance)
            is State.ReaderSelected -> replaceIfNeeded(ReaderInfoFragment::class.java, ReaderInfoFragment.Companion::newInstance)
            is State.SelectModel -> replaceIfNeeded(AvailableModelsFragment::class.java, AvailableModelsFragment.Companion::newInstance)
            is State.ShowPairingModeInstructions -> replaceIfNeeded(PairSetupFragment::class.java, PairSetupFragment.Companion::newInstance)
            is State.ShowPowerOnInstructions -> replaceIfNeeded(PairSetupFragment::class.java, PairSetupFragment.Companion::newInstance)
            is State.Scanning -> replaceIfNeeded(ScanningFragment::class.java, ScanningFragment.Companion::newInstance)
            is State.DirectPairScanning -> replaceIfNeeded(DirectPairScanningFragment::class.java, DirectPairScanningFragment.Companion::newInstance)
            is State.DirectPairFailed -> replaceIfNeeded(DirectPairStatusFragment::class.java, DirectPairStatusFragment.Companion::newInstance)
            is State.Bonding -> replaceIfNeeded(BondingFragment::class.java, BondingFragment.Companion::newInstance)
            is State.AdvertisingStopNeeded -> replaceIfNeeded(BondingFragment::class.java, BondingFragment.Companion::newInstance)
            is State.ConfirmCode -> replaceIfNeeded(BondingCodeFragment::class.java, BondingCodeFragment.Companion::newInstance)
            is State.ConfirmCodeOnReader -> replaceIfNeeded(BondingCodeFragment::class.java, BondingCodeFragment.Companion::newInstance)
            is State.FinalizingBonding -> replaceIfNeeded(BondingFragment::class.java, BondingFragment.Companion::newInstance)
            is State.BondSuccess -> replaceIfNeeded(BondStatusFragment::class.java, BondStatusFragment.Companion::newInstance)
            is State.BondFailed -> replaceIfNeeded(BondStatusFragment::class.java, BondStatusFragment.Companion::newInstance)
            is State.ConnectWithUsb -> replaceIfNeeded(ConnectWithUsbInstructionsFragment::class.java, ConnectWithUsbInstructionsFragment.Companion::newInstance)

            is State.Invalid -> onInvalid()
        }.let { /* exhaustive check for when */ }
    }

    /**
     * Each entry is (outgoing class, incoming class, transition). Pairs that are not listed get no
     * animation.
     */
    private val transitionRules = listOf(
        Triple(PairedReadersFragment::class.java, ReaderInfoFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_OPEN),
        Triple(ReaderInfoFragment::class.java, PairedReadersFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),

        Triple(ReaderInfoFragment::class.java, AvailableModelsFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),
        Triple(PairedReadersFragment::class.java, AvailableModelsFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_OPEN),

        Triple(AvailableModelsFragment::class.java, PairedReadersFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),
        Triple(AvailableModelsFragment::class.java, PairSetupFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_OPEN),
        Triple(PairSetupFragment::class.java, AvailableModelsFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),

        Triple(AvailableModelsFragment::class.java, ScanningFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_OPEN),
        Triple(ScanningFragment::class.java, AvailableModelsFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),

        Triple(BondingFragment::class.java, ScanningFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),
        Triple(BondStatusFragment::class.java, ScanningFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),
        Triple(BondStatusFragment::class.java, AvailableModelsFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),
        Triple(BondStatusFragment::class.java, PairedReadersFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),

        Triple(ScanningFragment::class.java, InfoFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_OPEN),
        Triple(InfoFragment::class.java, ScanningFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),

        Triple(ScanningFragment::class.java, ConnectWithUsbInstructionsFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_OPEN),
        Triple(ConnectWithUsbInstructionsFragment::class.java, ScanningFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),

        Triple(PairedReadersFragment::class.java, PairBluetoothEnableFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_OPEN),
        Triple(PairBluetoothEnableFragment::class.java, PairedReadersFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),

        Triple(ReaderInfoFragment::class.java, PairBluetoothEnableFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_OPEN),
        Triple(PairBluetoothEnableFragment::class.java, ReaderInfoFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),

        Triple(ScanningFragment::class.java, PairBluetoothEnableFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_OPEN),
        Triple(PairBluetoothEnableFragment::class.java, ScanningFragment::class.java, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE),
    )

    /**
     * The first matching pair wins. For example, PairedReadersFragment to ReaderInfoFragment gives
     * TRANSIT_FRAGMENT_OPEN, and the reverse gives TRANSIT_FRAGMENT_CLOSE. ScanningFragment to
     * BondingFragment is not listed, so the result is 0.
     */
    private fun onGetTransition(origin: Class<*>, dest: Class<*>): Int =
        transitionRules.firstOrNull { it.first == origin && it.second == dest }?.third ?: 0

    /**
     * Invalid state is not shown as a screen; it is handed to sdkViewModel.finish().
     */
    private fun onInvalid() = sdkViewModel.finish()

    private fun replaceIfNeeded(clazz: Class<*>, factory: () -> Fragment) {
        val name = clazz.name
        // Repeated emissions of a state, or of states sharing a fragment, end here, so the
        // existing fragment and its state survive.
        if (lastFragmentTag == name) return
        // The factory is called only after the tag check, so no fragment is built for a screen
        // that is already shown.
        val fragment = factory()
        // The outgoing fragment is found through lastFragmentTag. That fragment, the new one and
        // onGetTransition are passed in to set up the transaction.
        childFragmentManager.beginSharedElementTransaction(
            requireActivity(),
            childFragmentManager.findFragmentByTag(lastFragmentTag),
            fragment, this@CardReadersActivity::onGetTransition
        )
            .replace(R.id.cardreader_root_container, fragment, name)
            .commitNowAllowingStateLoss()
        // The tag is updated only after the synchronous commit, so it matches the fragment that is
        // now in the container.
        lastFragmentTag = name
    }

    /**
     * This runs only on API 33 and above, while the fragment is attached and the permission is not
     * yet granted. The result callback is empty, so a denial does not change the flow.
     */
    private fun requestPostNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context != null &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            val requestPermissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * The argument key used here must match the one read in onViewCreated.
     */
    companion object {
        fun newInstance(data: AppLinkReaderPairData): Fragment {
            return CardReadersActivity().apply {
                arguments = bundleOf("APP_LINK_DIRECT_PAIR_DATA" to data)
            }
        }
    }

    /**
     * The arguments are positional, so their order must stay in step with the parameter order of
     * the DirectPairData constructor.
     */
    private fun AppLinkReaderPairData.toDirectPairData(): DirectPairData =
        DirectPairData(
            code,
            color,
            model,
            bluetoothAddress,
            directPairType,
        )

    /**
     * The inflated layout must contain cardreader_root_container, because replaceIfNeeded puts
     * every child fragment there.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.cardreader_payment_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the observer to viewLifecycleOwner stops delivery when the view is destroyed and
        // adds it again when the view is recreated.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, observer)
        // Without app-link arguments this is null, and the view model starts without direct pair
        // data.
        var startData = arguments?.getParcelable<AppLinkReaderPairData>("APP_LINK_DIRECT_PAIR_DATA")
        // The notification permission is requested only when the flow was not started from an app
        // link.
        if (startData == null) requestPostNotificationPermission()
        viewModel.onStart(startData?.toDirectPairData())
        // Registered enabled, so back presses send the Return intent instead of the default
        // handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            // The callback is tied to viewLifecycleOwner, so it is removed along with the view.
            viewModel.intent(ReadersSettingsViewModel.ViewIntent.Return)
        }
    }
}
