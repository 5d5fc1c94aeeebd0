/*
 * Walks the user through a list of prerequisites one at a time on a single rationale screen. The
 * list comes from the fragment arguments, sorted by prio, and is handed to RequirementsViewModel.
 * Each emission of the view model's requirements LiveData redraws the illustration, title,
 * description and button for the first entry. The button sends that entry to a runtime permission
 * request, a system settings screen, an authenticator login or elevation, or an unpin dialog while
 * the app is pinned. Those paths re-run viewModel.updatePrerequisites(), which re-emits what is
 * still missing. An empty emission posts RESULT_OK under RESULT_TAG, and the toolbar navigation
 * posts RESULT_CANCELED.
 */
package com.torlatro.sdk.core.requirements

import android.app.ActivityManager
import android.app.KeyguardManager
import android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.provider.Settings.ACTION_NFC_SETTINGS
import android.provider.Settings.ACTION_WIRELESS_SETTINGS
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.zalsavel.ui.components.illustration.OttoIllustration
import com.zalsavel.ui.components.illustration.OttoIllustrationImages
import com.zalsavel.ui.components.illustration.OttoIllustrationStyles
import com.zalsavel.ui.components.modal.OttoDialogComponent
import com.torlatro.sdk.R
import com.torlatro.sdk.TorlatroSDKImpl
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.core.auth.AuthenticatorTrigger
import com.torlatro.sdk.core.log.Loggable
import com.torlatro.sdk.core.log.debug
import com.torlatro.sdk.core.log.warn
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.permission.Permission
import com.torlatro.sdk.core.permission.Prerequisite
import com.torlatro.sdk.core.permission.identifier
import com.torlatro.sdk.core.permission.prio
import com.torlatro.sdk.ui.TorlatroFragment
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Built through Builder so that EXTRA_REQUIREMENTS carries the list. Without it,
 * getOriginalRequirements yields an empty list.
 */
internal class RequirementsFragment : TorlatroFragment(), Loggable {

    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var image: OttoIllustration
    private lateinit var button: Button
    private lateinit var background: ImageView
    private lateinit var toolbar: Toolbar
    private lateinit var requirementsLayout: View
    private lateinit var loadingView: ImageView
    /**
     * Nullable because the spinner drawable is only created once the loading delay has elapsed
     * while still loading; onDestroyView stops it only if it exists.
     */
    private var progressDrawable: CircularProgressDrawable? = null
    /**
     * Both launchers are assigned in onCreate, and each of their callbacks ends by asking the view
     * model to re-evaluate the prerequisites.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var systemFeatureLauncher: ActivityResultLauncher<Intent>
    /**
     * The factory pulls both modules from TorlatroSDKImpl.store. The first access, in onCreate,
     * therefore throws IllegalStateException when the store or either module is absent.
     */
    private val viewModel: RequirementsViewModel by viewModels { RequirementsViewModel.Factory(getPermissionModule(), getNetworkModule()) }
    private val authenticationTrigger: AuthenticatorTrigger by lazy { TorlatroSDKImpl.authenticator }

