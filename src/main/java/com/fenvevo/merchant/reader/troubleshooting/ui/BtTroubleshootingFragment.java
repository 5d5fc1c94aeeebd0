/*
 * Base class for the Bluetooth troubleshooting screens. onAttach injects the shared dependencies
 * and keeps the host as the Listener when the host implements it. onCreateView builds a view
 * contract that turns presenter callbacks into Listener navigation and attaches that contract to
 * the presenter. It then resets the action bar to a back arrow with no title and, when hosted by
 * BtTroubleshootingActivity, turns off the close button before delegating view creation to the
 * superclass. onDetach drops the Listener, and every Listener call checks for null first.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;

import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusSetupFragment;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public abstract class BtTroubleshootingFragment extends PinPlusSetupFragment {
    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;
    @Inject
    public BtTroubleshootingContract.Presenter mBtTroubleshootingPresenter;
    @Inject public ReaderObservabilityAdapterApi mObservabilityAdapter;

    /**
     * Host that shows the next troubleshooting fragment and manages the action bar
     */
    public Listener mListener;
    public BtTroubleshootingContract.View mViewContract;

    @Override
    public void onAttach(Context context) {
        // Dependencies are injected before super.onAttach so they are already set for any
        // base-class attach logic.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
        // A host that is not a Listener still works, but every navigation and action bar request
        // from this fragment is then silently dropped.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        }
    }

    public interface Listener {
        void showNextFragment(BtTroubleshootingFragment nextFragment);
        BtTroubleshootingActivity.Caller getTroubleshootingCaller();
        void setActionBarIcon(int resId);
        void setActionBarTitle(int resId);
        void setActionBarWithoutTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Unlike the activity's contract, this one also handles both reset-instruction requests.
        // Only the reset-option and instruction-page callbacks are left empty.
        mViewContract = new BtTroubleshootingContract.View() {
            @Override
            public void showReaderNotConnected(BtTroubleshootingActivity.Caller caller, BtTroubleshootingActivity.Mode mode) {
                Objects.toString(caller);
                Objects.toString(mode);
                if (mListener != null) mListener.showNextFragment(ReaderNotConnectedFragment.newInstance(caller, mode));
            }

            @Override
            public void showNextBtReaderResetInstructionPage(int pageNumber, int totalInflowedInstructionPages) {}

            @Override
            public void showBtResetOptions(List<Pair<BtResetOptionLegacy, Boolean>> btResetOptionLegacies) {}

            @Override
            public void showMobileBluetoothResetInstruction() {
                if (mListener != null) mListener.showNextFragment(new PinPlusBtToggleFragment());
            }

            @Override
            public void showReaderBluetoothResetInstructions() {
                if (mListener != null) mListener.showNextFragment(BtResetAirReaderFragment.newInstance());
            }

            @Override
            public void showBtResetHome(boolean newAirSetup, boolean fromCheckout) {
                if (mListener != null) mListener.showNextFragment(BtResetHomeFragment.newInstance(newAirSetup, fromCheckout));
            }
        };
        // A new contract is created and attached on every onCreateView, so each view recreation
        // re-attaches the presenter to this fragment.
        mBtTroubleshootingPresenter.attach(mViewContract);

        if (mListener != null) {
            // R here is androidx.appcompat.R, so the icon is AppCompat's standard back arrow.
            mListener.setActionBarIcon(R.drawable.abc_ic_ab_back_material);
            mListener.setActionBarWithoutTitle();
        }

        // The close button is hidden only inside the dedicated troubleshooting activity, and the
        // flag is set before super.onCreateView runs.
        if (getActivity() instanceof BtTroubleshootingActivity) {
            setShowCloseButton(false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        // The Listener is cleared after super.onDetach so no navigation reaches a host the
        // fragment has left.
        super.onDetach();
        mListener = null;
    }
}
