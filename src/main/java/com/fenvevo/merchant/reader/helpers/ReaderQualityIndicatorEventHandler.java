/*
 * Records reader quality indicators between a start call and a finishAndSend call, then reports
 * them as one observability event. start clears the buffer and registers on the module event bus,
 * and each ReaderQualityIndicatorEvent delivered afterwards is appended. finishAndSend unregisters
 * and, if anything was collected, sends each indicator as JSON together with a JSON summary and
 * the connection type. A started flag turns a double start or a finish without a start into a
 * logged warning.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;
import com.fenvevo.reader.core.pinplus.ReaderQualityIndicator;
import com.fenvevo.reader.core.pinplus.ReaderQualityIndicatorEvent;
import com.fenvevo.reader.core.pinplus.ReaderQualityIndicatorSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Singleton
public class ReaderQualityIndicatorEventHandler {

    public static final String IDENTIFIER_FAILURE = "failure";
    public static final String IDENTIFIER_PIN_PLUS_SETUP = "pinplus#setup#";
    public static final String IDENTIFIER_PIN_PLUS_CHECKOUT = "pinplus#checkout#";
    public static final String IDENTIFIER_PIN_PLUS_FWUPDATE = "pinplus#firmware_update#";

    public static final String IDENTIFIER_SUCCESS = "success";

    private static final String IDENTIFIER_PREFIX = "quality_indicator#";

    /**
     * Null until the first event after start; if it is null or empty at finish, nothing is sent.
     */
    private List<ReaderQualityIndicator> mReaderQualityIndicators;
    /**
     * True between start and finishAndSend; only those two synchronized methods change it.
     */
    private boolean mIsStarted;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final CardReaderHelper mCardReaderHelper;
    private final ReaderObservabilityAdapterApi mObservabilityAdapter;

    @Inject
    public ReaderQualityIndicatorEventHandler(
            ReaderPreferencesManager readerPreferencesManager,
            CardReaderHelper cardReaderHelper,
            ReaderObservabilityAdapterApi observabilityAdapter) {
        mReaderPreferencesManager = readerPreferencesManager;
        mCardReaderHelper = cardReaderHelper;
        mObservabilityAdapter = observabilityAdapter;
    }

    /**
     * The bus calls this on the main thread, and only while the handler is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderQualityEvent(ReaderQualityIndicatorEvent readerQualityEvent) {
        final ReaderQualityIndicator readerQualityIndicator = readerQualityEvent.getReaderQualityIndicator();
        addEvent(readerQualityIndicator);
    }

    private void addEvent(ReaderQualityIndicator event) {
        if (mReaderQualityIndicators == null)
            mReaderQualityIndicators = new ArrayList<>();
        mReaderQualityIndicators.add(event);
    }

    public synchronized void start() {
        // The buffer is cleared even when already started, so events gathered so far are dropped
        // when the warning is logged.
        mReaderQualityIndicators = null;
        if (!mIsStarted) {
            mIsStarted = true;
            ReaderModuleCoreState.getBus().register(this);
        } else {
            Log.w("Tried to start event, but last event was not finished");
        }
    }

    /**
     * Folds every indicator into one summary object and serialises it; a parser failure propagates
     * up to sendData.
     */
    private String getReaderQualityIndicatorSummary(List<ReaderQualityIndicator> indicatorList) throws JsonParsingException {
        final ReaderQualityIndicatorSummary qualityIndicatorSummary = new ReaderQualityIndicatorSummary();
        for (ReaderQualityIndicator indicator : indicatorList) {
            qualityIndicatorSummary.add(indicator);
        }
        return JsonHelperFactory.getParser().toJsonString(qualityIndicatorSummary);
    }

    private void sendData(List<ReaderQualityIndicator> indicatorList, String identifier) {
        Objects.toString(indicatorList);

        try {
            // Keys are identifier, quality_indicator_1 to quality_indicator_n, total and
            // connection_type, so three indicators give six entries. The capacity of 4 is only a
            // sizing hint.
            Map<String, String> params = new HashMap<>(4);
            params.put("identifier", identifier);
            for (int index = 0; index < indicatorList.size(); index++) {
                // Numbering starts at 1, so index 0 becomes quality_indicator_1.
                final String key = "quality_indicator_" + (index + 1);
                final String value = JsonHelperFactory.getParser().toJsonString(indicatorList.get(index));
                params.put(key, value);
            }
            final String summaryKey = "total";
            params.put(summaryKey, getReaderQualityIndicatorSummary(indicatorList));
            // The connection type is derived from the current connection mode and the saved reader
            // type.
            params.put("connection_type", mCardReaderHelper.getConnectionTypeForReporting(mCardReaderHelper.getConnectionMode(), mReaderPreferencesManager.getSavedReaderType()));
            mObservabilityAdapter.logEvent("Quality Indicators", params);
        } catch (JsonParsingException e) {
            Log.e("Failed to send quality indicator event", e);
        }
    }

    /**
     * Only the first finish after a start sends anything. The identifier gets a prefix; for
     * example, success is sent as quality_indicator#success.
     */
    public synchronized void finishAndSend(String identifier) {
        if (mIsStarted) {
            // The handler unregisters before sending, so no further events are appended to the
            // list being sent.
            ReaderModuleCoreState.getBus().unregister(this);
            mIsStarted = false;
            if (mReaderQualityIndicators != null && !mReaderQualityIndicators.isEmpty()) {
                sendData(mReaderQualityIndicators, IDENTIFIER_PREFIX + identifier);
            }
        } else {
            Log.w("Tried to finish recording but was not started before");
        }
    }
}
