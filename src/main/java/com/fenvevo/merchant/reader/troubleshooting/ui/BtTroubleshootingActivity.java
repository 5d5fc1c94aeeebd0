/*
 * Hosts the Bluetooth troubleshooting flow, fading each step in as a fragment and serving as the
 * Listener those fragments use for navigation and action bar changes. onCreate injects the
 * presenter. onSafeCreate then clears a leftover sticky connection event and attaches a view
 * contract that reacts only to the reader-not-connected and reset-home requests. It reads the
 * required mode and the caller from the intent and reports the start to the presenter. Back
 * presses are forwarded to the presenter with the current fragment's tag and the caller, and
 * default back handling runs only if the presenter returns true.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.ui.SumUpBaseActivity;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.CardReaderConnectionResultEvent;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class BtTroubleshootingActivity extends SumUpBaseActivity implements BtTroubleshootingFragment.Listener {

    public static final int REQUEST_BLUETOOTH_TROUBLESHOOTING = 1994;
    public static final String EXTRA_NEW_AIR_SETUP = "new_air_setup";
    public static final String EXTRA_TROUBLESHOOTING_MODE = "troubleshooting_mode";
    public static final String EXTRA_TROUBLESHOOTING_CALLER = "troubleshooting_caller";

    @Inject public BtTroubleshootingContract.Presenter mBtTroubleshootingPresenter;

    private BtTroubleshootingContract.View mViewContract;
    private Caller mTroubleshootingCaller;

    /**
     * Both enums are Java enums and therefore Serializable, so they travel as serializable extras
     * and onSafeCreate reads them back with getSerializable. This static overload is separate from
     * Activity's own no-argument getIntent(), which onSafeCreate calls.
     */
    public static Intent getIntent(Context context, Mode mode, Caller caller){
        Intent intent = new Intent(context, BtTroubleshootingActivity.class);
        intent.putExtra(EXTRA_TROUBLESHOOTING_MODE, mode);
        intent.putExtra(EXTRA_TROUBLESHOOTING_CALLER, caller);
        return intent;
    }

    @Override
    public void setUpActionBar() {
        super.setUpActionBar();
        // A zero elevation removes the action bar shadow, and the title is cleared so no title
        // shows until a fragment sets one.
        getSupportActionBar().setElevation(0.0f);
        setTitle(null);
    }

    @Override
    public void onBackPressed() {
        // The presenter decides whether the back press leaves the current step. When it returns
        // false, the press is consumed and the activity stays where it is.
        if (mBtTroubleshootingPresenter.onBackPressed(getCurrentFragment().getTag(), mTroubleshootingCaller))
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter field is injected before super.onCreate, so it is already set when any
        // base-class creation logic runs.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // if activity is created again, a CardReaderConnectionResultEvent (sticky) could still be in the event bus
        ReaderModuleCoreState.getBus().removeStickyEvent(CardReaderConnectionResultEvent.class);

        Log.dAndCrashTracker("BtTroubleshootingActivity.onSafeCreate()");
        Log.dAndCrashTracker("BtTroubleshootingActivity.onSafeCreate() -- callingActivity = " + getCallingActivity());

        setContentView(R.layout.sumup_fragment_container_transparent);
        // Of the six view callbacks, only showReaderNotConnected and showBtResetHome navigate, and
        // the other four do nothing while the activity is the attached view.
        mViewContract = new BtTroubleshootingContract.View() {
            @Override
            public void showReaderNotConnected(Caller caller, Mode mode) {
                Objects.toString(caller);
                Objects.toString(mode);
                showNextFragment(ReaderNotConnectedFragment.newInstance(caller, mode));
            }

            @Override
            public void showNextBtReaderResetInstructionPage(int pageNumber, int totalInflowedInstructionPages) {}

            @Override
            public void showBtResetOptions(List<Pair<BtResetOptionLegacy, Boolean>> btResetOptionLegacies) {}

            @Override
            public void showReaderBluetoothResetInstructions() {}

            @Override
            public void showMobileBluetoothResetInstruction() {}

            @Override
            public void showBtResetHome(boolean newAirSetup, boolean fromCheckout) {
                BtResetHomeFragment fragment = BtResetHomeFragment.newInstance(newAirSetup, fromCheckout);
                showNextFragment(fragment);
            }
        };

        // The view is attached before onBtTroubleshootingStarted so the presenter can call
        // straight back into it, for example to show the first fragment.
        mBtTroubleshootingPresenter.attach(mViewContract);
        Bundle b = getIntent().getExtras();
        Object troubleshootingModeObj = b.get(EXTRA_TROUBLESHOOTING_MODE);
        // Mode is mandatory, and an intent without it fails fast here. The caller extra is not
        // checked, so mTroubleshootingCaller can be null.
        if (troubleshootingModeObj == null) {
            throw new IllegalArgumentException("Missing troubleshooting mode");
        }
        Mode troubleshootingMode = (Mode) b.getSerializable(EXTRA_TROUBLESHOOTING_MODE);
        Objects.toString(troubleshootingMode);
        mTroubleshootingCaller = (Caller) b.getSerializable(EXTRA_TROUBLESHOOTING_CALLER);
        Objects.toString(mTroubleshootingCaller);
        mBtTroubleshootingPresenter.onBtTroubleshootingStarted(mTroubleshootingCaller, troubleshootingMode);
    }

    @Override
    public Caller getTroubleshootingCaller() {
        return mTroubleshootingCaller;
    }

    @Override
    public void showNextFragment(BtTroubleshootingFragment btTroubleshootingFragment) {
        Objects.toString(btTroubleshootingFragment);
        showTroubleshootingFragment(btTroubleshootingFragment);
    }

    /**
     * All navigation funnels through the base class's fade-in transition, with no back stack
     * handling here.
     */
    private void showTroubleshootingFragment(BtTroubleshootingFragment btTroubleshootingFragment) {
        fadeInFragment(btTroubleshootingFragment);
    }

    @Override
    public void setActionBarIcon(int resId){
        getSupportActionBar().setHomeAsUpIndicator(resId);
    }

    @Override
    public void setActionBarTitle(int resId){
        getSupportActionBar().setTitle(resId);
    }

    @Override
    public void setActionBarWithoutTitle(){
        getSupportActionBar().setTitle(null);
    }

    /**
     * Each mode carries the string resource id for the right-hand button label. getRightButtonText
     * returns that id, not resolved text.
     */
    public enum Mode {
        // Right text button for short mode
        SHORT(R.string.sumup_button_retry),
        // Right text button for long mode
        LONG(R.string.sumup_help);

        private int mRightButtonText;

        Mode(final int rightButtonText) {
            mRightButtonText = rightButtonText;
        }

        public int getRightButtonText() {
            return mRightButtonText;
        }
    }

    /**
     * Identifies where troubleshooting was opened from. The caller is passed to the presenter on
     * start and on every back press, and fragments can read it through getTroubleshootingCaller.
     */
    public enum Caller {
        CHECKOUT, SETUP, CARD_READER_PAGE
    }
}
