/*
 * Abstract base for setup screens. onCreateView inflates a shared layout, adds the instruction
 * view that the subclass builds, then creates up to two buttons. initButtonsText decides which
 * buttons exist: it runs inside onCreateView just before the buttons are built, and a button is
 * created only when its text is not NO_SUCH_RESOURCE. Subclasses override the handle*ButtonClick
 * methods to react to clicks.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.fenvevo.merchant.reader.R;

public abstract class SetupFragment extends Fragment {
    /**
     * Sentinel value meaning "no text", which also means that button is not created.
     */
    public static final int NO_SUCH_RESOURCE = -1;

    private View mInstructionView;
    private ViewGroup mButtonContainer;
    private Button mLeftButton;
    private Button mRightButton;
    private int mRightButtonText = NO_SUCH_RESOURCE;
    private int mLeftButtonText = NO_SUCH_RESOURCE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sumup_fragment_setup, container, false);
        // The subclass gets the parent container for layout parameters, and returning null leaves
        // the instructions area empty.
        mInstructionView = createInstructionView(container);
        if (mInstructionView != null) {
            ViewGroup containerInstruction = (ViewGroup) v.findViewById(R.id.container_instructions);
            containerInstruction.addView(mInstructionView);
        }
        mButtonContainer = (ViewGroup) v.findViewById(R.id.container_buttons);
        // This must run before the checks below because it sets both texts. The base version
        // resets both to NO_SUCH_RESOURCE, so a subclass that does not override it shows no
        // buttons, and any text set earlier through setLeftButtonText or setRightButtonText is
        // discarded.
        initButtonsText();
        if (mLeftButtonText != NO_SUCH_RESOURCE) {
            // The left button is added first, so it comes before the right button in the
            // container's child order.
            mLeftButton = getButton(getLeftButtonLayout());
            mLeftButton.setText(mLeftButtonText);
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleLeftButtonClick();
                }
            });
            mButtonContainer.addView(mLeftButton);
        }
        if (mRightButtonText != NO_SUCH_RESOURCE) {
            mRightButton = getButton(getRightButtonLayout());
            mRightButton.setText(mRightButtonText);
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRightButtonClick();
                }
            });
            mButtonContainer.addView(mRightButton);
        }
        return v;
    }

    /**
     * Inflates with attachToRoot false, so the container's layout params apply but the button is
     * not yet added; callers add it after wiring the listener. getActivity() must be non-null
     * here, which holds during onCreateView.
     */
    private Button getButton(int layout) {
        return (Button) getActivity().getLayoutInflater().inflate(layout, mButtonContainer, false);
    }

    /**
     * Only valid after onCreateView created the right button; if its text was NO_SUCH_RESOURCE,
     * mRightButton is null. The same applies to the left button below.
     */
    public void setEnabledRightButton(boolean enabledRightButton) {
        mRightButton.setEnabled(enabledRightButton);
    }

    public void setEnabledLeftButton(boolean enabledLeftButton) {
        mLeftButton.setEnabled(enabledLeftButton);
    }

    /**
     * Example: on a device without telephony this returns -1, so a subclass that uses the result
     * as a button text gets no support-call button.
     */
    public static int getPhoneButtonTextOrDisable(Activity activity) {
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return R.string.sumup_btn_call_support;
        }
        return NO_SUCH_RESOURCE;
    }

    public View getInstructionView() {
        return mInstructionView;
    }

    public abstract View createInstructionView(ViewGroup container);

    public int getLeftButtonLayout() {
        return R.layout.sumup_button_setup_primary;
    }

    public int getRightButtonLayout() {
        return R.layout.sumup_button_setup_primary;
    }

    /**
     * Before the view exists this only stores the id, and initButtonsText in onCreateView can
     * still overwrite it. Once the button exists, its label is updated at once.
     */
    public void setLeftButtonText(@StringRes int textResId) {
        mLeftButtonText = textResId;

        if (mLeftButton != null) {
            mLeftButton.setText(mLeftButtonText);
        }
    }

    public void setRightButtonText(@StringRes int textResId) {
        mRightButtonText = textResId;

        if (mRightButton != null) {
            mRightButton.setText(mRightButtonText);
        }
    }

    /**
     * No-op by default, so a button whose handler is not overridden does nothing when clicked.
     */
    public void handleLeftButtonClick() {

    }

    public void handleRightButtonClick() {

    }

    public void initButtonsText() {
        mRightButtonText = NO_SUCH_RESOURCE;
        mLeftButtonText = NO_SUCH_RESOURCE;
    }
}
