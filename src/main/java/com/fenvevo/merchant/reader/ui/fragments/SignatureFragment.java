/*
 * Shows a signature capture screen for a card payment, fills it from the SignatureData passed in
 * the fragment arguments, and sends either the drawn signature or a cancellation over the module's
 * event bus. onCreateView reads the arguments, finds and wires the views, fills them, and starts
 * loading a co-branding background. The confirm button stays disabled until the SignatureView
 * reports a non-null JSON signature. Confirming stores that JSON in mParams and posts one of two
 * events: a SendSignatureEvent with a TxGwSignatureResponseHandler (manual entry or Stone reader),
 * or an EmvUserActionEvent otherwise. Resume and pause switch the window between fullscreen
 * landscape and non-fullscreen portrait or user orientation, and toggle the host's tip label.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fenvevo.base.common.util.ThemeUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.PaymentController;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.CompleteTransactionEvent;
import com.fenvevo.merchant.reader.events.EmvUserActionEvent;
import com.fenvevo.merchant.reader.events.SendCancelPaymentEvent;
import com.fenvevo.merchant.reader.events.SendSignatureEvent;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.EmvCancelReason;
import com.fenvevo.merchant.reader.helpers.ProgressDialogHelper;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.helpers.TransactionHelper;
import com.fenvevo.merchant.reader.models.BrandingLogo;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.models.TransactionStatus;
import com.fenvevo.merchant.reader.network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventCheckout;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.merchant.reader.serverdriven.model.SignatureData;
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity;
import com.fenvevo.merchant.reader.ui.views.SignatureView;
import com.fenvevo.merchant.reader.util.DrawableUtils;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * The fragment to manage the signature view.
 */
public class SignatureFragment extends CardReaderPaymentFragment implements SignatureView.ChangeListener {

    /**
     * The key to the extra data for the screen definition.
     */
    public static final String EXTRA_SIGNATURE_SCREEN = "signature_screen";

    /**
     * The number of trailing card number digits shown in the UI.
     */
    private static final int UNMASKED_DIGITS = 4;

    /**
     * Set by Dagger in onAttach before super.onAttach. The generated injector assigns these fields
     * directly, so they cannot be private.
     */
    @Inject
    public ReaderCoreManager mReaderCoreManager;

    @Inject
    public ImageLoader mImageLoader;

    /**
     * Supplies the branding logos and is passed to the Stone reader check in setFragmentArguments.
     */
    @Inject
    public ReaderConfigurationModel mReaderConfigurationModel;

    /**
     * Its default API decides whether the payment counts as manual entry, which selects the TxGw
     * route for the signature and the cancel.
     */
    @Inject
    public PaymentController mPaymentController;

    /**
     * Used once per view creation to decide whether a Stone reader is selected.
     */
    @Inject
    public CardReaderHelper mCardReaderHelper;
    /**
     * The received rpcEvent, processed and cleared in {@link #onResume()}.
     */
    private rpcEvent mReveivedEvent;

    /**
     * The data for the signature screen to generate the UI.
     */
    private SignatureData mScreenData;

    /**
     * The signature data as JSON.
     */
    private JSONObject mSignatureData;

    /**
     * The parameters to send to TxGw.
     */
    private Params mParams;

    private SignatureView mSignatureView;
    /**
     * Shows the installments text, or is cleared to null when there are fewer than two
     * installments.
     */
    private TextView mParceladosAmount;
    private TextView mBusinessName;
    private TextView mShortLegalText;
    private WebView mLegalText;
    private View mLegalTextLayout;
    private Button mLegalTextButtonCloseTerms;
    private WebView mLongLegalText;
    private ScrollView mLongLegalTextLayout;
    private TextView mCardNumber;
    private ImageView mCardSchemeLogo;
    private Button mConfirmButton;
    /**
     * Kept from onCreateOptionsMenu so its icon can be tinted with the theme's primary colour.
     */
    private MenuItem mCancelMenuItem;
    /**
     * Set by confirmPayment and not cleared in this class, so once it is true back presses are
     * swallowed without showing the cancel dialog.
     */
    private boolean mIsSignatureConfirmed;
    /**
     * Computed in setFragmentArguments. When true, the signature and the cancel both go straight
     * to TxGw with a TxGwSignatureResponseHandler instead of being posted as EMV user actions.
     */
    private boolean mIsStoneSignature;

    /**
     * The SignatureData must be Serializable because it is stored in the argument Bundle.
     * onCreateView reads it back through setFragmentArguments, so the fragment needs this factory
     * or the same extra.
     */
    public static SignatureFragment newInstance(SignatureData signatureData) {
        Bundle data = new Bundle();
        data.putSerializable(EXTRA_SIGNATURE_SCREEN, signatureData);
        SignatureFragment f = new SignatureFragment();
        f.setArguments(data);
        return f;
    }

