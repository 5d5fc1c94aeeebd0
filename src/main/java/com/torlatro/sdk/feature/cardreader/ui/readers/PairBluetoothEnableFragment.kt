/*
 * Shows a screen asking the user to turn Bluetooth on, filled in from the state of a view model
 * shared with the host activity. onCreate holds the enter transition back for up to one second.
 * onViewCreated subscribes to the state and looks up the views. When a BluetoothDisabled state
 * arrives, onBluetoothDisabled sets the icon, texts and button, announces the title, and releases
 * the transition. The button opens the system prompt to enable Bluetooth, and the toolbar's
 * navigation sends a Return intent to the view model.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.torlatro.sdk.R
import com.torlatro.sdk.R.drawable
import com.torlatro.sdk.R.id
import com.torlatro.sdk.R.string
import com.torlatro.sdk.commons.accessibility.announceText
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.ui.R.layout

import java.util.concurrent.TimeUnit

class PairBluetoothEnableFragment : Fragment() {

    companion object {
        fun newInstance(): Fragment = PairBluetoothEnableFragment()
    }

    /**
     * Scoped to the activity, so this fragment shares the same view model instance with anything
     * else in that activity that asks for it this way.
     */
    private val viewModel: CardReadersViewModel by viewModels(ownerProducer = { requireActivity() })
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var button: Button
    private lateinit var image: ImageView
    private lateinit var background: ImageView
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no BluetoothDisabled state arrives, the framework starts the transition by itself
        // after one second instead of waiting forever.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(layout.requirements_fragment_rationale, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers values only once the view lifecycle is started, so the lateinit views
        // below are assigned before the first callback runs.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, stateObserver)

        title = view.findViewById(R.id.requirements_rationale_title)
        description = view.findViewById(R.id.requirements_rationale_sub_title)
        image = view.findViewById(R.id.requirements_rationale_reader_image)
        button = view.findViewById(R.id.requirements_rationale_button)
        background = view.findViewById(R.id.requirements_rationale_reader_background)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { viewModel.intent(ReadersSettingsViewModel.ViewIntent.Return) }
    }

    /**
     * Every state other than BluetoothDisabled is ignored, so the inflated layout stays as it is
     * until that state arrives.
     */
    private val stateObserver = Observer<ReadersSettingsViewModel.State> {
        when (it) {
            is ReadersSettingsViewModel.State.BluetoothDisabled -> onBluetoothDisabled()
            else -> Unit
        }
    }

    private fun onBluetoothDisabled() {
        // These locals hold resource ids and shadow the view fields of the same names, which is
        // why the lines below reach the views through this.
        val image = drawable.requirement_bluetooth_icon
        val title = string.permission_bluetooth_rationale_turn_on_title
        val description = string.permission_bluetooth_rationale_turn_on_description

        this.image.isVisible = true
        this.image.setImageResource(image)
        // The title is also read out through the accessibility manager; if that service is not
        // available, the safe cast yields null and the announcement is skipped.
        this.title.setText(title)
        (requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)
            ?.announceText(getString(title))
        this.description.setText(description)
        this.button.setText(android.R.string.ok)
        this.button.setOnClickListener { request() }

        // This runs only after the views are filled in, so the screen animates in with its final
        // content.
        startPostponedEnterTransition()
    }

    /**
     * The system shows its own prompt to turn Bluetooth on, and the outcome comes back to this
     * fragment under the request code below.
     */
    private fun request() {
        // 1003 is the request code for enabling Bluetooth
        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1003)
    }
}
