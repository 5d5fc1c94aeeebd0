package com.fenvevo.merchant.reader.serverdriven;

import androidx.fragment.app.Fragment;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;
import com.fenvevo.merchant.reader.serverdriven.model.Notification;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragmentFactory;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens of one server-driven checkout, by reference, as the server sent them ("screens" of a
 * response, with the reference of the screen to show next in "show_screen"). The checkout activity
 * keeps it across recreation (Serializable) and hands it to the read-card screen, which adds the
 * screens of later responses.
 */
public class CardReaderPaymentFlowState implements Serializable {

    private final Map<String, Screen> mScreens = new LinkedHashMap<>();
    private Notification mUnmatchedReaderNotification;

    /** Replaces the known screens with those of the response; a response that does not parse throws. */
    public void createScreens(String json) throws JsonParsingException {
        ScreensResponse response = JsonHelperFactory.getParser().parseModel(json, ScreensResponse.class);
        mScreens.clear();
        store(response);
    }

    /**
     * Adds (or replaces, by reference) the screens of the response and returns the reference of the
     * screen to show next; null when the response does not parse.
     */
    public String addScreens(String json) {
        try {
            return store(JsonHelperFactory.getParser().parseModel(json, ScreensResponse.class));
        } catch (JsonParsingException e) {
            Log.e("Could not parse the checkout screens", e);
            return null;
        }
    }

    private String store(ScreensResponse response) {
        if (response.mScreens != null) {
            for (Screen screen : response.mScreens) {
                mScreens.put(screen.getRef(), screen);
            }
        }
        if (response.mUnmatchedReaderNotification != null) {
            mUnmatchedReaderNotification = response.mUnmatchedReaderNotification;
        }
        return response.mShowScreen;
    }

    /** The screen with the reference, or null. */
    public Screen getScreenData(String ref) {
        return mScreens.get(ref);
    }

    /** The fragment of the screen with the reference; null for an unknown reference or screen type. */
    public Fragment getScreen(String ref, ReaderObservabilityAdapterApi observabilityAdapter) {
        Screen screen = getScreenData(ref);
        return screen != null ? CardReaderPaymentFragmentFactory.createScreenFragment(screen, this, observabilityAdapter) : null;
    }

    /** The notification the read-card screen shows when the reader does not match the payment. */
    public Notification getUnmatchedReaderNotification() {
        return mUnmatchedReaderNotification;
    }

    /** The order's total as the checkout shows it. */
    public String getOrderTotal() {
        return OrderModel.Instance().getGross();
    }

    /** The part of a checkout response that the screens are read from. */
    private static class ScreensResponse {
        private List<Screen> mScreens;
        private String mShowScreen;
        private Notification mUnmatchedReaderNotification;
    }
}
