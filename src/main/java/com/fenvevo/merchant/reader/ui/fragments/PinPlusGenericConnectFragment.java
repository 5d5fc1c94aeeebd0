/*
 * Base for connect-status screens whose single left button reads OK and retries the connection
 * with the mode the host activity already holds.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.R;

public abstract class PinPlusGenericConnectFragment extends PinPlusSetupStatusFragment {

    @Override
    public void handleLeftButtonClick() {
        attemptConnection(getConnectionMode());
    }

    @Override
    public void initButtonsText() {
        setLeftButtonText(R.string.sumup_btn_ok);
    }
}