    /**
     * Sets the confirmed flag before sending so a back press during the request is blocked.
     * enableUi(false) keeps the button from firing twice.
     */
    private void confirmPayment() {
        mIsSignatureConfirmed = true;
        enableUi(false);
        // Send the data.
        sendCheckoutRequest();
    }

    /**
     * Removing the change listener when disabling keeps onSignatureChanged from re-enabling the
     * confirm button while the request is in flight.
     */
    private void enableUi(boolean enabled) {
        mSignatureView.setEnabled(enabled);
        mConfirmButton.setEnabled(enabled);
        mSignatureView.setOnChangeListener(enabled ? this : null);
    }

    private void findViews(View v) {
        mSignatureView = v.findViewById(R.id.signature_widget_view);
        mParceladosAmount = v.findViewById(R.id.parcelados_amount);
        mBusinessName = v.findViewById(R.id.business_name);
        mShortLegalText = v.findViewById(R.id.short_legal_text);
        mLegalText = v.findViewById(R.id.legal_text);
        mLegalTextLayout = v.findViewById(R.id.layout_legal_text);
        mLegalTextButtonCloseTerms = v.findViewById(R.id.button_legal_text_close_terms);
        mLongLegalText = v.findViewById(R.id.long_legal_text);
        mLongLegalTextLayout = v.findViewById(R.id.layout_long_legal_text);
        mCardNumber = v.findViewById(R.id.cc_number);
        mCardSchemeLogo = v.findViewById(R.id.card_scheme);
        mConfirmButton = v.findViewById(R.id.button_confirm);
    }

    /**
     * Keeps only the last four characters, so "************1234" gives "1234". The card number
     * must be non-null and at least four characters long, or substring throws.
     */
    private String getFormattedCardNumber() {
        String cardNumber = mScreenData.getCardNumber();
        int length = cardNumber.length();
        return cardNumber.substring(length - UNMASKED_DIGITS, length);
    }

    @Nullable
    private String getParceladosString() {
        // Reads the installments pass-through value from the OrderModel singleton.
        OrderModel order = OrderModel.Instance();
        // The cast requires the value to be stored as a Double or to be absent. For example, 3.0
        // formats the string with 3, while 1.0 or no value returns null, which clears the text
        // view.
        Double installments = (Double) order.getPassThroughParams().get(Params.PassThroughKey.INSTALLMENTS);

        if (installments != null && installments >= 2) {
            return getString(R.string.sumup_signature_in_parcelados, installments.intValue());
        } else {
            return null;
        }
    }

    /**
     * Hides the whole legal text overlay, so the next back press falls through to
     * handleOnBackPressed's other branches.
     */
    private void hideLongLegalText() {
        mLegalTextLayout.setVisibility(View.GONE);
    }

