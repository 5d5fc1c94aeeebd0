/*
 * Shows a rationale screen when the payment view model reports that Bluetooth is off, and on OK
 * asks the system to turn Bluetooth on. onCreate postpones the enter transition. onViewCreated
 * binds the views and routes toolbar navigation to a Cancel intent. onBluetoothDisabled fills the
 * views, announces the title and releases the transition. It writes to lateinit views, so it
 * relies on onViewCreated having run first; otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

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
import com.torlatro.sdk.R
import com.torlatro.sdk.commons.accessibility.announceText
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import java.util.concurrent.TimeUnit

/**
 * Informs the user that bluetooth is disabled.
 * When user accepts, Bluetooth enable action request will be invoked.
 */
internal class BluetoothEnableFragment : PaymentFragment() {

    private lateinit var background: ImageView
    private lateinit var image: ImageView
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var button: Button
    private lateinit var toolbar: Toolbar

    private fun request() {
        // Launches the system dialog that asks the user to enable Bluetooth; 1003 is the request
        // code under which its result is returned.
        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1003)
    }

    override fun onBluetoothDisabled(state: PaymentViewModel.State.BluetoothDisabled) {
        val iconResource = R.drawable.requirement_bluetooth_icon
        val titleString = R.string.permission_bluetooth_rationale_turn_on_title
        val descriptionString = R.string.permission_bluetooth_rationale_turn_on_description

        image.visibility = View.VISIBLE
        image.setImageResource(iconResource)
        title.setText(titleString)
        (requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.let {
            // The safe cast means nothing is announced when the service lookup yields no
            // AccessibilityManager; otherwise the title is spoken so screen reader users hear
            // which screen appeared.
            it.announceText(getString(titleString))
        }
        description.setText(descriptionString)
        button.setText(android.R.string.ok)
        button.setOnClickListener { request() }

        // Ends the wait begun in onCreate, so the screen animates in only after its content is
        // set.
        startPostponedEnterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds the enter animation for at most one second; if no state arrives by then, the
        // transition starts before onBluetoothDisabled has filled the views.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.requirements_fragment_rationale, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = view.findViewById(R.id.requirements_rationale_title)
        description = view.findViewById(R.id.requirements_rationale_sub_title)
        image = view.findViewById(R.id.requirements_rationale_reader_image)
        button = view.findViewById(R.id.requirements_rationale_button)
        background = view.findViewById(R.id.requirements_rationale_reader_background)
        toolbar = view.findViewById(R.id.toolbar)

        // Back navigation is reported to the payment flow as a Cancel intent instead of being
        // handled by this fragment.
        toolbar.setNavigationOnClickListener { viewIntent(PaymentViewModel.ViewIntent.Cancel) }
    }

    companion object Factory : () -> BluetoothEnableFragment {
        /**
         * Implementing a function type lets the companion be passed wherever a () ->
         * BluetoothEnableFragment factory is expected; each call creates a new fragment.
         */
        override fun invoke() = BluetoothEnableFragment()
    }
}
