/*
 * MVP contract for the troubleshooting screens: the View interface lists what the presenter can
 * ask the screen to show, and the abstract Presenter, bound to that View through BasePresenter,
 * lists the user and lifecycle events the screen reports. Several calls carry the activity's
 * Caller and Mode values.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import android.util.Pair;

import com.fenvevo.merchant.mvp.base.BasePresenter;
import com.fenvevo.merchant.mvp.base.BaseView;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;

import java.util.List;

public interface BtTroubleshootingContract {

    interface View extends BaseView {

        /**
         * Takes the same current and next id pair that onBtReaderResetInstructionPageChanged
         * receives.
         */
        void showNextBtReaderResetInstructionPage(int currentViewId, int nextViewId);

        void showBtResetHome(boolean shouldShowReaderSettings, boolean connectedToPhone);

        void showReaderBluetoothResetInstructions();

        void showMobileBluetoothResetInstruction();

        /**
         * Takes the same option and checkmark-flag pairs that BtResetOptionAdapterLegacy displays.
         */
        void showBtResetOptions(List<Pair<BtResetOptionLegacy, Boolean>> options);

        void showReaderNotConnected(BtTroubleshootingActivity.Caller caller, BtTroubleshootingActivity.Mode finishAction);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void onHelpButtonClicked();

        public abstract void onTroubleshootingIconClicked();

        public abstract boolean onBackPressed(String screenName, BtTroubleshootingActivity.Caller caller);

        public abstract void onBtReaderResetInstructionPageChanged(int currentId, int nextId);

        /**
         * Receives the Caller and Mode pair that showReaderNotConnected accepts back.
         */
        public abstract void onBtTroubleshootingStarted(BtTroubleshootingActivity.Caller caller, BtTroubleshootingActivity.Mode finishAction);

        public abstract void onBtReaderResetCompleted(BtTroubleshootingActivity.Caller caller);

        public abstract void resetReaderTroubleshootingMetrics();

        public abstract void onBtResetOptionSelected(BtResetOptionLegacy option);

        /**
         * connectedToPhone is the same flag showBtResetHome receives.
         */
        public abstract void createBtResetOptionsList(boolean connectedToPhone);

        public abstract void resetTroubleshootingOptionsState();

        public abstract void onPhoneResetCompleted();

        public abstract void onTroubleshootingCompleted(String screenName);

        public abstract void onStart();

        public abstract void onStop();
    }
}
