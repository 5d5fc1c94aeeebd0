/*
 * Shows the failure, cancel, wait and app-update screens at the end of a card payment, built
 * either from a server-sent Screen or from string resources chosen by the static factories. A
 * factory packs its choices into fragment arguments; onCreate reads them back into @State fields,
 * onCreateView lays out the views for the ScreenType, and onActivityCreated fills in the text.
 * Poll-type screens then request the transaction status every two seconds over the event bus, and
 * the response handlers either complete the transaction, show a not-processed end state, or cancel
 * after thirty seconds of pending. Leaving the screen resets the order's transaction details and
 * finishes the activity.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.util.ThemeUtils;
import com.fenvevo.designlib.circuitui.utils.ViewUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.AffiliateResponseEvent;
import com.fenvevo.merchant.reader.events.CheckoutScreensReceivedEvent;
import com.fenvevo.merchant.reader.events.CompleteTransactionEvent;
import com.fenvevo.merchant.reader.events.CreateOrderMetadataEvent;
import com.fenvevo.merchant.reader.events.SendAppUpdateEvent;
import com.fenvevo.merchant.reader.events.SendCancelPaymentEvent;
import com.fenvevo.merchant.reader.events.SendGetTransactionStatusRequest;
import com.fenvevo.merchant.reader.events.SendGetTransactionStatusRequestForCardReader;
import com.fenvevo.merchant.reader.helpers.EmvCancelReason;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.TransactionStatus;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetTransactionStatus;
import com.fenvevo.merchant.reader.serverdriven.model.ButtonData;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;

import java.util.Objects;

import javax.inject.Inject;

public class TxFailedFragment extends CardReaderPaymentFragment {
    /**
     * Sentinel meaning no value: createFragment skips any argument equal to it, so onCreate later
     * reads that key as 0.
     */
    private static final int INDEX_NOT_FOUND = -1;
    private static final String SCREEN_DATA_ARG = "SCREEN_DATA_ARG";
    private static final String ERROR_MESSAGE_ARG = "ERROR_MESSAGE_ARG";
    private static final String ERROR_CODE_ARG = "ERROR_CODE_ARG";
    private static final String SCREEN_TITLE_RES_ARG = "SCREEN_TITLE_RES_ARG";
    private static final String FIRST_ERROR_MESSAGE_RES_ARG = "FIRST_ERROR_MESSAGE_RES_ARG";
    private static final String SECOND_ERROR_MESSAGE_RES_ARG = "SECOND_ERROR_MESSAGE_RES_ARG";
    private static final String SCREEN_TYPE_ARG = "SCREEN_TYPE_ARG";
    private ImageView mImageView;
    private TextView mTransactionStatus;
    private TextView mFirstMessage;
    private TextView mSecondMessage;
    private Button mButtonPrimary;
    private Button mButtonSecondary;
    private View mWaitForServerView;
    private View mDivider;
    private View mRootView;
    private Snackbar mConnectionLostSnackbar;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public ConfigProvider mConfigProvider;
    @Inject
    public LoginIntentProvider mLoginIntentProvider;
    @Inject
    public IdentityAuthLoginToggle mIdentityAuthLoginToggle;
    @Inject
    public AffiliateModel mAffiliateModel;

    @State
    public String mErrorMessage;
    @State
    public int mErrorCode;
    @State
    public int mFirstErrorMessageRes;
    @State
    public Screen mScreenData;
    @State
    public int mScreenTitleRes;
    @State
    public int mSecondErrorMessageRes;
    @State
    public ScreenType mType;

    /**
     * Created on the thread that builds the fragment and bound to its looper; retry() posts
     * delayed status requests through it.
     */
    private Handler mUiHandler = new Handler();
    /**
     * Time of the first PENDING reply; shared by every GetTransactionStatusResponseHandler, since
     * each request gets a new handler, and compared against the thirty-second limit.
     */
    private Long mPendingSinceMs;

    /**
     * Only ints that differ from INDEX_NOT_FOUND are written, so a missing title or message
     * resource reads back as 0 in onCreate and is hidden by setTextViewValue; screenData and
     * screenType are stored whether null or not.
     */
    private static TxFailedFragment createFragment(
            Screen screenData,
            String errorMessage,
            int errorCode,
            int screenTitle,
            int firstErrorMessageRes,
            int secondErrorMessageRes,
            ScreenType screenType) {
        Bundle args = new Bundle();
        args.putSerializable(SCREEN_DATA_ARG, screenData);
        args.putString(ERROR_MESSAGE_ARG, errorMessage);
        if (errorCode != INDEX_NOT_FOUND) {
            args.putInt(ERROR_CODE_ARG, errorCode);
        }
        if (screenTitle != INDEX_NOT_FOUND) {
            args.putInt(SCREEN_TITLE_RES_ARG, screenTitle);
        }
        if (firstErrorMessageRes != INDEX_NOT_FOUND) {
            args.putInt(FIRST_ERROR_MESSAGE_RES_ARG, firstErrorMessageRes);
        }
        if (secondErrorMessageRes != INDEX_NOT_FOUND) {
            args.putInt(SECOND_ERROR_MESSAGE_RES_ARG, secondErrorMessageRes);
        }
        args.putSerializable(SCREEN_TYPE_ARG, screenType);
        TxFailedFragment fragment = new TxFailedFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static TxFailedFragment newInstance(String errorMessage, TransactionStatus status) {
        // Passes error code 0, which is not the sentinel, so ERROR_CODE_ARG is still written.
        return newInstance(errorMessage, status, 0);
    }

    public static TxFailedFragment newInstance(
            String errorMessage,
            TransactionStatus status,
            int errorCode) {
        // Picks a preset screen from the status; the two cancel presets apply only when no message
        // was given. For example CANCELLED_IN_APP_LOCAL with a message falls through to the
        // STATIC_OTHER screen that shows that message, while SERVER_CONNECTION_LOST ignores the
        // message entirely.
        if (TransactionStatus.CANCELLED_IN_APP_LOCAL == status &&
                TextUtils.isEmpty(errorMessage)) {
            return newInstanceForGenericCancel();
        } else if ((TransactionStatus.CUSTOMER_ENTRY_CANCELLED == status ||
                TransactionStatus.CANCELLED_IN_APP == status) &&
                TextUtils.isEmpty(errorMessage)) {
            return newInstanceForWaitForServerCancel();
        } else if (TransactionStatus.SERVER_CONNECTION_LOST == status) {
            return newInstanceForConnectionLost();
        } else if (TransactionStatus.READER_ERROR == status) {
            return newInstanceForReaderError();
        } else if (TransactionStatus.UNEXPECTED_RESPONSE == status) {
            return newInstanceForUnexpectedResponse();
        } else {
            return createFragment(
                    null,
                    errorMessage,
                    errorCode,
                    R.string.sumup_l10n_payment_failure,
                    INDEX_NOT_FOUND,
                    INDEX_NOT_FOUND,
                    ScreenType.STATIC_OTHER
            );
        }
    }

    /**
     * Uses STATIC_POLL, so opening this screen starts status polling at once.
     */
    public static TxFailedFragment newInstanceForConnectionLost() {
        return createFragment(
                null,
                null,
                INDEX_NOT_FOUND,
                R.string.sumup_connection_lost,
                R.string.sumup_transaction_connection_lost,
                INDEX_NOT_FOUND,
                ScreenType.STATIC_POLL
        );
    }

    private static TxFailedFragment newInstanceForGenericCancel() {
        return createFragment(
                null,
                null,
                INDEX_NOT_FOUND,
                R.string.sumup_transaction_cancelled_generic,
                R.string.sumup_transaction_cancelled_card_not_charged,
                INDEX_NOT_FOUND,
                ScreenType.STATIC_GENERIC_CANCEL
        );
    }

    private static TxFailedFragment newInstanceForReaderError() {
        return createFragment(
                null,
                null,
                INDEX_NOT_FOUND,
                R.string.sumup_transaction_cancelled_generic,
                R.string.sumup_transaction_cancelled_reader_error,
                R.string.sumup_transaction_cancelled_reader_error_detail,
                ScreenType.STATIC_READER_ERROR
        );
    }

    public static TxFailedFragment newInstanceForUnexpectedResponse() {
        return createFragment(
                null,
                null,
                INDEX_NOT_FOUND,
                R.string.sumup_error,
                R.string.sumup_transaction_unexpected_response,
                R.string.sumup_transaction_message_checking_status,
                ScreenType.STATIC_POLL
        );
    }

    /**
     * Shows a spinner; setupTypeRelatedComponents hides both messages in onCreateView.
     */
    private static TxFailedFragment newInstanceForWaitForServerCancel() {
        return createFragment(
                null,
                null,
                INDEX_NOT_FOUND,
                R.string.sumup_please_wait,
                R.string.sumup_transaction_message_checking_status,
                INDEX_NOT_FOUND,
                ScreenType.STATIC_WAIT_FOR_SERVER_CANCEL
        );
    }

    /**
     * Only this DYNAMIC screen carries screenData; with it set, onActivityCreated takes its text
     * from the server Screen instead of resources.
     */
    public static TxFailedFragment newInstance(Screen screenData) {
        return createFragment(
                screenData,
                null,
                INDEX_NOT_FOUND,
                INDEX_NOT_FOUND,
                INDEX_NOT_FOUND,
                INDEX_NOT_FOUND,
                ScreenType.DYNAMIC
        );
    }

    /**
     * UPDATE switches to the two-button layout with update and cancel listeners.
     */
    public static TxFailedFragment newInstanceForAppUpdate() {
        return createFragment(
                null,
                null,
                INDEX_NOT_FOUND,
                R.string.sumup_app_update_required_title,
                R.string.sumup_solo_app_update_message,
                INDEX_NOT_FOUND,
                ScreenType.UPDATE
        );
    }

    @Override
    public String getTitle() {
        // Returns an empty title; setTransactionStatus also clears the activity title so only the
        // in-layout status line shows.
        return "";
    }

    @Override
    public boolean handleOnBackPressed() {
        // Reports a generic failure to the affiliate caller only when API information was
        // supplied, then returns true so the back press is consumed.
        if (mAffiliateModel.APIInformation().isApiInformationPopulated()) {
            ReaderModuleCoreState.getBus().post(new AffiliateResponseEvent(2, "Transaction failed.", false));
        }
        resetTransactionAndFinish();
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the views are bound; setTextViewValue here can make a
        // message visible again after setupTypeRelatedComponents hid it, whenever it has text or a
        // non-zero resource.
        if (mScreenData == null) {
            populateUiFromLocalResources();
        } else {
            populateUiFromScreenData();
        }

        ReaderModuleCoreState.getBus().post(new CreateOrderMetadataEvent());

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so the injected fields are set before onCreate and
        // the view callbacks use them.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is restored first and the arguments are read after it, so whenever arguments
        // exist their values replace the restored ones; missing int keys read as 0.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mScreenData = (Screen) bundle.getSerializable(SCREEN_DATA_ARG);
            mErrorMessage = bundle.getString(ERROR_MESSAGE_ARG);
            mErrorCode = bundle.getInt(ERROR_CODE_ARG);
            mScreenTitleRes = bundle.getInt(SCREEN_TITLE_RES_ARG);
            mSecondErrorMessageRes = bundle.getInt(SECOND_ERROR_MESSAGE_RES_ARG);
            mFirstErrorMessageRes = bundle.getInt(FIRST_ERROR_MESSAGE_RES_ARG);
            mType = (ScreenType) bundle.getSerializable(SCREEN_TYPE_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sumup_fragment_tx_failed, container, false);
        mRootView = view;
        mImageView = view.findViewById(R.id.fail_image);
        mDivider = view.findViewById(R.id.divider);
        mFirstMessage = view.findViewById(R.id.first_message);
        mSecondMessage = view.findViewById(R.id.second_message);
        mWaitForServerView = view.findViewById(R.id.progress_wait_for_server);

        mButtonPrimary = view.findViewById(R.id.btn_primary);
        // When API information was supplied, maps mErrorCode to an affiliate response event, using
        // code 2 with a generic message for any unlisted error; every path then resets the
        // transaction and finishes the activity.
        mButtonPrimary.setOnClickListener(v -> {
            if (mAffiliateModel.APIInformation().isApiInformationPopulated()) {
                switch (mErrorCode) {
                    case 1007:
                        ReaderModuleCoreState.getBus().post(new AffiliateResponseEvent(12, "Invalid amount (decimals)", false));
                        break;
                    case 1006:
                        ReaderModuleCoreState.getBus().post(new AffiliateResponseEvent(9, "Duplicate foreign transaction ID.", false));
                        break;
                    case 1002:
                        ReaderModuleCoreState.getBus().post(new AffiliateResponseEvent(10, "Invalid affiliate key.", false));
                        break;
                    default:
                        ReaderModuleCoreState.getBus().post(new AffiliateResponseEvent(2, "Transaction failed.", false));
                        break;
                }
            }
            // Error code 1000: the auth token is no longer valid, so the user has to log in again
            if (1000 == mErrorCode) {
                if (mIdentityAuthLoginToggle.isEnabled()) {
                    mLoginIntentProvider.startForInvalidAuthToken();
                } else {
                    mLoginIntentProvider.startForExpiredAccessToken(true);
                }
                // The login flow is started first, and the click still falls through to the reset
                // and finish below.
                cleanOrderTransactionDataAndFinish();
            }
            resetTransactionAndFinish();
        });
        mButtonSecondary = view.findViewById(R.id.btn_secondary);

        mTransactionStatus = view.findViewById(R.id.transaction_status);

        // Type-specific visibility is set here, before onActivityCreated fills in the text; an
        // end-state screen gets the default dismiss label, which populateUiFromScreenData may then
        // replace.
        setupTypeRelatedComponents();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the @State fields through the saver so onCreate can restore them after
        // recreation.
        StateSaver.saveInstanceState(this, outState);
    }

    private void resetTransactionAndFinish() {
        // Clears the shared order's transaction details before finishing so the next payment does
        // not carry this transaction's data.
        OrderModel.Instance().resetTransactionDetails();
        getActivity().finish();
    }

    /**
     * Posts a cancel with an unknown reason; CancelResponseHandler handles the reply.
     */
    private void cancelTransaction() {
        ReaderModuleCoreState.getBus().post(
                new SendCancelPaymentEvent(
                        EmvCancelReason.UNKNOWN,
                        new CancelResponseHandler()
                )
        );
    }

    private void setOnClickListenersForAppUpdate() {
        mButtonPrimary.setOnClickListener(v -> {
            ReaderModuleCoreState.getBus().post(new SendAppUpdateEvent(getActivity()));
        });
        mButtonSecondary.setOnClickListener(v -> {
            resetTransactionAndFinish();
        });
    }

    private void populateUiFromLocalResources() {
        // Uses the title resource from the arguments; the first message prefers the server error
        // text over its resource, and the second has only a resource.
        setTransactionStatus(getString(mScreenTitleRes));
        setTextViewValue(mFirstMessage, mErrorMessage, mFirstErrorMessageRes);
        setTextViewValue(mSecondMessage, null, mSecondErrorMessageRes);
    }

    private void populateUiFromScreenData() {
        // Text views change only for keys present in the Screen, so a missing message keeps the
        // layout's own text.
        setTransactionStatus(mScreenData.getTitle());
        setUpImageView(mScreenData, mImageLoader, mImageView, "failed");
        String mMessage1Text = mScreenData.getSuppInfo("message_text_1", String.class);
        if (mMessage1Text != null) {
            mFirstMessage.setText(mMessage1Text);
        }
        String mMessage2Text = mScreenData.getSuppInfo("message_text_2", String.class);
        if (mMessage2Text != null) {
            mSecondMessage.setText(mMessage2Text);
            mSecondMessage.setVisibility(View.VISIBLE);
        }

        ButtonData buttonData = mScreenData.getButton("dismiss_button");
        if (buttonData != null) {
            mButtonPrimary.setText(buttonData.getName());
        }
    }

    /**
     * A non-empty value wins over the resource; with an empty value and resource 0 the view is
     * hidden. For the generic cancel screen there is no message and no second resource, so the
     * first message shows its resource and the second is GONE.
     */
    private void setTextViewValue(TextView textView, String value, int stringResource) {
        if (TextUtils.isEmpty(value) && (stringResource == 0)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(value)) {
                textView.setText(stringResource);
            } else {
                textView.setText(value);
            }
        }
    }

    private void setTransactionStatus(String text) {
        mTransactionStatus.setText(text);
        // Clears the activity title so the status line inside the layout is the only heading.
        getActivity().setTitle("");
    }

    private void setupTypeRelatedComponents() {
        // STATIC_POLL shows the spinner and starts polling at once; STATIC_WAIT_FOR_SERVER_CANCEL
        // shows only the spinner; UPDATE gets the two-button layout; every other type, DYNAMIC
        // included, goes straight to the end state.
        switch (mType) {
            case STATIC_POLL:
                updateUiForLoading();
                sendGetTransactionStatusRequestEvent();
                break;
            case STATIC_WAIT_FOR_SERVER_CANCEL:
                updateUiForLoading();
                mFirstMessage.setVisibility(View.GONE);
                mSecondMessage.setVisibility(View.GONE);
                break;
            case UPDATE:
                updateUiForAppUpdate();
                break;
            default:
                updateUiForEndState();
        }
    }

    private void updateUiForEndState() {
        mImageView.setVisibility(View.VISIBLE);
        mWaitForServerView.setVisibility(View.GONE);
        // The divider is looked up by id and may be absent from the layout, hence the null check.
        if (mDivider != null) {
            mDivider.setVisibility(View.VISIBLE);
        }
        mButtonPrimary.setVisibility(View.VISIBLE);
        mFirstMessage.setVisibility(View.VISIBLE);
        mSecondMessage.setVisibility(View.VISIBLE);
        mButtonPrimary.setText(R.string.sumup_btn_dismiss);
        mRootView.setBackgroundColor(ThemeUtils.getColorFromThemeAttribute(R.attr.sumUpColorTxCancelledBackground, getContext()));
    }

    private void updateUiForLoading() {
        mImageView.setVisibility(View.GONE);
        mWaitForServerView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space reserved for when the end state
        // shows it.
        mButtonPrimary.setVisibility(View.INVISIBLE);
        if (mDivider != null) {
            mDivider.setVisibility(View.INVISIBLE);
        }
    }

    private void updateUiForAppUpdate() {
        mButtonSecondary.setVisibility(View.VISIBLE);
        mRootView.setBackgroundColor(ThemeUtils.getColorFromThemeAttribute(R.attr.sumUpColorTxCancelledBackground, getContext()));
        mButtonPrimary.setBackground(ViewUtils.getDrawable(getContext(), com.fenvevo.designlib.circuitui.R.drawable.sumup_btn_primary_on_yellow_background));
        mButtonPrimary.setText(R.string.sumup_btn_update);
        mButtonSecondary.setBackground(ViewUtils.getDrawable(getContext(), com.fenvevo.designlib.circuitui.R.drawable.sumup_btn_secondary_on_yellow_background));
        mButtonSecondary.setTextColor(getResources().getColor(com.fenvevo.designlib.circuitui.R.color.sumup_text_enabled));
        mButtonSecondary.setText(R.string.sumup_btn_cancel);
        setOnClickListenersForAppUpdate();
    }

    /**
     * Requests for get transaction status to server
     */
    public void sendGetTransactionStatusRequestEvent() {
        // Picks the request event type by whether the app runs as an SDK; both get a new response
        // handler, so polling state lives in the fragment field mPendingSinceMs.
        if (mConfigProvider.isSdk()) {
            ReaderModuleCoreState.getBus().post(new SendGetTransactionStatusRequestForCardReader(null, new TxFailedFragment.GetTransactionStatusResponseHandler()));
        } else {
            ReaderModuleCoreState.getBus().post(new SendGetTransactionStatusRequest(null, new TxFailedFragment.GetTransactionStatusResponseHandler()));
        }
    }

    /**
     * Shows the end state telling that the transaction was not processed
     */
    public void showTransactionNotProcessedMessage() {
        // Overwrites the title, image and both messages, then switches from the spinner to the
        // end-state layout with its dismiss button.
        setTransactionStatus(getString(R.string.sumup_transaction_cancelled_generic));
        mImageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_tx_failed));
        mFirstMessage.setText(R.string.sumup_transaction_not_processed_desc);
        mSecondMessage.setText(R.string.sumup_transaction_not_processed_details);
        updateUiForEndState();
    }

    /**
     * Chooses layout and behaviour in setupTypeRelatedComponents; only STATIC_POLL starts polling
     * and only UPDATE uses the secondary button.
     */
    public enum ScreenType {
        STATIC_GENERIC_CANCEL, STATIC_POLL, STATIC_READER_ERROR, STATIC_OTHER, STATIC_WAIT_FOR_SERVER_CANCEL, DYNAMIC, UPDATE
    }

    public class CancelResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler {
        private CancelResponseHandler() {
        }

        @Override
        public void onSuccess(rpcEvent response) {
            // Passes the raw result string on as checkout screens for the bus subscribers to show.
            ReaderModuleCoreState.getBus().post(new CheckoutScreensReceivedEvent(response.getResultString()));
        }

        @Override
        public void onError(rpcEvent response) {
            // An IO error leaves the outcome unknown, so it returns to polling the status; other
            // errors show the not-processed end state if the activity is still alive.
            if (response.isIOError()) {
                sendGetTransactionStatusRequestEvent();
            } else if (getActivity() != null && !getActivity().isFinishing()) {
                showTransactionNotProcessedMessage();
            }
        }
    }

    public class GetTransactionStatusResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler {
        //30 seconds
        private static final int MAX_WAIT_IN_PENDING = 1000 * 30;
        /**
         * With a 2000 ms interval and a 30000 ms limit, roughly fifteen PENDING replies pass
         * before the cancel is sent.
         */
        private static final int POLL_FREQUENCY_MS = 2000;

        private GetTransactionStatusResponseHandler() {
        }

        @Override
        public void onSuccess(rpcEvent response) {
            rpcEventGetTransactionStatus e = (rpcEventGetTransactionStatus) response;
            // The fragment may have been detached while the request ran; nothing is touched then.
            if ((getActivity() == null)) {
                return;
            }
            // Any successful reply means the connection is back, so the IO snackbar from
            // showErrorMessage is dismissed and cleared so a new one can appear later.
            if (mConnectionLostSnackbar != null) {
                mConnectionLostSnackbar.dismiss();
            }
            mConnectionLostSnackbar = null;
            // Server screens end the poll by completing the transaction; UNKNOWN shows the
            // not-processed state; PENDING retries until thirty seconds have passed since the
            // first PENDING, then cancels; any other status just retries.
            if (e.hasScreens()) {
                ReaderModuleCoreState.getBus().post(
                        new CompleteTransactionEvent(
                                e.getTransactionId(),
                                e.getTransactionStatus(),
                                e.getResultString()
                        )
                );
            } else if (e.getTransactionStatus() == TransactionStatus.UNKNOWN) {
                showTransactionNotProcessedMessage();
            } else if (e.getTransactionStatus() == TransactionStatus.PENDING) {
                if (mPendingSinceMs == null) {
                    mPendingSinceMs = System.currentTimeMillis();
                    retry();
                } else {
                    if ((System.currentTimeMillis() - mPendingSinceMs) > MAX_WAIT_IN_PENDING) {
                        cancelTransaction();
                    } else {
                        retry();
                    }
                }
            } else {
                retry();
            }
        }

        public void retry() {
            // Stops polling once the activity is gone or finishing, which ends the retry loop.
            if (getActivity() != null && !getActivity().isFinishing()) {
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendGetTransactionStatusRequestEvent();
                    }
                }, POLL_FREQUENCY_MS);
            }
        }

        @Override
        public void onError(rpcEvent response) {
            // Any error, IO or not, schedules another poll.
            retry();
        }

        @Override
        public void showErrorMessage(rpcEvent response) {
            Objects.toString(response);
            // IO errors show a single indefinite snackbar instead of the default message; the null
            // check stops a second one while the first is shown, and onSuccess dismisses it.
            if (response.isIOError()) {
                if ((mConnectionLostSnackbar == null) && ((getActivity() != null) && !getActivity().isFinishing())) {
                    mConnectionLostSnackbar = Snackbar.make(mRootView, R.string.sumup_error_io, Snackbar.LENGTH_INDEFINITE);
                    mConnectionLostSnackbar.getView().setBackgroundColor(ThemeUtils.getColorFromThemeAttribute(com.fenvevo.designlib.circuitui.R.attr.sumupColorAlert, getContext()));
                    mConnectionLostSnackbar.show();
                }
                return;
            }
            super.showErrorMessage(response);
        }
    }
}
