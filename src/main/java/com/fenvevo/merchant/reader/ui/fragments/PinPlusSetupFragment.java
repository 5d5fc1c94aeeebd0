/*
 * Base for reader-setup screens hosted by CardReaderSetupActivity. It forwards connection
 * requests, connection mode queries and counter resets to that activity. onCreateView adds a close
 * button that acts as back, hidden when subclasses turn it off beforehand. The concrete screen's
 * class name is reported as the last screen, except in the Bluetooth troubleshooting activity.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.reader.core.model.ConnectionMode;

public abstract class PinPlusSetupFragment extends SetupFragment {
    /**
     * Defaults to shown; subclasses must call setShowCloseButton before onCreateView, for example
     * in onCreate, for it to take effect.
     */
    private boolean mShowCloseButton = true;

    /**
     * The mode is stored on the activity first so handleConnectionRequest acts on the requested
     * mode.
     */
    public void attemptConnection(ConnectionMode connectionMode) {
        ((CardReaderSetupActivity) getActivity()).setConnectionMode(connectionMode);
        ((CardReaderSetupActivity) getActivity()).handleConnectionRequest();
    }

    public ConnectionMode getConnectionMode() {
        return ((CardReaderSetupActivity) getActivity()).getConnectionMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Attached to the root of the parent's view, which must be a ViewGroup.
        getLayoutInflater().inflate(R.layout.sumup_button_close, (ViewGroup) view);
        View closeButton = view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // The button is inflated and wired in every case; only its visibility depends on the flag.
        if (!mShowCloseButton) {
            closeButton.setVisibility(View.GONE);
        }

        // Checked before the cast below, which would fail in an activity that is not
        // CardReaderSetupActivity.
        if (getActivity() instanceof BtTroubleshootingActivity) {
            // BT troubleshooting does not track the last shown screen
            return view;
        }
        ((CardReaderSetupActivity) getActivity()).setLastScreen(getClass().getCanonicalName());
        return view;
    }

    /**
     * Relies on the host being CardReaderSetupActivity, like the other activity calls here.
     */
    public void resetFragmentCounter() {
        ((CardReaderSetupActivity) getActivity()).resetFragmentCounter();
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.mShowCloseButton = showCloseButton;
    }
}
