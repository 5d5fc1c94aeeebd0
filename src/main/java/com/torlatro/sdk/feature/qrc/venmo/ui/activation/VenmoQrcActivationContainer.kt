/*
 * Hosts the Venmo QR-code activation screen inside the shared QRC activation flow. The parent
 * class gets the inner screen from onCreateActivationFragment, and this class only supplies the
 * layout and the state source. Once the view exists, every QrcActivationViewState from the view
 * model is passed on to the inherited setState.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationContainerResources
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationFragment
import com.torlatro.sdk.feature.qrc.ui.activation.QrcActivationFragment
import com.torlatro.sdk.feature.qrc.ui.activation.QrcActivationViewState
import com.torlatro.sdk.feature.qrc.venmo.R

internal open class VenmoQrcActivationContainer : QrcActivationFragment() {
    /**
     * The view model is scoped to the activity, so other fragments in that activity share it and
     * it outlives this fragment's view.
     */
    private val viewModel: VenmoQrcActivationViewModel by activityViewModels { VenmoQrcActivationViewModel.Factory() }

    /**
     * The observer is kept in a field, so one instance is reused each time the view is created
     * again.
     */
    private val observer = Observer<QrcActivationViewState> { setState(it) }
    val containerResources: ActivationContainerResources = venmoQrcActivationResources

    override fun onCreateActivationFragment(): ActivationFragment = VenmoQrcActivationFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qrc_payment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. onStart then
        // runs again each time the view is recreated.
        viewModel.viewState.observe(viewLifecycleOwner, observer)
        viewModel.onStart()
    }

    internal companion object
}
