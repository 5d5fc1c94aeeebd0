/*
 * Shows the Bluetooth reset options as the hub screen of the troubleshooting flow, with Done on
 * the right and a call-support button on the left. newInstance stores two flags in the arguments,
 * onCreate reads them back, and onCreateView uses them to enable Done before attaching a view
 * contract to the presenter. Asking the presenter to build the option list ends in
 * showBtResetOptions, which fills the RecyclerView with an adapter that sends taps back to this
 * fragment and from there to the presenter.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.troubleshooting.BtResetOptionAdapterLegacy;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;
import com.fenvevo.merchant.reader.ui.fragments.SetupFragment;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class BtResetHomeFragment extends BtTroubleshootingFragment implements BtResetOptionAdapterLegacy.Listener {

    /**
     * Argument key shared by newInstance and onCreate; renaming it on only one side would make
     * onCreate read false.
     */
    private static final String WERE_ALL_BT_RESET_DONE_ARG = "WERE_ALL_BT_RESET_DONE_ARG";

    private static final String HAS_DONE_ALL_BT_RESET_OPTIONS_ARG = "HAS_DONE_ALL_BT_RESET_OPTIONS_ARG";

    /**
     * Read from the arguments in onCreate and false when no arguments were set; it decides whether
     * the support button gets a label or is disabled.
     */
    public boolean mWereAllBtResetDone;

    /**
     * Also read in onCreate; onCreateView enables the Done button only when it is true.
     */
    public boolean mHasDoneAllBtResetOptions;

    private RecyclerView mBtResetOptionRecyclerView;

    @Inject
    public ReaderConfigurationModel mReaderConfigurationModel;

    @Inject
    public ReaderOSUtils mOSUtilsReader;

    /**
     * Stores each flag under its own key, so their order in the bundle does not matter, but
     * callers must pass hasDone first and wereAll second as declared.
     */
    public static BtResetHomeFragment newInstance(final boolean hasDoneAllBtResetOptions,
                                                  final boolean wereAllBtResetDone) {
        Bundle args = new Bundle();
        args.putBoolean(WERE_ALL_BT_RESET_DONE_ARG, wereAllBtResetDone);
        args.putBoolean(HAS_DONE_ALL_BT_RESET_OPTIONS_ARG, hasDoneAllBtResetOptions);
        BtResetHomeFragment fragment = new BtResetHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createInstructionView(ViewGroup parent) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.sumup_instruction_home_reset_bt, parent, false);
        // Kept for showBtResetOptions, which needs this view to exist before the presenter
        // delivers the list.
        mBtResetOptionRecyclerView = view.findViewById(R.id.reset_bt_recycler_view);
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
        // Starts a dial action toward support through the injected OS helper, which is set only
        // once onAttach has run.
        mOSUtilsReader.startIntentDialSupportAction(getActivity());
    }

    @Override
    public void handleRightButtonClick() {
        // Done leaves this screen by sending a back press to the host activity.
        getActivity().onBackPressed();
    }

    @Override
    public void initButtonsText() {
        // When not all resets were done the left label is -1, the value used here to disable the
        // button; otherwise SetupFragment supplies either the phone label or its own disable
        // value. Done is the right label in both cases.
        int textButton = mWereAllBtResetDone
                ? SetupFragment.getPhoneButtonTextOrDisable(getActivity())
                : -1/*disable button*/;
        setRightButtonText(R.string.sumup_btn_done);
        setLeftButtonText(textButton);
    }

    @Override
    public void onAttach(final Context context) {
        // Injection runs before super.onAttach so the injected fields are filled before any later
        // lifecycle step reads them.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onBtResetOptionSelected(BtResetOptionLegacy btResetOption) {
        mBtTroubleshootingPresenter.onBtResetOptionSelected(btResetOption);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave both flags false, which keeps Done disabled and the support
        // button without a label.
        final Bundle args = getArguments();
        if (args != null) {
            mWereAllBtResetDone = args.getBoolean(WERE_ALL_BT_RESET_DONE_ARG);
            mHasDoneAllBtResetOptions = args.getBoolean(HAS_DONE_ALL_BT_RESET_OPTIONS_ARG);
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Change action bar icon (chevron or cross)
        mListener.setActionBarIcon(R.drawable.ic_close_dark_grey);
        final boolean isRightButtonEnabled = mHasDoneAllBtResetOptions;
        setEnabledRightButton(isRightButtonEnabled);
        // Each navigation callback replaces this screen with a new fragment through the listener;
        // showBtResetHome builds a fresh home instance with the new flags instead of updating this
        // one.
        mViewContract = new BtTroubleshootingContract.View() {

            @Override
            public void showBtResetOptions(final List<Pair<BtResetOptionLegacy, Boolean>> btResetOptions) {
                Objects.toString(btResetOptions);
                // Passing this fragment as the adapter's listener routes option taps to
                // onBtResetOptionSelected, which hands them to the presenter.
                BtResetOptionAdapterLegacy btResetOptionAdapterLegacy = new BtResetOptionAdapterLegacy(btResetOptions, BtResetHomeFragment.this);
                mBtResetOptionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mBtResetOptionRecyclerView.setAdapter(btResetOptionAdapterLegacy);
            }

            @Override
            public void showMobileBluetoothResetInstruction() {
                mListener.showNextFragment(new PinPlusBtToggleFragment());
            }

            @Override
            public void showReaderBluetoothResetInstructions() {
                mListener.showNextFragment(BtResetAirReaderFragment.newInstance());
            }

            @Override
            public void showNextBtReaderResetInstructionPage(final int position, final int itemCount) {
                // do nothing
            }

            @Override
            public void showReaderNotConnected(BtTroubleshootingActivity.Caller caller,
                                               BtTroubleshootingActivity.Mode mode) {
                Objects.toString(caller);
                Objects.toString(mode);
                mListener.showNextFragment(ReaderNotConnectedFragment.newInstance(caller, mode));
            }

            @Override
            public void showBtResetHome(
                    final boolean hasDoneAllBtResetOptions,
                    final boolean wereAllBtResetDone) {
                mListener.showNextFragment(
                        BtResetHomeFragment.newInstance(hasDoneAllBtResetOptions, wereAllBtResetDone)
                );
            }
        };
        mBtTroubleshootingPresenter.attach(mViewContract);
        // this triggers the rendering of the list in showBtResetOptions
        final boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        mBtTroubleshootingPresenter.createBtResetOptionsList(isTablet);
        return view;
    }
}
