package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.controllers.PaymentController;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.CheckoutScreensReceivedEvent;
import com.fenvevo.merchant.reader.events.SendCheckoutRequestEvent;
import com.fenvevo.merchant.reader.events.SendManualEntryRequestEvent;
import com.fenvevo.merchant.reader.helpers.ProgressDialogHelper;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.CheckoutResponseData;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventCheckout;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.util.KeyboardUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.inject.Inject;

/**
 * The manual payment screen: the card number is typed in, a gateway checkout gives the payment's
 * public key, and the number goes to the manual entry checkout only encrypted with that key. The
 * server's answer brings the next screens.
 */
public class ManualEntryFragment extends CardReaderPaymentFragment {
    private static final String SCREEN_DATA_ARG = "SCREEN_DATA_ARG";

    @Inject
    public PaymentController mPaymentController;

    private Screen mScreenData;
    private EditText mCardNumber;

    public static ManualEntryFragment newInstance(Screen screenData) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(SCREEN_DATA_ARG, screenData);

        ManualEntryFragment fragment = new ManualEntryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * No code gives the scheme for "encrypted_pan"; this build chose the plainest one for a public
     * key string: the key as Base64 X.509 DER, RSA/ECB/PKCS1Padding, the result as Base64.
     */
    private static String encryptPan(String pan, String publicKey) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(pan.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    @Override
    public String getTitle() {
        return (mScreenData != null) ? mScreenData.getTitle() : null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mScreenData = (Screen) arguments.getSerializable(SCREEN_DATA_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sumup_fragment_manual_entry, container, false);
        mCardNumber = rootView.findViewById(R.id.manual_entry_card_number);
        rootView.findViewById(R.id.manual_entry_pay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });
        return rootView;
    }

    private void pay() {
        String pan = mCardNumber.getText().toString().replaceAll("\\D", "");
        if (pan.isEmpty()) {
            mCardNumber.setError(getString(R.string.sumup_manual_entry_card_number_missing));
            return;
        }
        KeyboardUtils.hideKeyboard(getActivity());
        // The later signature and cancel steps go to the gateway as a manual entry payment.
        mPaymentController.setDefaultApi(Directive.Api.TXGW_MANUAL_ENTRY);
        ReaderModuleCoreState.getBus().post(new SendCheckoutRequestEvent(Directive.SEND_TXGW_CHECKOUT,
                new CheckoutResponseHandler(pan)));
    }

    /** Takes the gateway checkout's data and sends the encrypted card number for it. */
    public class CheckoutResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler<rpcEventCheckout> {
        private final String mPan;

        private CheckoutResponseHandler(String pan) {
            super(ProgressDialogHelper.getProcessingDialog(getActivity()));
            mPan = pan;
        }

        @Override
        public void onError(rpcEvent event) {
            Log.e("Manual entry checkout failed: " + event.getError());
            RpcEventProgressHelper.displayErrorMessage(getString(R.string.sumup_manual_entry_failed));
        }

        @Override
        public void onSuccess(rpcEventCheckout event) {
            CheckoutResponseData checkoutData = event.getCheckoutResponseData();
            OrderModel.Instance().setTxGatewayTransactionId(checkoutData.getId());
            String encryptedPan;
            try {
                encryptedPan = encryptPan(mPan, checkoutData.getPublicKey());
            } catch (GeneralSecurityException | RuntimeException e) {
                Log.e("Could not encrypt the card number", e);
                RpcEventProgressHelper.displayErrorMessage(getString(R.string.sumup_manual_entry_failed));
                return;
            }
            ReaderModuleCoreState.getBus().post(new SendManualEntryRequestEvent(encryptedPan, checkoutData,
                    Directive.createForApiCall(Directive.Api.TXGW_MANUAL_ENTRY, Directive.Method.CHECKOUT),
                    new ManualEntryResponseHandler()));
        }
    }

    /** The manual entry checkout's answer carries the screens to show next. */
    public class ManualEntryResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler {
        private ManualEntryResponseHandler() {
            super(ProgressDialogHelper.getProcessingDialog(getActivity()));
        }

        @Override
        public void onError(rpcEvent event) {
            Log.e("Manual entry payment failed: " + event.getError());
            RpcEventProgressHelper.displayErrorMessage(getString(R.string.sumup_manual_entry_failed));
        }

        @Override
        public void onSuccess(rpcEvent event) {
            ReaderModuleCoreState.getBus().post(new CheckoutScreensReceivedEvent(event.getResultString()));
        }
    }
}
