/*
 * Shows a rationale screen for the first unmet requirement among those in the fragment's arguments
 * and reports a result code to the parent fragment manager. Builder writes the requirements and an
 * optional scope into the argument bundle as enum names, and onViewCreated reads them back.
 * onViewCreated then observes the requirements manager state, filtered to that list. A Denied
 * state fills the views through onRequirementsDenied, and the button calls request, which opens
 * settings, a permission prompt or login. Any other state ends with result 1, or, when a scope is
 * set, with a scope check that may lead to elevation.
 */
package com.torlatro.android.sdk.core.requirements

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zalsavel.android.commons.ext.state.toLiveData
import com.zalsavel.android.commons.network.Scope
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Success
import com.torlatro.android.sdk.core.R
import com.torlatro.android.sdk.core.auth.AuthenticationManager
import com.torlatro.android.sdk.core.context.TorlatroGlobalContext
import java.util.concurrent.TimeUnit

/**
 * A [Fragment] that will display the [Requirement] that has not been fulfilled for the view to be used.
 *
 * You can use the [RequirementsFragment.Builder] to create this fragment.
 * ```
 * val fragment = RequirementsFragment.Builder()
 *      .requirement(Requirement.BluetoothEnabled)
 *      .requirement(Requirement.Authentication)
 *      .build()
 *
 * fragmentManager
 *      .beginTransaction()
 *      .add(fragment, "TAG")
 *      .commit()
 * ```
 *
 * In order to be able to react to when the [RequirementsFragment] completes you should set a Result Listener.
 * ```
 * parentFragmentManager.setFragmentResultListener(RequirementsFragment.RESULT_TAG, this) { _, bundle ->
 *          val resultCode = bundle.getInt(RequirementsFragment.RESULT_EXTRA_CODE)
 *          if (resultCode == 1) {
 *              observableReader.observed = true
 *          } else {
 *              observableReader.observed = false
 *          }
 *    }
 * ```
 * You must use the same fragment manager as you are in when adding the [RequirementsFragment], hence the usage of parentFragmentManager.
 *
 */
public class RequirementsFragment : Fragment() {
    private lateinit var title : TextView
    private lateinit var description : TextView
    private lateinit var image : ImageView
    private lateinit var button : Button
    private lateinit var background : ImageView
    private lateinit var toolbar : Toolbar

    /**
     * The requirement currently on screen, or null before the first Denied state; it lets
     * onRequirementsDenied skip a redraw while it stays unmet.
     */
    private var requirement : Requirement? = null

