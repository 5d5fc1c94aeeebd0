/*
 * Lists the card reader models that can be paired, backed by a view model shared across the
 * activity. Each SelectModel state is mapped into adapter rows and the list is redrawn, and only
 * then is the postponed enter transition started. Tapping a row sends a SelectModel intent back to
 * the view model, and the buy button opens a translated URL. A single looping bullet drawable is
 * shared by every row that has powered-on readers, and it is stopped when the view is destroyed.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.readers.pairing.AvailableModel
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.util.AnimatableRestarter
import java.util.concurrent.TimeUnit

internal class AvailableModelsFragment : Fragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity get this same view model and
     * its state.
     */
    private val viewModel by activityViewModels<CardReadersViewModel>()

    private lateinit var adapter: AvailableModelsAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Null when the drawable cannot be created; in that case rows show no bullet.
     */
    private var detectedReadersDrawable: AnimatedVectorDrawableCompat? = null
    private lateinit var toolbar: Toolbar
    /**
     * Runs after the browser intent is started; it does nothing by default.
     */
    private var reportClickedBuyReader: () -> Unit = {}

    companion object {
        fun newInstance(): Fragment {
            return AvailableModelsFragment()
        }
    }

    private fun onBuyReaderClick() {
        // The URL comes from the translations for the account's locale, not from a plain string
        // resource.
        val link = InternalDependencyHolder.instance.translations.translate(
            Translations.LocaleSource.Account, R.string.url_buy_card_reader
        )
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        reportClickedBuyReader()
    }

    private fun onReaderInfoClick(readerModel: ReaderModel) {
        // The row tap changes nothing here directly; any result comes back through the state
        // observer.
        viewModel.intent(ReadersSettingsViewModel.ViewIntent.SelectModel(readerModel))
    }

    private fun onSelectModel(state: ReadersSettingsViewModel.State.SelectModel) {
        // The whole list is replaced each time, so every row is rebound.
        adapter.readersInfo = state.availableModels.map { it.toReaderInfo() }
        adapter.notifyDataSetChanged()
        // Posting waits for the RecyclerView's pending layout, so the transition starts with the
        // rows already drawn. If no SelectModel state ever arrives, the one-second postpone
        // timeout starts it instead.
        recyclerView.post {
            startPostponedEnterTransition()
        }
    }

    private val observer = Observer<ReadersSettingsViewModel.State> {
        // Other states are ignored on this screen.
        when (it) {
            is ReadersSettingsViewModel.State.SelectModel -> onSelectModel(it)
            else -> Unit
        }
    }

    private fun AvailableModel.toReaderInfo(): AvailableModelsAdapter.ReaderInfo {
        val readerResources = readerModel.toReaderResources(ReaderColor.Unknown)
        // Only powered-on devices count. For example, 3 detected with 2 powered on gives "2 " plus
        // the plural text for 2, while none powered on gives a null label and no bullet.
        val poweredOnDevices = detected.filter { it.isPowerOn }

        return AvailableModelsAdapter.ReaderInfo(
            readerModel,
            ::onReaderInfoClick,
            readerResources.image,
            readerResources.textModelName,
            R.string.card_reader_connection_type_bt,
            if (poweredOnDevices.isNotEmpty()) "${poweredOnDevices.size} " + resources.getQuantityString(
                R.plurals.pairing_select_reader_detected, poweredOnDevices.size
            ) else null,
            if (poweredOnDevices.isNotEmpty()) detectedReadersDrawable else null
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pairing_fragment_available_models, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the restart callback and stopping the animation keep the shared drawable from
        // looping once the list is gone.
        detectedReadersDrawable?.clearAnimationCallbacks()
        detectedReadersDrawable?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Released in onSelectModel, or by the timeout after one second.
        postponeEnterTransition(1, TimeUnit.SECONDS)

        recyclerView = view.findViewById(R.id.pairing_available_models_list)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        adapter = AvailableModelsAdapter(layoutInflater, ::onBuyReaderClick)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // The bullet animation restarts itself while the list is attached
        detectedReadersDrawable =
            AnimatedVectorDrawableCompat.create(view.context, R.drawable.pairing_reader_detected_bullet)?.apply {
                registerAnimationCallback(AnimatableRestarter(recyclerView, this))
            }

        recyclerView.adapter = adapter

        // Tied to the view lifecycle, so states stop arriving after onDestroyView and never reach
        // the adapter of a destroyed view.
        viewModel.state.toLiveData().observe(viewLifecycleOwner, observer)
    }
}