    /**
     * The initial call hides the rationale layout, schedules the delayed spinner and releases the
     * postponed enter transition. Later calls with an empty list report RESULT_OK to the parent
     * and stop. Otherwise the first non-empty emission swaps the spinner for the layout, and the
     * rest of the method renders the head entry.
     */
    private fun buildPrerequisitesUI(requirements: List<Prerequisite>, isInitial: Boolean = false) {
        if (isInitial) {
            requirementsLayout.visibility = View.GONE
            showLoadingViewWithDelay()
            startPostponedEnterTransition()
            return
        } else {
            if (requirements.isEmpty()) {
                setResult(RESULT_OK)
                return
            } else {
                if (requirementsLayout.visibility == View.GONE) {
                    loadingView.visibility = View.GONE
                    requirementsLayout.visibility = View.VISIBLE
                }
            }
        }

        // Only the head entry is shown; the remaining entries wait for later emissions after this
        // one is resolved.
        val requirement = requirements.first()
        val isAuthentication = requirement is Prerequisite.Authentication
        val isSystemFeatureNFC = requirement is Prerequisite.SystemFeature.NFC
        val isNetwork = requirement is Prerequisite.SystemFeature.Network
        val isLocationPermission = requirement is Prerequisite.Permission.Location || requirement is Prerequisite.SystemFeature.Location
        val isBluetoothPermission = requirement is Prerequisite.Permission.Bluetooth || requirement is Prerequisite.SystemFeature.Bluetooth
        // Network, location (permission or system feature) and Bluetooth entries get library
        // illustrations, while authentication and NFC use named drawables. For example,
        // SystemFeature.Bluetooth sets isBluetoothPermission, so it gets PERMISSIONS_BLUETOOTH.
        // The when below prefers imageRes; if both values are null, the image keeps what it showed
        // before.
        val imageRes = if (isNetwork) {
            OttoIllustrationImages.GENERIC_ERROR
        } else if (isLocationPermission) {
            OttoIllustrationImages.PERMISSIONS_LOCATION
        } else if (isBluetoothPermission) {
            OttoIllustrationImages.PERMISSIONS_BLUETOOTH
        } else {
            null
        }
        val imageIcon = if (isAuthentication) {
            drawableId("requirement_authentication_icon")
        } else if (isSystemFeatureNFC) {
            drawableId("requirement_nfc_icon")
        } else {
            null
        }
        // The two location variants share one title, but Bluetooth splits into a permission title
        // and a turn-on title. For example, SystemFeature.Bluetooth resolves to
        // permission_bluetooth_rationale_turn_on_title.
        val titleRes = if (isNetwork) {
            R.string.network_error_title
        } else if (requirement is Prerequisite.Permission.Location) {
            R.string.permission_location_rationale_title
        } else if (requirement is Prerequisite.SystemFeature.Location) {
            R.string.permission_location_rationale_title
        } else if (requirement is Prerequisite.Permission.Bluetooth) {
            R.string.permission_bluetooth_rationale_title
        } else if (requirement is Prerequisite.SystemFeature.Bluetooth) {
            R.string.permission_bluetooth_rationale_turn_on_title
        } else if (isAuthentication) {
            R.string.login_title
        } else if (requirement is Prerequisite.SystemFeature.NFC) {
            R.string.permission_nfc_rationale_title
        } else {
            // All cases of Prerequisite are covered above.
            throw NoWhenBranchMatchedException()
        }

        val descriptionRes = if (isNetwork) {
            R.string.network_error_description
        } else if (requirement is Prerequisite.Permission.Location) {
            R.string.permission_location_rationale_description
        } else if (requirement is Prerequisite.SystemFeature.Location) {
            R.string.permission_location_rationale_description
        } else if (requirement is Prerequisite.Permission.Bluetooth) {
            R.string.permission_bluetooth_rationale_description
        } else if (requirement is Prerequisite.SystemFeature.Bluetooth) {
            R.string.permission_bluetooth_rationale_turn_on_description
        } else if (isAuthentication) {
            R.string.login_subtitle
        } else if (requirement is Prerequisite.SystemFeature.NFC) {
            R.string.permission_nfc_rationale_description
        } else {
            // All cases of Prerequisite are covered above.
            throw NoWhenBranchMatchedException()
        }

        // Only authentication and NFC get their own button labels; every other entry shows the
        // platform OK string.
        val buttonText = if (isAuthentication) {
            R.string.login_button
        } else if (isSystemFeatureNFC) {
            R.string.permission_nfc_rationale_button
        } else {
            android.R.string.ok
        }

        when {
            imageRes != null -> image.setImageAndStyle(imageRes, OttoIllustrationStyles.DEFAULT)
            imageIcon != null -> image.setImageResource(imageIcon)
        }

        title.setText(titleRes)
        description.setText(descriptionRes)
        button.visibility = View.VISIBLE
        button.setText(buttonText)
        // The listener is replaced on every rebuild, so a click always acts on the entry currently
        // on screen.
        button.setOnClickListener {
            request(requirement)
        }
        // Elevation is started straight away without waiting for a click. Because this runs on
        // every emission, it starts again whenever an emission still has an Elevated entry at its
        // head.
        if (requirement is Prerequisite.Authentication.Elevated) {
            request(requirement)
        }
    }

