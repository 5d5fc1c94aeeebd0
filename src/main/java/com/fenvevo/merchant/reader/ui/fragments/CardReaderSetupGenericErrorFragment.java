/*
 * Error screen that keeps its parent's behaviour but labels the right-hand button as retry.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.R;

public class CardReaderSetupGenericErrorFragment extends PinPlusBtSmartErrorFragment {

    public CardReaderSetupGenericErrorFragment() {
    }

    @Override
    public void initButtonsText() {
        setRightButtonText(R.string.sumup_btn_retry);
    }
}
