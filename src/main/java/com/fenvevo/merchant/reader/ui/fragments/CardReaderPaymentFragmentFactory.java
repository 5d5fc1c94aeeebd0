/*
 * Turns a server-sent Screen into the fragment that displays it, choosing by screen type. A
 * missing type is logged, and an unrecognised type is reported through the observability adapter;
 * both cases return null, so callers must handle a null fragment. READ_CARD also marks the current
 * order as a card payment. SIGNATURE passes a SignatureData built from the screen's supplementary
 * info and the flow state's order total instead of the Screen.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import androidx.fragment.app.Fragment;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.PaymentMethod;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.serverdriven.CardReaderPaymentFlowState;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.serverdriven.model.SignatureData;
import com.fenvevo.merchant.reader.util.BeanUtils;
import com.fenvevo.merchant.reader.util.BitmapUtils;

import java.util.Map;

public class CardReaderPaymentFragmentFactory {

    public static Fragment createScreenFragment(Screen screenData, CardReaderPaymentFlowState paymentFlowState, ReaderObservabilityAdapterApi observabilityAdapter) {
        // Checked before the switch, because switching on a null enum throws a
        // NullPointerException.
        if (screenData.getType() == null) {
            Log.e("!!! Null screen type for screen: " + screenData.getRef());
            return null;
        }
        switch (screenData.getType()) {
            // Payment options and installments share the same list fragment.
            case PAYMENT_OPTIONS:
            case INSTALLMENTS:
                return ListSelectionFragment.newInstance(screenData);

            case READ_CARD:
                // Side effect on the global order: the payment method is set to CARD when this
                // screen is created, before the fragment is shown.
                OrderModel.Instance().setPaymentMethod(PaymentMethod.CARD);
                return ReadCardFragment.newInstance(screenData, paymentFlowState);

            case MANUAL_PAYMENT:
                return ManualEntryFragment.newInstance(screenData);

            case RECEIPT:
                return TxSuccessFragment.newInstance(screenData);

            case TX_FAILED:
                return TxFailedFragment.newInstance(screenData);

            case APP_SELECT:
                return ApplicationSelectionFragment.newInstance(screenData);

            case SIGNATURE:
                return SignatureFragment.newInstance(createSignatureDataFromScreen(screenData, paymentFlowState.getOrderTotal()));

            default:
                observabilityAdapter.logException("UnknownScreenTypeForReaderModule: " + screenData.getRef());
                return null;
        }
    }

    /**
     * Fills a SignatureData in layers: first a bulk copy from supplementary info, then explicit
     * values for images and type, then the amount and the resolved scheme logo.
     */
    private static SignatureData createSignatureDataFromScreen(Screen screen, String currentOrderTotal) {
        SignatureData signatureData = new SignatureData();
        // Copies supplementary-info entries whose keys match SignatureData properties. The next
        // two lines then set images and type from their own keys.
        BeanUtils.populate(signatureData, screen.getSuppInfo());
        signatureData.setImages(screen.getSuppInfo("images", Map.class));
        signatureData.setType(screen.getSuppInfo("signature_screen_type", String.class));

        // The amount comes from the flow state and not from the screen, so it reflects the current
        // order total.
        signatureData.setAmount(currentOrderTotal);
        Map<String, String> cardSchemeLogos = signatureData.getCardSchemeLogos();
        // The logo map is reduced to a single URL for the current context; with no logos, the card
        // scheme logo is left unset.
        if (cardSchemeLogos != null) {
            signatureData.setCardSchemeLogo(BitmapUtils.getImageUrlForScreenConfiguration(ReaderModuleCoreState.Instance().getContext(), cardSchemeLogos));
        }

        return signatureData;
    }
}
