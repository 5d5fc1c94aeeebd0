/*
 * Drives a Bluetooth troubleshooting flow. It reacts to view callbacks such as start, reset option
 * choice, reset completion, back press and slide change. For each one it updates flags, counters
 * and timings in the shared BtTroubleshootingModel, tells the active view which screen to show,
 * and reports results through ReaderTroubleshootingTracking. Between onStart and onStop it also
 * listens for card reader events on the reader module bus. Those events, and SOS clicks, are only
 * counted or reported while an air reader is saved. The phone and reader reset-done flags feed
 * both the options list and showBtResetHome, and resetTroubleshootingOptionsState clears them.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import android.util.Pair;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderDeviceInfoEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderNotFoundEvent;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BtTroubleshootingPresenter extends BtTroubleshootingContract.Presenter {

    private final ReaderConfigurationModel mReaderConfigurationModel;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final CardReaderHelper mCardReaderHelper;
    private final Analytics mAnalyticsTracker;
    private final ReaderObservabilityAdapterApi mObservabilityAdapter;
    /**
     * Holds all flow state: reset-done flags, counters, slide timings and history. It is changed
     * here and read again by ReaderTroubleshootingTracking when events are built.
     */
    private final BtTroubleshootingModel mBtTroubleshootingModel;

    @Inject
    public BtTroubleshootingPresenter(final ReaderConfigurationModel readerConfigurationModel,
            final ReaderPreferencesManager readerPreferencesManager,
            final CardReaderHelper cardReaderHelper,
            final Analytics analyticsTracker,
            final ReaderObservabilityAdapterApi observabilityAdapter,
            final BtTroubleshootingModel btTroubleshootingModel) {

        mReaderConfigurationModel = readerConfigurationModel;
        mReaderPreferencesManager = readerPreferencesManager;
        mCardReaderHelper = cardReaderHelper;
        mAnalyticsTracker = analyticsTracker;
        mObservabilityAdapter = observabilityAdapter;
        mBtTroubleshootingModel = btTroubleshootingModel;
    }


    /**
     * Only SHORT mode stores a start time. The connection attempt count rises on every start in
     * any mode. While that count is still zero, success and close_checkout results are not
     * reported.
     */
    @Override
    public void onBtTroubleshootingStarted(final BtTroubleshootingActivity.Caller caller,
            final BtTroubleshootingActivity.Mode mode) {
        Objects.toString(caller);
        Objects.toString(mode);

        if (mode == BtTroubleshootingActivity.Mode.SHORT) {
            // Start troubleshooting metrics.
            mBtTroubleshootingModel.storeTroubleshootingStartTime();
        }

        getActiveView().showReaderNotConnected(caller, mode);
        mBtTroubleshootingModel.increaseConnectionAttemptCount();
    }

    @Override
    public void onPhoneResetCompleted() {
        // The flag is set before the view is refreshed, so the two values passed to
        // showBtResetHome are read after this reset is marked done.
        mBtTroubleshootingModel.setWasPhoneBtResetDone(true);
        getActiveView().showBtResetHome(mBtTroubleshootingModel.hasDoneAllBtResetOptions(),
                mBtTroubleshootingModel.wereAllBtResetDone());
        mBtTroubleshootingModel.increasePhoneBtResetCount();
    }

    @Override
    public void onBtResetOptionSelected(final BtResetOptionLegacy btResetOptionLegacy) {
        Objects.toString(btResetOptionLegacy);

        // PHONE and TABLET lead to the same mobile instruction screen. Only READER also clears the
        // air reset metrics. A null option throws NullPointerException at the switch before any
        // branch runs.
        switch (btResetOptionLegacy) {
            case PHONE:
                getActiveView().showMobileBluetoothResetInstruction();
                break;
            case TABLET:
                getActiveView().showMobileBluetoothResetInstruction();
                break;
            case READER:
                getActiveView().showReaderBluetoothResetInstructions();
                // Metrics are cleared when the reader option is chosen, so slide times and history
                // reported later describe only this attempt.
                mBtTroubleshootingModel.resetAirBluetoothResetMetrics();
                break;
            default:
                mObservabilityAdapter.logException("BtResetOption not supported: " + btResetOptionLegacy);
                break;
        }
    }

    /**
     * Always builds a two-entry list: a phone or tablet entry, then the reader entry. Each entry
     * is paired with its done flag. The tablet entry reuses the phone flag. For example, with
     * tablet instructions on and only the phone reset done, the list is [(TABLET, true), (READER,
     * false)].
     */
    @Override
    public void createBtResetOptionsList(final boolean displayTabletInstructions) {

        final List<Pair<BtResetOptionLegacy, Boolean>> btResetOptionLegacyList = new ArrayList<>();

        // Use Phone or Tablet instructions.
        if (displayTabletInstructions) {
            btResetOptionLegacyList.add(new Pair<>(BtResetOptionLegacy.TABLET,
                    mBtTroubleshootingModel.wasPhoneBtResetDone()));
        } else {
            btResetOptionLegacyList.add(new Pair<>(BtResetOptionLegacy.PHONE,
                    mBtTroubleshootingModel.wasPhoneBtResetDone()));
        }

        btResetOptionLegacyList.add(new Pair<>(BtResetOptionLegacy.READER,
                mBtTroubleshootingModel.wasReaderBtResetDone()));

        getActiveView().showBtResetOptions(btResetOptionLegacyList);
    }

    /**
     * Unlike the aborted path, this marks the reader reset done, counts it, and reports
     * last_action "completed".
     */
    @Override
    public void onBtReaderResetCompleted(final BtTroubleshootingActivity.Caller caller) {
        Objects.toString(caller);

        // Only mark the reader bt reset as done after it was completed to show its corresponding
        // icon check in the bt options list later. Send analytics.
        mBtTroubleshootingModel.setWasReaderBtResetDone(true);
        getActiveView().showBtResetHome(mBtTroubleshootingModel.hasDoneAllBtResetOptions(),
                mBtTroubleshootingModel.wereAllBtResetDone());
        mBtTroubleshootingModel.increaseReaderBtResetCount();
        ReaderTroubleshootingTracking.trackAirBluetoothResetEvent(mAnalyticsTracker, mCardReaderHelper,
                mReaderPreferencesManager, mBtTroubleshootingModel,
                ReaderTroubleshootingTracking.VALUE_COMPLETED, caller);
    }

    /**
     * Goes back to the reset home screen, using the same done-state values as the other return
     * paths.
     */
    @Override
    public void onHelpButtonClicked() {
        getActiveView().showBtResetHome(mBtTroubleshootingModel.hasDoneAllBtResetOptions(),
                mBtTroubleshootingModel.wereAllBtResetDone());
    }

    /**
     * Only forwards the result. ReaderTroubleshootingTracking may still drop it when no connection
     * attempt was counted.
     */
    @Override
    public void onTroubleshootingCompleted(final String troubleshootingResult) {
        ReaderTroubleshootingTracking.trackReaderTroubleshootingEvent(mAnalyticsTracker,
                mCardReaderHelper,
                mReaderPreferencesManager,
                mBtTroubleshootingModel,
                troubleshootingResult);
    }

    /**
     * Clears the three done flags so the options list and home screen start unchecked. Counters
     * and timings in the model are left as they are.
     */
    @Override
    public void resetTroubleshootingOptionsState() {
        mBtTroubleshootingModel.setWereAllBtResetDone(false);
        mBtTroubleshootingModel.setWasPhoneBtResetDone(false);
        mBtTroubleshootingModel.setWasReaderBtResetDone(false);
    }

    @Override
    public void resetReaderTroubleshootingMetrics() {
        mBtTroubleshootingModel.resetReaderTroubleshootingMetrics();
    }

    /**
     * SOS clicks are counted only while an air reader is saved, the same gate used for bus events.
     */
    @Override
    public void onTroubleshootingIconClicked() {
        if (isAirTroubleshootingEnabled()) {
            mBtTroubleshootingModel.increaseSosClickCount();
        }
    }

    /**
     * Reached from onBackPressed on the air reader reset screen. It neither sets the reader done
     * flag nor raises the reset count. It only returns to the home screen and reports last_action
     * "drop_off".
     */
    private void onBtReaderResetAborted(final BtTroubleshootingActivity.Caller caller) {
        Objects.toString(caller);
        getActiveView().showBtResetHome(mBtTroubleshootingModel.hasDoneAllBtResetOptions(),
                mBtTroubleshootingModel.wereAllBtResetDone());
        ReaderTroubleshootingTracking.trackAirBluetoothResetEvent(mAnalyticsTracker, mCardReaderHelper,
                mReaderPreferencesManager, mBtTroubleshootingModel,
                ReaderTroubleshootingTracking.VALUE_DROP_OFF, caller);
    }

    /**
     * Returns false for the two fragments whose back press is handled here, and true for all
     * others, including BtResetHomeFragment after its state is saved. A null fragment name throws
     * NullPointerException at the first equals.
     */
    @Override
    public boolean onBackPressed(final String currentFragmentName,
            final BtTroubleshootingActivity.Caller caller) {

        if (currentFragmentName.equals("PinPlusBtToggleFragment")) {
            // Go back to bt options list from message screen
            getActiveView().showBtResetHome(mBtTroubleshootingModel.hasDoneAllBtResetOptions(),
                    mBtTroubleshootingModel.wereAllBtResetDone());
            return false;
        }

        if (currentFragmentName.equals("BtResetAirReaderFragment")) {
            // User was attempting to do air reader bt reset. Send analytics.
            onBtReaderResetAborted(caller);
            return false;
        }

        // Save the history of completed bt reset options while user exits flow
        if (currentFragmentName.equals("BtResetHomeFragment")) {
            // Copies the current "all options done" answer into the stored flag, so the next
            // showBtResetHome call receives it as wereAllBtResetDone.
            mBtTroubleshootingModel
                    .setWereAllBtResetDone(mBtTroubleshootingModel.hasDoneAllBtResetOptions());
        }

        return true;
    }

    /**
     * The view is told to show the page first. Then the time for the slide being left is stored
     * while the start time and index still describe it. Then the index is appended to the history,
     * and only after that are the start time and index moved to the new slide.
     */
    @Override
    public void onBtReaderResetInstructionPageChanged(final int currentSlideIndex,
            final int totalSlideCount) {

        getActiveView().showNextBtReaderResetInstructionPage(currentSlideIndex, totalSlideCount);
        mBtTroubleshootingModel.updateMillisecondsInLatestSlide();
        mBtTroubleshootingModel.updateSlidesHistory(currentSlideIndex);
        mBtTroubleshootingModel.resetCurrentSlideStartTime();
        mBtTroubleshootingModel.updateCurrentSlideIndex(currentSlideIndex);
    }

    @Override
    public void onStart() {
        // Bus registration follows the view lifecycle, so events are only received between onStart
        // and onStop.
        register();
    }

    @Override
    public void onStop() {
        unregister();
    }

    private void register() {
        ReaderModuleCoreState.getBus().register(this);
    }

    /**
     * An IllegalArgumentException from the bus, for example onStop without a prior register, is
     * swallowed so stopping never fails here.
     */
    private void unregister() {
        try {
            ReaderModuleCoreState.getBus().unregister(this);
        } catch (final IllegalArgumentException e) {
            // Ignored when not registered
        }
    }

    /**
     * Delivered on the main thread. Only the not-found and device-info subtypes act; every other
     * CardReaderEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderEvent(final CardReaderEvent event) {
        Objects.toString(event);

        if (!isAirTroubleshootingEnabled()) {
            // Return if air reader is not paired with app
            return;
        }

        // A not-found event only raises a counter. A device-info event is taken as a successful
        // end of troubleshooting and reported with result "success".
        if (event instanceof CardReaderNotFoundEvent) {
            onDeviceNotFound();

        } else if (event instanceof CardReaderDeviceInfoEvent) {
            handleCardReaderDeviceInfoEvent();
        }
    }

    private void onDeviceNotFound() {
        // Increase metric.
        mBtTroubleshootingModel.increaseReaderNotFoundEventCount();
    }

    private void handleCardReaderDeviceInfoEvent() {
        // AIR bt troubleshooting completed successfully. Send analytics.
        onTroubleshootingCompleted(ReaderTroubleshootingTracking.VALUE_SUCCESS);
    }


    /**
     * Air troubleshooting counts as enabled exactly when CardReaderHelper reports a saved air
     * reader in the stored preferences.
     */
    private boolean isAirTroubleshootingEnabled() {
        return mCardReaderHelper.isAirReaderSaved(mReaderPreferencesManager);
    }

}