    /**
     * parentFragmentManager throws when the fragment is not attached, so this returns null in that
     * case and setResult then sends nothing.
     */
    private val parentFragmentManagerOrNull : FragmentManager? get() {
        return try {
            parentFragmentManager
        } catch (e : Exception) {
            null
        }
    }
    private val requirementsManager : RequirementsManager by TorlatroGlobalContext.inject()
    private val authenticationManager : AuthenticationManager by TorlatroGlobalContext.inject()
    /**
     * Holds, for each permission, whether the last prompt answer was a denial; true makes the next
     * tap open app settings instead of prompting again.
     */
    private val deniedMap = mutableMapOf<String, Boolean>()
    /**
     * registerForActivityResult has to be called before the fragment is created, which is why this
     * is a property initializer rather than a call in a lifecycle method.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onRequestPermissionResult(it)
    }

    //region Requirements

    private fun onRequirementsDenied(requirements : List<Requirement>) {
        // Keeps the current screen while its requirement is still denied, even if the order
        // changed; for example, while BluetoothEnabled is shown, a Denied list [Authentication,
        // BluetoothEnabled] returns here and Bluetooth stays on screen.
        if (requirement?.let(requirements::contains) == true) return
        // first() needs a non-empty list, and it picks the requirement in the order given by the
        // Denied state.
        requirement = requirements.first().also { requirement ->

            val button = when (requirement) {
                Requirement.Authentication -> R.string.login_button
                else -> android.R.string.ok
            }

            // These when expressions have no else branch, so they compile only while the four
            // listed cases cover every Requirement constant.
            val image = when (requirement) {
                Requirement.Authentication -> R.drawable.requirement_authentication_icon
                Requirement.FineLocationPermission -> R.drawable.requirement_location_icon
                Requirement.LocationEnabled -> R.drawable.requirement_location_icon
                Requirement.BluetoothEnabled -> R.drawable.requirement_bluetooth_icon
            }

            val title = when (requirement) {
                Requirement.Authentication -> R.string.login_title
                Requirement.FineLocationPermission -> R.string.permission_location_rationale_title
                Requirement.LocationEnabled -> R.string.permission_location_rationale_title
                Requirement.BluetoothEnabled -> R.string.permission_bluetooth_rationale_title
            }

            val description = when (requirement) {
                Requirement.Authentication -> R.string.login_subtitle
                Requirement.FineLocationPermission -> R.string.permission_location_rationale_description
                Requirement.LocationEnabled -> R.string.permission_location_rationale_description
                Requirement.BluetoothEnabled -> R.string.permission_bluetooth_rationale_description
            }

            this.image.visibility = View.VISIBLE
            this.image.setImageResource(image)
            this.title.setText(title)
            this.description.setText(description)
            this.button.setText(button)
            // The listener captures this requirement, so each redraw replaces the action along
            // with the texts.
            this.button.setOnClickListener { request(requirement) }
        }
    }

    /**
     * Code 1 means the requirements were met and 0 means back navigation or a failure; it reaches
     * the listener registered under RESULT_TAG, and the fragment does not remove itself.
     */
    internal fun setResult(code : Int) {
        val result = Bundle()
        result.putInt(RESULT_EXTRA_CODE, code)
        parentFragmentManagerOrNull?.setFragmentResult(RESULT_TAG, result)
    }

    private fun getRequirements() : List<Requirement>? {
        // valueOf throws for a name that is not a Requirement constant, but Builder only ever
        // writes constant names.
        return arguments?.getStringArray(EXTRA_REQUIREMENTS)?.map(Requirement::valueOf)
    }

    //endregion

    //region Scopes

    internal fun onVerifyScopes(scope: Scope) {
        // A Success maps to 1 and a Failure maps to 0; any other result type sends no result.
        authenticationManager.elevate(requireActivity(), scope) { result ->
            if (result is Success) setResult(1)
            if (result is Failure) setResult(0)
        }
    }

    private fun getScope() = arguments?.getString(EXTRA_SCOPES)?.let(Scope::valueOf)

    //endregion

    //region Request

    private fun request(requirement : Requirement) {
        when (requirement) {
            Requirement.Authentication -> onRequestAuthentication()
            Requirement.FineLocationPermission -> onRequestLocationPermission()
            Requirement.LocationEnabled -> onRequestLocationEnabled()
            Requirement.BluetoothEnabled -> onRequestBluetoothEnabled()
        }
    }

    private fun onRequestAuthentication() {
        authenticationManager.login(requireActivity())
    }

