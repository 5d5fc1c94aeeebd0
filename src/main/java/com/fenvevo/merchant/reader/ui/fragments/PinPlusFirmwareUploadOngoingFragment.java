/*
 * Setup screen shown while firmware is sent to the reader. It draws a circular progress bar and a
 * status text, then redraws both from each FirmwareFileLoadUpdateEvent it receives on the module
 * bus. It registers for the bus in onCreate and unregisters in onDestroy. Cancel and close
 * controls are offered only when the saved reader type is not PIN_PLUS_CLESS. The screen is kept
 * on only while the fragment is resumed.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fenvevo.base.common.util.ThemeUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.FirmwareFileLoadUpdateEvent;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.merchant.reader.ui.views.CircleProgress;
import com.fenvevo.merchant.reader.util.DrawableUtils;

import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PinPlusFirmwareUploadOngoingFragment extends PinPlusSetupFragment {
    /**
     * Filled by createInstructionView and updated on every progress event, so events are expected
     * only after the view exists.
     */
    private CircleProgress mCircleProgressView;

    private TextView mStatusTextView;
    private ImageView mStatusImageView;

    /**
     * Set by the injector in onAttach; initButtonsText and onCreate read it to pick the
     * reader-specific controls.
     */
    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;

    @Override
    public View createInstructionView(ViewGroup container) {
        // Inflating against the container without attaching lets the parent layout decide where
        // the instruction view goes.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sumup_instruction_firmware_update_progress, container, false);

        mStatusTextView = view.findViewById(R.id.tv_status);
        mStatusImageView = view.findViewById(R.id.iv_status);
        mStatusTextView.setText(getString(R.string.sumup_pp_setup_text_firmware_update_ongoing));
        mCircleProgressView = view.findViewById(R.id.circle_progress);
        // Completed arc uses the theme's primary color; the remaining arc uses a fixed palette
        // color.
        mCircleProgressView.setFinishedColor(ThemeUtils.getColorFromThemeAttribute(androidx.appcompat.R.attr.colorPrimary, getContext()));
        mCircleProgressView.setUnfinishedColor(ContextCompat.getColor(requireContext(), com.fenvevo.designlib.circuitui.R.color.sumup_b_90));
        mStatusImageView.setImageDrawable(DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle, androidx.appcompat.R.attr.colorPrimary));
        return view;
    }

    @Override
    public int getLeftButtonLayout() {
        return R.layout.sumup_button_setup_secondary;
    }

    /**
     * The cast assumes the host is CardReaderSetupActivity; the activity asks the user to confirm
     * before cancelling the update.
     */
    @Override
    public void handleLeftButtonClick() {
        ((CardReaderSetupActivity)getActivity()).showConfirmCancelFWUpdateDialog();
    }

    @Override
    public void initButtonsText() {
        // PIN_PLUS_CLESS readers get no Cancel label, matching the hidden close button set in
        // onCreate.
        if (mReaderPreferencesManager.getSavedReaderType() != Reader.Type.PIN_PLUS_CLESS) {
            setLeftButtonText(R.string.sumup_btn_cancel);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so mReaderPreferencesManager is already set when
        // onCreate and initButtonsText read it.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, paired with the unregister in onDestroy.
        ReaderModuleCoreState.getBus().register(this);
        // Runs in onCreate, before PinPlusSetupFragment.onCreateView reads the flag to decide
        // whether the close button stays visible.
        setShowCloseButton(mReaderPreferencesManager.getSavedReaderType() != Reader.Type.PIN_PLUS_CLESS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep delivering progress events to a destroyed fragment.
        ReaderModuleCoreState.getBus().unregister(this);
    }

    /**
     * MAIN thread mode makes the bus deliver the event on the UI thread, so the views can be
     * changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressUpdate(FirmwareFileLoadUpdateEvent event) {
        Objects.toString(event);
        // Integer division drops the fraction: 59999 ms gives 59 s.
        long remainingTimeInSeconds = event.getEstimatedRemainingTimeMs() / 1000;
        String progressText;
        // At 100 percent the installing text wins whatever time estimate remains.
        if (event.getProgressPercent() == 100) {
            progressText = getString(R.string.sumup_pp_setup_firmware_update_installing);
        } else if (remainingTimeInSeconds > 60) {
            // The extra minute rounds up: 150000 ms gives 150 s, 150 / 60 = 2, plus 1 shows 3
            // minutes; 61 s gives 2 minutes.
            int minutesRemaining = (int) (remainingTimeInSeconds / 60) + 1;
            progressText = getString(R.string.sumup_pp_setup_firmware_update_minutes_remaining, minutesRemaining);
        } else {
            // Any estimate of 60 s or less, including 0, shows the one-minute text.
            progressText = getString(R.string.sumup_pp_setup_firmware_update_one_minute_remaining);
        }
        // The fixed ongoing text is repeated above the per-event line, separated by a blank line.
        mCircleProgressView.setProgress(event.getProgressPercent());
        mStatusTextView.setText(getString(R.string.sumup_pp_setup_text_firmware_update_ongoing) + "\n\n" + progressText);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so keep-screen-on does not carry over to whatever the activity shows
        // next.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the display awake while the update screen is in front, since the transfer can take
        // minutes.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