    /**
     * Confirm starts disabled and is enabled only by onSignatureChanged once a signature exists.
     */
    private void initViews() {
        mSignatureView.setOnChangeListener(this);
        mLegalTextButtonCloseTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLongLegalText();
            }
        });
        mConfirmButton.setText(mScreenData.getPayButtonText());
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmPayment();
            }
        });
        mConfirmButton.setEnabled(false);
    }

    private boolean isManualEntry() {
        return mPaymentController.getDefaultApi() == Directive.Api.TXGW_MANUAL_ENTRY;
    }

    /**
     * Used only for the SIGNATURE_ELV type. It makes the short text open the full legal overlay on
     * tap and colours it with the theme's colorPrimary.
     */
    private void linkifyShortLegalText() {
        mShortLegalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLongLegalText();
            }
        });
        int primaryTextColor = ThemeUtils.getColorFromThemeAttribute(androidx.appcompat.R.attr.colorPrimary, requireContext());
        mShortLegalText.setTextColor(primaryTextColor);
    }

    /**
     * Sends the signature, directly to TxGw for manual entry and Stone readers, otherwise as an EMV user action.
     */
    private void sendCheckoutRequest() {
        // Add signature info into the parameters
        mParams.put(Params.Key.SIGNATURE, mSignatureData);
        // Manual entry and Stone readers send the signature straight to TxGw and report SUCCESSFUL
        // through the handler on success. Every other case goes through the EMV user-action flow.
        if ((isManualEntry() || mIsStoneSignature)) {
            ReaderModuleCoreState.getBus().post(new SendSignatureEvent(mParams, new TxGwSignatureResponseHandler(TransactionStatus.SUCCESSFUL)));
        } else {
            // No response handler is attached on this route. The event carries only the parameters
            // and a processing dialog.
            ReaderModuleCoreState.getBus().post(new EmvUserActionEvent(EmvUserActionEvent.UserAction.SIGNATURE)
                    .setParams(mParams).setProgressDialog(ProgressDialogHelper.getProcessingDialog(getActivity())));
        }
    }

    /**
     * Try to set the co-branding image as the signature background, if present.
     */
    private void setCoBrandingImage() {
        // Uses the first logo that yields a URL for the "signature_android" usage and then stops.
        // Logos without such a URL are skipped, and an empty list leaves the default background.
        List<BrandingLogo> brandingLogos = mReaderConfigurationModel.getBrandingLogos();
        String baseUrl = getString(R.string.sumup_setting_image_folder);

        if (!brandingLogos.isEmpty()) {
            for (BrandingLogo brandingLogo : brandingLogos) {
                String imageUrl = brandingLogo.getImageUrlForUsageAndResolution("signature_android", baseUrl);

                if (imageUrl != null) {
                    // Loading is asynchronous. Only a successful load changes the background; a
                    // failure or cancellation leaves it as it is.
                    mImageLoader.loadImage(imageUrl, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            BitmapDrawable background = new BitmapDrawable(mSignatureView.getResources(), loadedImage);
                            mSignatureView.setBackground(background);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Runs at the start of onCreateView, so mParams is recreated whenever the view is rebuilt and
     * any earlier signature parameters are dropped.
     */
    private void setFragmentArguments(Bundle arguments) {
        mScreenData = (SignatureData) arguments.getSerializable(EXTRA_SIGNATURE_SCREEN);
        mIsStoneSignature = mCardReaderHelper.isStoneReaderSelected(mReaderConfigurationModel);
        mParams = new Params();
    }

    /**
     * Passing true gives fullscreen sensor landscape for signing. Passing false restores
     * non-fullscreen mode with sensor portrait on phones, or the user's orientation on tablets.
     * Clearing the opposite flag first keeps both window flags from being set together.
     */
    private void setLandscapeOrientation(boolean fullscreen) {
        Activity activity = getActivity();
        Window window = activity.getWindow();

        // Switch between fullscreen and forced non-fullscreen mode
        window.clearFlags(fullscreen ? WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN : WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(fullscreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        int orientation;

        if (fullscreen) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);

            if (isTablet) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_USER;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            }
        }

        activity.setRequestedOrientation(orientation);
    }

    /**
     * Only if the user confirms the dialog is a cancel sent, using the same two routes as the
     * signature. The TxGw route reports CANCELLED_IN_APP on success; the other route posts an EMV
     * CANCEL user action.
     */
    private void showCancelPaymentDialog() {
        showConfirmCancelPayment(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ((isManualEntry() || mIsStoneSignature)) {
                    ReaderModuleCoreState.getBus().post(
                            new SendCancelPaymentEvent(EmvCancelReason.CANCELLATION_BY_USER, new TxGwSignatureResponseHandler(TransactionStatus.CANCELLED_IN_APP)));
                } else {
                    ReaderModuleCoreState.getBus().post(new EmvUserActionEvent(EmvUserActionEvent.UserAction.CANCEL));
                }
            }
        }, null);
    }

    private void showLongLegalText() {
        mLegalTextLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only when the host is CardReaderPaymentAPIDrivenPageActivity; any other host is left
     * untouched.
     */
    private void showTipLabelIfAdded(boolean visible) {
        Activity activity = getActivity();

        if (activity instanceof CardReaderPaymentAPIDrivenPageActivity) {
            ((CardReaderPaymentAPIDrivenPageActivity) activity).updateTipLabel(visible);
        }
    }

    /**
     * Fills the UI using the data in the model.
     */
    public void fillSignatureView(SignatureData screenData) {
        // onCreateView passes mScreenData itself, so the parameter and the field read here refer
        // to the same data.
        mBusinessName.setText(mScreenData.getToBusiness());

        // Skips the logo load when the logo URL is null or empty.
        if (!TextUtils.isEmpty(screenData.getCardSchemeLogo())) {
            mImageLoader.displayImage(screenData.getCardSchemeLogo(), mCardSchemeLogo);
        }

        mParceladosAmount.setText(getParceladosString());
        mCardNumber.setText(getFormattedCardNumber());

        // SIGNATURE_CREDIT shows the legal text directly. SIGNATURE_ELV shows a short text that
        // opens the full HTML text in an overlay. SIGNATURE_ELV_LONG shows the full HTML text in
        // its own scroll layout. Any other type adds no legal text.
        switch (mScreenData.getType()) {
            case SIGNATURE_CREDIT:
                mShortLegalText.setText(mScreenData.getLegalText());
                break;
            case SIGNATURE_ELV:
                mShortLegalText.setText(mScreenData.getShortLegalText());
                mLegalText.loadData(mScreenData.getLegalText(), "text/html; charset=utf-8", "UTF-8");
                linkifyShortLegalText();
                break;
            case SIGNATURE_ELV_LONG:
                mLongLegalText.loadData(mScreenData.getLegalText(), "text/html; charset=utf-8", "UTF-8");
                mLongLegalTextLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Always consumes the back press. It first closes the legal overlay if it is shown, then
     * ignores the press once the signature is confirmed, and otherwise asks whether to cancel the
     * payment.
     */
    @Override
    public boolean handleOnBackPressed() {
        if (mLegalTextLayout.getVisibility() == View.VISIBLE) {
            hideLongLegalText();
            return true;
        } else if (mIsSignatureConfirmed) {
            // Block back button if the payment is confirmed and being sent.
            return true;
        } else {
            // Request the user to confirm the cancellation of payment.
            showCancelPaymentDialog();
            return true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hide the home and up buttons in the action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so the fields are set before any later lifecycle
        // step uses them.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.signature, menu);
        mCancelMenuItem = menu.findItem(R.id.signature_menu_cancel);
        // Tints the cancel icon with the theme's colorPrimary attribute.
        mCancelMenuItem.setIcon(DrawableUtils.getColoredDrawable(getContext(), R.drawable.ic_action_remove, androidx.appcompat.R.attr.colorPrimary));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The arguments must be read before initViews and fillSignatureView, which use
        // mScreenData, and the views must be found before they are wired.
        setFragmentArguments(getArguments());
        View fragmentView = inflater.inflate(R.layout.sumup_fragment_signature_view, container, false);
        findViews(fragmentView);
        initViews();
        fillSignatureView(mScreenData);
        setHasOptionsMenu(true);
        setCoBrandingImage();
        return fragmentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.signature_menu_cancel) {
            showCancelPaymentDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        showTipLabelIfAdded(false);
        setLandscapeOrientation(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enters fullscreen landscape on every resume; onPause reverts it so other screens are not
        // left locked.
        setLandscapeOrientation(true);

        // A stored event becomes a single CompleteTransactionEvent and is then cleared so it is
        // not reported twice. An error reports SERVER_CONNECTION_LOST with the event's transaction
        // id. Otherwise the event is cast to rpcEventCheckout and its own status and result are
        // passed on.
        if (mReveivedEvent != null) {
            if (mReveivedEvent.isError()) {
                ReaderModuleCoreState.getBus().post(new CompleteTransactionEvent(mReveivedEvent.getTransactionId(), TransactionStatus.SERVER_CONNECTION_LOST, mReveivedEvent.getResultString()));

            } else {
                rpcEventCheckout checkoutEvent = (rpcEventCheckout) mReveivedEvent;
                ReaderModuleCoreState.getBus().post(new CompleteTransactionEvent(checkoutEvent.getCheckoutTransactionId(), checkoutEvent.getTransactionStatus(), checkoutEvent.getResultString()));
            }

            mReveivedEvent = null;
        }

        showTipLabelIfAdded(true);
    }

    @Override
    public void onSignatureChanged() {
        // A null result from toJson means there is no usable signature, which keeps confirm
        // disabled; any non-null result enables it.
        mSignatureData = mSignatureView.toJson();
        mConfirmButton.setEnabled(mSignatureData != null);
    }

    @Override
    public String getTitle() {
        // No title to display
        return "";
    }

    /**
     * The response handler for the signature or cancellation sent to TxGw.
     */
    public class TxGwSignatureResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler<rpcEventEmvServerResponse> {
        /**
         * The status reported on success: SUCCESSFUL for a signature and CANCELLED_IN_APP for a
         * cancel.
         */
        private final TransactionStatus mTxStatus;

        public TxGwSignatureResponseHandler(TransactionStatus txStatus) {
            // Calls getActivity() during construction, so the handler must be created while the
            // fragment is attached.
            super(ProgressDialogHelper.getProcessingDialog(getActivity()));
            this.mTxStatus = txStatus;
        }

        private void sendCompletionEvent(TransactionStatus transactionStatus, String resultCode) {
            // Takes the transaction id from the OrderModel singleton, not from the response.
            ReaderModuleCoreState.getBus().post(new CompleteTransactionEvent(OrderModel.Instance().getTransactionId(), transactionStatus, resultCode));
        }

        @Override
        public void onError(rpcEvent event) {
            // Any error reports FAILED with no result code, whether a signature or a cancel was
            // sent.
            sendCompletionEvent(TransactionStatus.FAILED, null);
        }

        @Override
        public void onSuccess(rpcEventEmvServerResponse event) {
            // Stores the returned transaction before posting the completion event.
            TransactionHelper.storeTransactionInfo(event.getTransaction());
            sendCompletionEvent(mTxStatus, event.getResultString());
        }
    }
}