    private fun onRequestLocationPermission() {
        // Below API 23 there are no runtime permissions to request, so the tap does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val rationale = deniedMap[Manifest.permission.ACCESS_FINE_LOCATION]
        // Once the permission has been denied, the user is sent to this app's details page in
        // system settings to grant it there.
        if (rationale == true) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", requireContext().packageName, null)
            startActivity(intent)
        } else {
            when {
                // On API 31 and above, fine location is requested together with coarse location,
                // because the system expects both to be requested together from that level on.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> {
                    permissionLauncher.launch(arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION))
                }
                else -> {
                    permissionLauncher.launch(arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION))
                }
            }
        }
    }

    private fun onRequestLocationEnabled() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * Both settings intents are started without a result callback; any change is picked up by the
     * state observer in onViewCreated.
     */
    private fun onRequestBluetoothEnabled() {
        @Suppress("DEPRECATION")
        startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    /**
     * Only updates deniedMap; the screen changes through the observed requirements state and not
     * from here.
     */
    private fun onRequestPermissionResult(result : Map<String, Boolean>) {
        result.forEach { (permission, granted) ->
            deniedMap[permission] = !granted
        }
    }

    //endregion

    //region Fragment Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits at most one second; the Denied branch releases it once the
        // views are filled, and otherwise the timeout releases it.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.requirements_fragment_rationale, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = view.findViewById(R.id.requirements_rationale_title)
        description = view.findViewById(R.id.requirements_rationale_sub_title)
        image = view.findViewById(R.id.requirements_rationale_reader_image)
        button = view.findViewById(R.id.requirements_rationale_button)
        background = view.findViewById(R.id.requirements_rationale_reader_background)
        toolbar = view.findViewById(R.id.toolbar)

        // Back navigation reports 0 and leaves it to the listener to remove the fragment.
        toolbar.setNavigationOnClickListener {
            setResult(0)
        }

        val scope = getScope()
        // A scope needs a login, so Authentication is placed first when missing; for example,
        // [BluetoothEnabled] with a scope becomes [Authentication, BluetoothEnabled].
        val requirements = getRequirements().orEmpty().toMutableList()
        if (scope != null && !requirements.contains(Requirement.Authentication)) {
            requirements.add(0, Requirement.Authentication)
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // lateinit views are set whenever the callback runs.
        val filteredStates = requirementsManager.state.toLiveData()
        filteredStates.observe(viewLifecycleOwner) { requirementsState ->
            when (val filteredState = requirementsState.filter(requirements)) {
                is RequirementsManager.State.Denied -> {
                    onRequirementsDenied(filteredState.requirements)
                    startPostponedEnterTransition()
                }
                else -> {
                    when (scope) {
                        // With no scope, meeting the requirements is enough to report 1.
                        null -> setResult(1)
                        else -> authenticationManager.hasScopes(scope) { hasScopesResult ->
                            if (hasScopesResult is Success) {
                                // If the scope is already granted the result is 1; otherwise
                                // onVerifyScopes asks for elevation, and that call reports the
                                // final result.
                                if (hasScopesResult.value) setResult(1) else onVerifyScopes(scope)
                            }
                            if (hasScopesResult is Failure) setResult(0)
                        }
                    }
                }
            }
        }
    }

    //endregion

    /**
     * [Builder] should be used to create the [RequirementsFragment] to be used.
     */
    public class Builder {
        /**
         * Null until the first requirement call, so build can leave the key out of the bundle.
         */
        private var requirements : List<Requirement>? = null
        private var scope : Scope? = null

        /**
         * Adds a [requirement] to constraint the view with.
         */
        public fun requirement(requirement : Requirement) : Builder = apply {
            // Keeps the order of the calls, and with it the display priority, and keeps duplicates
            // as well.
            requirements = requirements.orEmpty() + requirement
        }

        /**
         * Adds a [scope] to constraint the view with.
         */
        public fun scope(scope : Scope) : Builder = apply {
            this.scope = scope
        }

        /**
         * Builds the [RequirementsFragment] with the provided values.
         */
        public fun build() : RequirementsFragment = RequirementsFragment().apply {
            // Arguments are always set, even when empty, so getRequirements and getScope read from
            // a bundle that simply lacks the keys.
            val arguments = Bundle()
            requirements?.let {
                arguments.putStringArray(EXTRA_REQUIREMENTS, it.map(Requirement::name).toTypedArray())
            }
            scope?.let {
                arguments.putString(EXTRA_SCOPES, it.name)
            }
            this.setArguments(arguments)
        }
    }

    public companion object {
        /**
         * The keys carry the class name as a prefix so they do not clash with other entries in a
         * shared bundle or result.
         */
        private const val EXTRA_REQUIREMENTS = "RequirementsFragment:EXTRA_REQUIREMENTS"
        private const val EXTRA_SCOPES = "RequirementsFragment:EXTRA_SCOPES"
        public const val RESULT_EXTRA_CODE : String = "RequirementsFragment:RESULT_EXTRA_CODE"
        public const val RESULT_TAG : String = "RequirementsFragment:RESULT_TAG"
    }
}