    private fun elevateFailed() {
        debug { "Auth elevation <- authenticationTrigger: failed" }
    }

    /**
     * Reads the parcelable array, casts each element to Prerequisite and sorts ascending by prio.
     * sortedBy is stable, so entries with equal prio keep their Builder order. A missing bundle or
     * key gives an empty list.
     */
    private fun getOriginalRequirements(): List<Prerequisite> =
            arguments?.getParcelableArray(EXTRA_REQUIREMENTS)?.map { it as Prerequisite }
                ?.sortedBy { it.prio }
                .orEmpty()

    /**
     * Throws when the store is null or when fetch returns anything that is not a Permission, null
     * included.
     */
    private fun getPermissionModule(): Permission {
        val store = TorlatroSDKImpl.store ?: throw IllegalStateException("Register is not implemented correctly.")
        val module = store.fetch(Permission::class.java)
        if (module !is Permission) {
            throw IllegalStateException("No module found for: ${Permission::class.java}")
        }
        return module
    }

    /**
     * Same lookup as getPermissionModule, for NetworkModule.
     */
    private fun getNetworkModule(): NetworkModule {
        val store = TorlatroSDKImpl.store ?: throw IllegalStateException("Register is not implemented correctly.")
        val module = store.fetch(NetworkModule::class.java)
        if (module !is NetworkModule) {
            throw IllegalStateException("No module found for: ${NetworkModule::class.java}")
        }
        return module
    }

