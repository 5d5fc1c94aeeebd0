/*
 * Shows a server-sent list of payment options or installments and turns a pick into a screen
 * change. The Screen comes from the arguments or from saved state. initAdapter renders its buttons
 * with images and an optional highlighted notice, and stores each selection in
 * mSelectedEntryButton before calling onPaymentOptionSelected. That method first asks the injected
 * LocationManager whether location services are on. Only then does the choice proceed, either
 * directly or after a confirmation dialog, and it ends with a ShowCardReaderCheckoutScreenEvent
 * carrying a directive on the shared bus.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.fenvevo.base.common.location.LocationHelper;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.ShowCardReaderCheckoutScreenEvent;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.serverdriven.model.ButtonData;
import com.fenvevo.merchant.reader.serverdriven.model.Confirmation;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.ui.adapters.ListSelectionAdapter;
import com.fenvevo.merchant.reader.util.DrawableUtils;

import java.util.Map;

import javax.inject.Inject;

/**
 * Used to display payment options and installments.
 */
public class ListSelectionFragment extends CardReaderPaymentFragment {
    private static final String SCREEN_DATA_ARG = "SCREEN_DATA_ARG";
    /**
     * Supplementary-info key for the notice text shown in the info label.
     */
    private static final String SUPP_INFO_KEY = "disabled_text";

    /**
     * Kept across recreation by the paired state saver, but in onCreate the arguments copy
     * overrides the restored value whenever arguments exist.
     */
    @State
    public Screen mScreenData;
    /**
     * The last tapped entry. The location callback reads it later, and it is not part of the saved
     * state.
     */
    private ButtonData mSelectedEntryButton;
    @Inject
    public ReaderObservabilityAdapterApi mObservabilityAdapter;
    @Inject
    public LocationManager mLocationManager;

    /**
     * Needs mScreenData to be set. The "images" map is handed to the adapter as is, and the
     * adapter reports taps through the listener below.
     */
    private void initAdapter(final View view) {
        final TextView infoLabel = (TextView) view.findViewById(R.id.info_label);
        fillSuppInfo(infoLabel, mScreenData.getSuppInfo(SUPP_INFO_KEY, String.class));
        final Map<String, Object> images = mScreenData.getSuppInfo("images", Map.class);
        final ListSelectionAdapter adapter = new ListSelectionAdapter(mScreenData.getButtons(),
                images,
                new ListSelectionAdapter.OnEntrySelectedListener() {
                    @Override
                    public void onEntrySelected(final ButtonData entry) {
                        mSelectedEntryButton = entry;
                        onPaymentOptionSelected();
                    }
                });
        final RecyclerView rvPaymentOptions = (RecyclerView) view.findViewById(R.id.list_options);
        rvPaymentOptions.setAdapter(adapter);
        rvPaymentOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Null or empty text leaves the label's visibility as the layout defines it. Otherwise the
     * label is shown on a rounded background tinted with the notify theme colour.
     */
    public void fillSuppInfo(final TextView infoLabel, final String infoText) {
        if (!TextUtils.isEmpty(infoText)) {
            infoLabel.setText(infoText);
            infoLabel.setVisibility(View.VISIBLE);
            DrawableUtils.setColoredDrawableBackground(infoLabel,
                    R.drawable.generic_corner_rectangle,
                    com.fenvevo.designlib.circuitui.R.attr.sumupColorNotify);
        }
    }

    public static ListSelectionFragment newInstance(final Screen screenData) {
        final Bundle arguments = new Bundle();
        arguments.putSerializable(SCREEN_DATA_ARG, screenData);

        final ListSelectionFragment fragment = new ListSelectionFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Three outcomes. If location is enabled, the choice proceeds unless a confirmation dialog
     * takes over. If it is disabled and the check errored, the location dialog is shown. If it is
     * disabled with no error, nothing happens here.
     */
    public void onPaymentOptionSelected() {
        mLocationManager.areLocationServicesEnabled(new LocationManager.LocationStatusListener() {
            @Override
            public void onStatus(final boolean enabled, final boolean errored) {
                if (enabled) {
                    if (!confirmationRequired(mSelectedEntryButton)) {
                        postEventToChangeScreen(mSelectedEntryButton.getDirective());
                    }
                } else {
                    if (errored) {
                        showCustomDialogAlert();
                    }
                }
            }
        }, getActivity());
    }

    /**
     * Returns true when the button has a valid confirmation and a dialog has been shown. In that
     * case the dialog's buttons post the directive, so the caller must not post it too.
     */
    private boolean confirmationRequired(final ButtonData button) {
        if (button.hasValidConfirmation()) {
            // Recorded through the observability adapter as a tracked marker; nothing is thrown.
            mObservabilityAdapter.logException("PaymentOptionButtonHasValidConfirmation");
            final Runnable runOnAgree = new Runnable() {
                @Override
                public void run() {
                    postEventToChangeScreen(button.getDirective());
                }
            };

            // Stays null unless the button has a cancel directive. With null, the negative button
            // only closes the dialog and no screen change is posted.
            Runnable runOnCancel = null;
            if (button.hasCancelDirective()) {
                mObservabilityAdapter.logException("PaymentOptionButtonHasCancelDirective");
                runOnCancel = new Runnable() {
                    @Override
                    public void run() {
                        postEventToChangeScreen(button.getCancelDirective());
                    }
                };
            }

            showConfirmationDialog(button.getConfirmation(), runOnAgree, runOnCancel);

            return true;
        }

        return false;
    }

    /**
     * Every screen change from this fragment goes through the shared bus; listeners elsewhere
     * perform the transition.
     */
    private void postEventToChangeScreen(Directive directive) {
        ReaderModuleCoreState.getBus().post(new ShowCardReaderCheckoutScreenEvent(directive));
    }

    private void showConfirmationDialog(final Confirmation confirmation,
                                        final Runnable runOnAgree,
                                        final Runnable runOnCancel) {
        // This dialog is shown directly rather than through showDialog, so the base class's onStop
        // does not dismiss it.
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        final DialogInterface.OnClickListener negativeButtonListener;
        if (runOnCancel != null) {
            negativeButtonListener = new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    runOnCancel.run();
                }
            };
        } else {
            negativeButtonListener = null;
        }
        // Non-cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        alertBuilder.setCancelable(false)
                .setMessage(confirmation.getNotification().getMessage())
                .setTitle(confirmation.getNotification().getTitle())
                .setPositiveButton(confirmation.getOkText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        runOnAgree.run();
                    }
                })
                .setNegativeButton(confirmation.getCancelText(), negativeButtonListener);

        final AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    @Override
    public String getTitle() {
        return (mScreenData != null) ? mScreenData.getTitle() : null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injects this subclass's fields first; the base class's onAttach then runs its own
        // injection.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores saved state first, then lets the arguments overwrite mScreenData, so the
        // argument copy wins whenever arguments are present.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            mScreenData = (Screen) arguments.getSerializable(SCREEN_DATA_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.sumup_fragment_list_selection,
                container,
                false);

        initAdapter(rootView);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes mScreenData into outState through the paired state saver.
        StateSaver.saveInstanceState(this, outState);
    }

    /**
     * Shown only when the location status check reported an error.
     */
    public void showCustomDialogAlert() {
        LocationHelper.showLocationDialog(getActivity());
    }
}
