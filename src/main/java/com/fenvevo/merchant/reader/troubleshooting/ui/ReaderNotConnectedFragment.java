/*
 * Troubleshooting step shown when the saved reader cannot be reached. It displays the saved
 * reader's serial suffix in bold inside a not-found message. Its caller and mode arrive as
 * serialized arguments through newInstance and are read back in onCreate. The caller decides what
 * the left button says and does: help for setup and the card reader page, or a new reader setup
 * result for checkout. The mode decides the right button's action: LONG opens help, while SHORT
 * finishes the activity with RESULT_OK.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.TextUtil;
import com.fenvevo.reader.core.CardReaderHelper;

/**
 * Troubleshooting page shown when the reader with the saved serial number
 * could not be found.
 */
public class ReaderNotConnectedFragment extends BtTroubleshootingFragment {

    /**
     * Prefixed to the serial suffix, so a suffix of "AB12" is displayed and bolded as "##AB12".
     */
    private static final String SERIAL_PLACEHOLDER = "##";

    /**
     * Bundle keys written by newInstance and read back by onCreate; both sides must use the same
     * constants.
     */
    private static final String CALLER_ARG = "caller";
    private static final String MODE_ARG = "mode";

    /**
     * Null until onCreate reads the arguments. They stay null if the fragment was built without
     * arguments, and then the switch statements below throw NullPointerException.
     */
    public BtTroubleshootingActivity.Mode mMode;
    public BtTroubleshootingActivity.Caller mCaller;

    public ReaderNotConnectedFragment() {
        // empty default constructor
    }

    /**
     * Passing values through setArguments lets the framework restore them when it recreates the
     * fragment with the empty constructor.
     */
    public static ReaderNotConnectedFragment newInstance(BtTroubleshootingActivity.Caller caller,
                                                         BtTroubleshootingActivity.Mode mode) {
        final Bundle args = new Bundle();
        args.putSerializable(MODE_ARG, mode);
        args.putSerializable(CALLER_ARG, caller);

        final ReaderNotConnectedFragment readerNotConnectedFragment = new ReaderNotConnectedFragment();
        readerNotConnectedFragment.setArguments(args);

        return readerNotConnectedFragment;
    }

    @Override
    public View createInstructionView(ViewGroup parent) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sumup_instruction_generic_status, parent, false);

        // Builds the displayed serial text from the saved reader name kept in the base class's
        // preferences manager.
        String lastFourDigits = SERIAL_PLACEHOLDER + CardReaderHelper.getSerialSuffix(mReaderPreferencesManager.getSavedReaderName());
        final TextView readerNotFoundMessage = (TextView) view.findViewById(R.id.tv_status);
        // The same string is passed as the format argument and as the substring to bold, so
        // exactly the inserted serial text is emphasized.
        readerNotFoundMessage.setText(TextUtil.createStringWithSubstringInBold(getString(R.string.sumup_reader_not_found_message, lastFourDigits), lastFourDigits));

        final ImageView readerNewNotFound = (ImageView) view.findViewById(R.id.iv_status);
        readerNewNotFound.setImageResource(R.drawable.sumup_vector_air_reader_not_found);

        return view;
    }

    @Override
    public int getLeftButtonLayout() {
        return R.layout.sumup_button_setup_secondary;
    }

    @Override
    public int getRightButtonLayout() {
        return R.layout.sumup_button_setup_primary;
    }

    @Override
    public void handleLeftButtonClick() {
        // SETUP falls through to CARD_READER_PAGE, so both open help through the presenter.
        switch (mCaller) {
            case SETUP:
                //$FALL-THROUGH$
            case CARD_READER_PAGE:
                mBtTroubleshootingPresenter.onHelpButtonClicked();
                break;
            case CHECKOUT:
                Log.dAndCrashTracker("ReaderNotConnectedFragment.handleLeftButtonClick()");
                // In checkout the presenter is told troubleshooting ended with "setup_new_reader".
                // The activity then returns RESULT_OK with the boolean extra "new_air_setup" set
                // to true and finishes.
                mBtTroubleshootingPresenter.onTroubleshootingCompleted("setup_new_reader");

                final Intent intent = new Intent();
                intent.putExtra("new_air_setup", true);

                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            default:
                // An unknown caller is only logged; the button click then does nothing.
                mObservabilityAdapter.logException("Unknown troubleshooting caller:" + mCaller);
                break;
        }
    }

    @Override
    public void handleRightButtonClick() {
        // LONG opens help. SHORT returns RESULT_OK without data and finishes. Any other mode
        // throws, unlike the left button, which only logs.
        switch (mMode) {
            case LONG:
                mBtTroubleshootingPresenter.onHelpButtonClicked();
                break;
            case SHORT:
                Log.dAndCrashTracker("ReaderNotConnectedFragment.handleRightButtonClick()");
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            default:
                throw new IllegalArgumentException("Not a valid mode: " + mMode);
        }
    }

    @Override
    public void initButtonsText() {
        // Button text per caller. The right label always comes from the mode. In setup and on the
        // card reader page the left label is help only in SHORT mode; otherwise -1 is passed.
        // Checkout always shows the add-terminal label.
        switch (mCaller) {
            case SETUP:
                //$FALL-THROUGH$
            case CARD_READER_PAGE:
                setRightButtonText(mMode.getRightButtonText());
                setLeftButtonText(mMode == BtTroubleshootingActivity.Mode.SHORT ? R.string.sumup_help : -1);
                break;
            case CHECKOUT:
                setRightButtonText(mMode.getRightButtonText());
                setLeftButtonText(R.string.sumup_pax_setup_add_terminal);
                break;
            default:
                mObservabilityAdapter.logException("Unknown troubleshooting caller:" + mCaller);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // With no arguments both fields stay null; the constants above are the only keys read.
        if (args != null) {
            mMode = (BtTroubleshootingActivity.Mode) args.getSerializable(MODE_ARG);
            mCaller = (BtTroubleshootingActivity.Caller) args.getSerializable(CALLER_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // The action bar icon is set after the base view is created, because mListener is used
        // here without a null check.
        mListener.setActionBarIcon(R.drawable.ic_close_dark_grey);
        return v;
    }
}