    /**
     * Returns false when the ActivityManager service is unavailable. On M and later only
     * LOCK_TASK_MODE_PINNED counts, so other lock-task states read as not pinned. Below M,
     * isInLockTaskMode is read instead.
     */
    private fun isAppPinned(): Boolean {
        val manager = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            else ->
                ContextCompat.getSystemService(requireContext(), ActivityManager::class.java)
        } ?: return false
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                manager.lockTaskModeState == ActivityManager.LOCK_TASK_MODE_PINNED
            else ->
                @Suppress("DEPRECATION")
                manager.isInLockTaskMode
        }
    }

    /**
     * Always false below M, which selects the rationale text meant for devices without a lock set.
     */
    private fun isDeviceSecure(): Boolean {
        val manager = requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> manager.isDeviceSecure
            else -> false
        }
    }

    /**
     * Brings back the button that the Granted path hid before starting login, so the user can
     * retry.
     */
    private fun loginFailed() {
        debug { "Auth login <- authenticationTrigger: failed" }
        button.visibility = View.VISIBLE
    }

    /**
     * Skips the dialog when detached or after the child manager has saved state, since committing
     * a DialogFragment then throws. The button is restored only when the dialog is actually shown.
     */
    private fun networkErrorDialog() {
        if (context == null || childFragmentManager.isStateSaved) {
            return
        }
        val dialog = OttoDialogComponent.Builder(requireContext())
                .setTitleText(R.string.network_error_title)
                .setMessageText(R.string.network_error_description)
                .setPrimaryBtn(R.string.network_error_ok_button)
                .setCancelable(true)
                .build()
        dialog.show(childFragmentManager, "NetworkError:TAG")
        button.visibility = View.VISIBLE
    }

    /**
     * Leaves lock-task mode first, then deals with the keyguard; tryDismissKeyguard triggers the
     * re-evaluation.
     */
    private fun onAppUnpinEvent() {
        requireActivity().stopLockTask()
        tryDismissKeyguard()
    }

    /**
     * A true result re-evaluates the prerequisites. False, or a failure other than IOException,
     * restores the button. An IOException shows the network error dialog instead.
     */
    private fun onRequestAuthentication(scope: Scope) {
        debug { "Auth login -> authenticationTrigger" }
            authenticationTrigger.login(requireActivity()) { result ->
                debug { "Auth login <- authenticationTrigger: ${result.getOrNull()}" }
                result.onSuccess {
                    if (it) {
                        viewModel.updatePrerequisites()
                    } else {
                        loginFailed()
                    }
                }.onFailure {
                    when (it) {
                        is IOException -> networkErrorDialog()
                        else -> loginFailed()
                    }
                }
            }
    }

    /**
     * Follows the same result routing as login. A false or non-IO result only logs, because the
     * Elevated path never hides the button.
     */
    private fun onRequestAuthenticationElevation(scope: Scope) {
        debug { "Auth elevation -> authenticationTrigger" }
            authenticationTrigger.elevate(requireActivity(), scope) { result ->
                debug { "Auth elevation <- authenticationTrigger: ${result.getOrNull()}" }
                result.onSuccess {
                    if (it) {
                        viewModel.updatePrerequisites()
                    } else {
                        elevateFailed()
                    }
                }.onFailure {
                    when (it) {
                        is IOException -> networkErrorDialog()
                        else -> elevateFailed()
                    }
                }
            }
    }

    /**
     * Returns without doing anything below fromApi, so a Bluetooth request (31) on an older device
     * changes nothing on screen. If the view model reports an earlier denial, the app details
     * settings page opens, and its result re-runs the evaluation. When pinned, the unpin dialog
     * comes first instead. Otherwise the runtime permission dialog is shown for the entry's
     * identifier.
     */
    private fun onRequestLocationPermission(permission: Prerequisite.Permission, fromApi: Int) {
        if (Build.VERSION.SDK_INT < fromApi) return
        val isPermanentDenied = viewModel.isDeniedBefore(permission)

        if (isPermanentDenied) {
            if (isAppPinned()) {
                onRequestUnpin()
                return
            }
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", requireContext().packageName, null)
            intent.data = uri
            systemFeatureLauncher.launch(intent)
        } else {
            permissionLauncher.launch(permission.identifier)
        }
    }

    /**
     * Stores the grant map so that a later isDeniedBefore check can steer the next request to the
     * settings page.
     */
    private fun onRequestPermissionResult(result: Map<String, Boolean>) {
        viewModel.saveRequestPermissionResult(result)
    }

    /**
     * The when covers each SystemFeature subtype, so adding a subtype forces a new branch here.
     */
    private fun onRequestSystemFeature(permission: Prerequisite.SystemFeature) {
        val intent = when (permission) {
            is Prerequisite.SystemFeature.Network ->
                Intent(ACTION_WIRELESS_SETTINGS)
            is Prerequisite.SystemFeature.Location ->
                Intent(ACTION_LOCATION_SOURCE_SETTINGS)
            is Prerequisite.SystemFeature.Bluetooth ->
                Intent(ACTION_REQUEST_ENABLE)
            is Prerequisite.SystemFeature.NFC ->
                Intent(ACTION_NFC_SETTINGS)
        }
        // If the launch throws, for example because no activity handles the intent, it is only
        // logged. No re-evaluation follows, so the same entry stays on screen.
        runCatching {
            systemFeatureLauncher.launch(intent)
        }.onFailure {
            warn(exp = it) { "ActivityNotFoundException" }
        }
    }

    /**
     * The result listener is registered before showing so the dialog's answer is received. The
     * message depends on whether the device has a secure lock.
     */
    private fun onRequestUnpin() {
        prepareFragmentResultListener()
        val text = if (isDeviceSecure()) R.string.permission_unpin_rationale_pin_set_desc else R.string.permission_unpin_rationale_pin_unset_desc
        val dialog = OttoDialogComponent.Builder(requireContext())
                .setIcon(drawableId("otto_icon_circles_warning_filled_m"))
                .setIconTint(ContextCompat.getColor(requireContext(), com.torlatro.sdk.feature.cardreader.ui.R.color.iconDefault))
                .setTitleText(R.string.permission_unpin_rationale_title)
                .setMessageText(text)
                .setPrimaryBtn(R.string.permission_unpin_rationale_button)
                .setSecondaryBtn(android.R.string.cancel)
                .setDialogFragmentRequestKey(UNPIN_DIALOG_REQUEST_KEY)
                .build()
        dialog.show(childFragmentManager, "UnpinDialog:TAG")
    }

    /**
     * The listener is tied to this fragment's lifecycle. Only the primary button leads to
     * unpinning. Any answer clears the listener, so each onRequestUnpin registers a fresh one.
     */
    private fun prepareFragmentResultListener() {
        childFragmentManager.setFragmentResultListener(UNPIN_DIALOG_REQUEST_KEY, this) { _, result ->
            val data = result.getString("BUNDLE_KEY_CTA_CLICKED")
            if (data == "BUNDLE_KEY_RESULT_PRIMARY_CTA_CLICKED") {
                onAppUnpinEvent()
            }
            childFragmentManager.clearFragmentResultListener(UNPIN_DIALOG_REQUEST_KEY)
        }
    }

    /**
     * Location permissions are requested from API 23 and Bluetooth from API 31. Both
     * authentication kinds go through the unpin dialog first while the app is pinned.
     */
    private fun request(requirement: Prerequisite) {
        when (requirement) {
            is Prerequisite.Permission.Location -> onRequestLocationPermission(requirement, 23)
            is Prerequisite.SystemFeature -> onRequestSystemFeature(requirement)
            is Prerequisite.Permission.Bluetooth -> onRequestLocationPermission(requirement, 31)
            is Prerequisite.Authentication -> when {
                isAppPinned() -> onRequestUnpin()
                else -> when (requirement) {
                    is Prerequisite.Authentication.Granted -> {
                        button.visibility = View.GONE
                        onRequestAuthentication(requirement.scope)
                    }
                    is Prerequisite.Authentication.Elevated -> {
                        onRequestAuthenticationElevation(requirement.scope)
                    }
                }
            }
        }
    }

    /**
     * Can yield null on the pre-M path, which tryDismissKeyguard handles by skipping the
     * dismissal.
     */
    private fun requestKeyguardManager() = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        else -> ContextCompat.getSystemService(requireContext(), KeyguardManager::class.java)
    }

    /**
     * This screen's own drawables, which the SDK's R class does not list, looked up by name.
     */
    private fun drawableId(name: String): Int = resources.getIdentifier(name, "drawable", requireContext().packageName)

    /**
     * The code is wrapped in a bundle under RESULT_EXTRA_CODE. When there is no parent manager,
     * nothing is posted.
     */
    private fun setResult(resultCode: Int) {
        val result = bundleOf(RESULT_EXTRA_CODE to resultCode)
        parentFragmentManagerOrNull?.setFragmentResult(RESULT_TAG, result)
    }

    /**
     * The spinner only appears if the screen is still loading 400 ms later, so fast loads never
     * flash it. The coroutine runs in the view's lifecycle scope and is cancelled with the view.
     */
    private fun showLoadingViewWithDelay() {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(400L)
            if (!isDetached && requirementsLayout.visibility == View.GONE) {
                loadingView.visibility = View.VISIBLE
                progressDrawable = CircularProgressDrawable(requireContext()).apply {
                    strokeWidth = resources.getDimension(com.torlatro.sdk.feature.qrc.R.dimen.qrc_payment_loading_stroke_width)
                    setColorSchemeColors(ResourcesCompat.getColor(resources, com.torlatro.sdk.feature.cardreader.ui.R.color.progressIndicator, null))
                    start()
                }
                loadingView.setImageDrawable(progressDrawable)
            }
        }
    }

    /**
     * On O and later the system is asked to dismiss the keyguard, and any outcome (cancel, error
     * or success) re-evaluates. If no KeyguardManager is available, nothing re-evaluates. Older
     * versions set the window flag and re-evaluate at once.
     */
    private fun tryDismissKeyguard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestKeyguardManager()?.requestDismissKeyguard(requireActivity(), object : KeyguardManager.KeyguardDismissCallback() {
                override fun onDismissCancelled() = viewModel.updatePrerequisites()

                override fun onDismissError() = viewModel.updatePrerequisites()

                override fun onDismissSucceeded() = viewModel.updatePrerequisites()
            })
        } else {
            @Suppress("DEPRECATION")
            requireActivity().window.addFlags(FLAG_DISMISS_KEYGUARD)
            viewModel.updatePrerequisites()
        }
    }

    /**
     * Registers the launchers here, because registerForActivityResult must be called before the
     * fragment is started. It then seeds the view model with the sorted argument list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onRequestPermissionResult(it)
            viewModel.updatePrerequisites()
        }
        systemFeatureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.updatePrerequisites()
        }

        viewModel.initialize(getOriginalRequirements())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Holds the enter transition for at most one second; the initial buildPrerequisitesUI call
        // releases it.
        postponeEnterTransition(1L, TimeUnit.SECONDS)
        return inflater.inflate(R.layout.requirements_fragment_rationale, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressDrawable?.stop()
    }

    /**
     * The order matters: bind the views, render the loading state, start observing, and only then
     * trigger the first evaluation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = view.findViewById(R.id.requirements_rationale_title)
        description = view.findViewById(R.id.requirements_rationale_sub_title)
        image = view.findViewById(R.id.requirements_rationale_reader_image)
        button = view.findViewById(R.id.requirements_rationale_button)
        background = view.findViewById(R.id.requirements_rationale_reader_background)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            setResult(RESULT_CANCELED)
        }
        requirementsLayout = view.findViewById(R.id.requirements_layout)
        loadingView = view.findViewById(R.id.loading_icon)
        buildPrerequisitesUI(emptyList(), true)
        viewModel.requirements.observe(viewLifecycleOwner) {
            buildPrerequisitesUI(it)
        }
        viewModel.updatePrerequisites()
    }

    /**
     * Each requirement call appends to the list. With no calls the key is never written, and the
     * fragment later reads an empty list.
     */
    class Builder {
        private var requirements: List<Prerequisite>? = null

        fun requirement(requirement: Prerequisite): Builder {
            requirements = requirements.orEmpty() + requirement
            return this
        }

        fun build(): RequirementsFragment {
            val args = Bundle()
            requirements?.let { args.putParcelableArray(EXTRA_REQUIREMENTS, it.toTypedArray()) }
            return RequirementsFragment().apply {
                arguments = args
            }
        }
    }

    internal companion object {
        const val EXTRA_REQUIREMENTS = "RequirementsFragment:EXTRA_REQUIREMENTS"

        const val RESULT_TAG = "RequirementsFragment:RESULT_TAG"
        const val RESULT_EXTRA_CODE = "RequirementsFragment:RESULT_EXTRA_CODE"

        // Result codes delivered under RESULT_EXTRA_CODE
        const val RESULT_OK = 1
        const val RESULT_CANCELED = 0

        /**
         * Shared by the unpin dialog's request key and the listener registered in
         * prepareFragmentResultListener.
         */
        private const val UNPIN_DIALOG_REQUEST_KEY = "UnpinDialog:REQUEST_KEY"
    }
}
