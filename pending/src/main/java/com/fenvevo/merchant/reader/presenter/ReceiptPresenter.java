/*
 * Drives a receipt-sending screen. It tracks email and phone input to enable the send button,
 * builds request parameters and posts them on the event bus, or starts an auto-receipt
 * subscription instead, and handles printing and PDF sharing by calling a printer helper class
 * through reflection. It runs in one of two modes: success mode when Screen data is given (receipt
 * URLs, phone spec, directive), and history mode when it is not, in which case receipts are
 * identified by transaction code plus client transaction id. Results come back as bus events to
 * the @Subscribe methods, which only receive them between onViewResumed and onViewPaused, or as
 * ReceiptRequestResponseHandler callbacks. Both paths report back through ReceiptUI and, when it
 * is present, AutoReceiptUI.
 */
package com.fenvevo.merchant.reader.presenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.analytics.reporting.CrashTracker;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptFeatureFlag;
import com.fenvevo.merchant.reader.events.AutoReceiptSubscriptionEvent;
import com.fenvevo.merchant.reader.events.CheckAutoReceiptEvent;
import com.fenvevo.merchant.reader.events.SendAutoReceiptErrorEvent;
import com.fenvevo.merchant.reader.events.SendAutoReceiptResponseEvent;
import com.fenvevo.merchant.reader.events.SendRequestReceiptEvent;
import com.fenvevo.merchant.reader.events.SendRequestReceiptForCardReaderEvent;
import com.fenvevo.merchant.reader.events.SendSmsReceiptEvent;
import com.fenvevo.merchant.reader.events.SubscribeForAutoReceiptErrorEvent;
import com.fenvevo.merchant.reader.events.SubscribeForAutoReceiptsEvent;
import com.fenvevo.merchant.reader.events.UnsubscribeAutoReceiptsEvent;
import com.fenvevo.merchant.reader.events.UnsubscribeAutoReceiptsFailedEvent;
import com.fenvevo.merchant.reader.events.UnsubscribeAutoReceiptsSuccessEvent;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.PaymentMethod;
import com.fenvevo.merchant.reader.print.ReceiptDownloaderListener;
import com.fenvevo.merchant.reader.print.event.ReceiptImageDownloadFailedEvent;
import com.fenvevo.merchant.reader.print.event.ReceiptPrintingFailedEvent;
import com.fenvevo.merchant.reader.print.event.ReceiptPrintingSucceededEvent;
import com.fenvevo.merchant.reader.receipt.AutoReceiptToggleState;
import com.fenvevo.merchant.reader.receipt.AutoReceiptUnsubscribeResult;
import com.fenvevo.merchant.reader.receipt.ReceiptDestination;
import com.fenvevo.merchant.reader.receipt.ReceiptEvent;
import com.fenvevo.merchant.reader.receipt.ReceiptScreen;
import com.fenvevo.merchant.reader.receipt.ReceiptScreenAction;
import com.fenvevo.merchant.reader.receipt.TrackingKt;
import com.fenvevo.merchant.reader.serverdriven.model.ButtonData;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Field;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.merchant.reader.serverdriven.model.PhoneSpec;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.serverdriven.model.Section;
import com.fenvevo.merchant.reader.util.Utils;
import com.fenvevo.merchant.reader.validators.PhoneNumberValidator;
import com.fenvevo.receipts.core.ResultCallback;
import com.fenvevo.receipts.core.data.model.api.ApiError;
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiptPresenter {
    /**
     * Error codes compared against SendAutoReceiptErrorEvent.getCode() in
     * onSendAutoReceiptErrorEvent.
     */
    private static final String AUTO_RECEIPTS_SUBSCRIPTION_DELETED_BY_CLIENT = "SUBSCRIPTION_DELETED_BY_CLIENT";
    private static final String AUTO_RECEIPTS_SUBSCRIPTION_NOT_FOUND = "SUBSCRIPTION_NOT_FOUND";
    /**
     * Request codes passed to startActivityForResult by pickEmail and pickPhone and matched in
     * onPickContactResponse, so they must stay distinct.
     */
    private static final int REQUEST_CODE_PICK_EMAIL = 1;
    private static final int REQUEST_CODE_PICK_PHONE_NUMBER = 2;

    /**
     * Required view; most methods call it without a null check.
     */
    private ReceiptUI mReceiptUI;

    /**
     * When null, every auto-receipt handler and checkForAutoReceipt do nothing.
     */
    @Nullable
    private AutoReceiptUI mAutoReceiptUI;
    /**
     * Set by the injection call at the start of the constructor.
     */
    @Inject
    public AffiliateModel mAffiliateModel;

    @Inject
    public IdentityModel mIdentityModel;

    @Inject
    public CrashTracker mCrashTracker;

    @Inject
    public AutoReceiptFeatureFlag mAutoReceiptFeatureFlag;

    @Inject
    public Analytics mAnalytics;

    private String mTransactionCode;
    private Screen mScreenData;
    private Directive mDirective = Directive.createForApiCall(Directive.Api.TRIANGLE, Directive.Method.REQUEST_RECEIPT);
    private PhoneSpec mPhoneSpec;
    private boolean mCanSubmitEmail;
    private boolean mCanSubmitPhoneNumber;
    /**
     * Starts true so that a non-empty phone number alone can enable sending before any email has
     * been typed.
     */
    private boolean mIsEmptyEmail = true;
    private boolean mIsPrintingInProgress = false;
    /**
     * Stays false until an auto-receipt response reports the feature off, an auto-receipt error
     * arrives, or an unsubscribe succeeds. It gates both the subscription checkbox and the
     * subscription path in processReceiptRequest.
     */
    private boolean mIsAutoReceiptSubscribingEnabled = false;
    /**
     * Mirrors the user's auto-receipt toggle, set through shouldSendAutoReceipt.
     */
    private boolean mShouldSendAutoReceipt = false;

    /**
     * Captured when the presenter is constructed and used for the time-on-screen value in
     * analytics events.
     */
    private long mScreenStartTime = System.currentTimeMillis();

    /**
     * PDF from the first successful share download, reused by later shares.
     */
    @Nullable
    private File mReceiptFile;

    // Transaction receipt URLs for printing
    private Map<String, String> mTransactionReceiptUrls;

    /**
     * True exactly when the constructor received no Screen data.
     */
    private boolean mIsHistoryReceiptMode = false;
    // Client transaction id used to request the receipt in case of receipts from history
    private String mClientTransactionId;

    /**
     * The unchecked warning comes from getSuppInfo with the raw Map.class being assigned to a
     * Map<String, String>.
     */
    @SuppressWarnings("unchecked")
    public ReceiptPresenter(@NonNull ReceiptPresenter.ReceiptUI receiptUI,
                            @Nullable AutoReceiptUI autoReceiptUI,
                            @Nullable Screen screenData,
                            @NonNull String transactionCode,
                            @Nullable String clientTransactionId) {
        // Injection runs first, so the @Inject fields are populated before any other method can
        // use them.
        ReaderModuleCoreState.Instance().inject(this);
        mReceiptUI = receiptUI;
        mAutoReceiptUI = autoReceiptUI;
        mTransactionCode = transactionCode;
        mScreenData = screenData;

        if (screenData != null) {
            // May be null; setupPrinting treats a null map in success mode as having no receipt
            // information, which disables printing.
            mTransactionReceiptUrls = mScreenData.getSuppInfo("receipt_urls", Map.class);
            mPhoneSpec = getPhoneSpec(mScreenData);
            mIsHistoryReceiptMode = false;

            // A send button in the screen data replaces the default directive set at field
            // initialisation.
            ButtonData sendSuccessReceiptButton = mScreenData.getButton("send_success_receipt_button");
            if (sendSuccessReceiptButton != null) {
                mDirective = sendSuccessReceiptButton.getDirective();
            }
        } else { /* receipt request from history */
            // In history mode mPhoneSpec and mTransactionReceiptUrls stay null, so country code
            // lookups fall back to the business country.
            mIsHistoryReceiptMode = true;
            mClientTransactionId = clientTransactionId;
        }
    }

    /**
     * Shared catch handler for every reflective helper call: it clears the UI's printing
     * indicator, reports the exception to the crash tracker and prints the stack trace.
     */
    private void abortPrintingAndSendReportForPrinterHelperReflectionIssue(Exception e) {
        mReceiptUI.setPrintingInProgress(false);
        mCrashTracker.logException(e);
        e.printStackTrace();
    }

    /**
     * Prefers the local country from the screen's phone spec and falls back to the business
     * country when no spec exists.
     */
    private String getCountryCode() {
        return mPhoneSpec != null ? mPhoneSpec.getLocalCountry().getCountryCode() : mIdentityModel.getBusinessCountryCode();
    }

    /**
     * Walks receipt_input_section, then the phone field, then its validation; a missing step at
     * any level yields null instead of throwing.
     */
    @Nullable
    private PhoneSpec getPhoneSpec(@NonNull Screen screenData) {
        Section receiptInputSection = screenData.getSection("receipt_input_section");
        if (receiptInputSection == null) {
            return null;
        }
        Field phoneField = receiptInputSection.getField("phone");
        if (phoneField == null) {
            return null;
        }
        if (phoneField.getValidation() == null) {
            return null;
        }
        return phoneField.getValidation().getPhoneSpec();
    }

    private ReceiptDestination getReceiptDestination(String email, String phoneNumber) {
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(phoneNumber)) {
            return ReceiptDestination.MOBILE_EMAIL;
        } else if (!TextUtils.isEmpty(phoneNumber)) {
            return ReceiptDestination.MOBILE;
        } else if (!TextUtils.isEmpty(email)) {
            return ReceiptDestination.EMAIL;
        }
        return ReceiptDestination.NONE;
    }

    /**
     * Because && binds tighter than ||, a valid email alone enables sending, while a non-empty
     * phone enables it only if the email is empty or valid. For example, phone "123" with email
     * "abc" gives false, and an empty phone with a valid email gives true. The auto-receipt box
     * needs a valid email and the feature flag, and is only toggled once subscribing is enabled.
     */
    private void postSendButtonState() {
        boolean canSubmitReceipt = (mCanSubmitPhoneNumber && (mIsEmptyEmail || mCanSubmitEmail) || mCanSubmitEmail);
        boolean showAutoReceiptBox = mCanSubmitEmail && mAutoReceiptFeatureFlag.isAutoReceiptFeatureEnabled();
        if (mAutoReceiptUI != null && mIsAutoReceiptSubscribingEnabled) {
            mAutoReceiptUI.toggleAutoReceiptSubscriptionUI(showAutoReceiptBox);
        }
        mReceiptUI.setSendButtonState(canSubmitReceipt);
    }

    /**
     * The outcome arrives later as AutoReceiptSubscriptionEvent or
     * SubscribeForAutoReceiptErrorEvent, and both handlers hide the progress dialog shown here.
     */
    private void subscribeForAutoReceipts(String newEmail, String newMobile) {
        if (mAutoReceiptUI != null && mReceiptUI != null) {
            ReaderModuleCoreState.getBus().post(new SubscribeForAutoReceiptsEvent(mTransactionCode, newEmail, newMobile));
            mReceiptUI.setProgressDialog(true);
        }
    }

    /**
     * Clears the helper's cache only while no print is running, so an active print is not
     * disturbed. The null receiver in invoke means a static method is being called.
     */
    public void abortPrinting() {
        if (!mIsPrintingInProgress) {
            try {
                /* invoke ReceiptPrinterHelper.clearCache() via reflection */
                Class<?> receiptPrinterHelperClass = Utils.getReceiptPrinterHelperClass();
                Method cacheClearingMethod = receiptPrinterHelperClass.getDeclaredMethod("clearCache");
                cacheClearingMethod.invoke(null);
            } catch (IllegalAccessException e) {
                abortPrintingAndSendReportForPrinterHelperReflectionIssue(e);
            } catch (InvocationTargetException e) {
                abortPrintingAndSendReportForPrinterHelperReflectionIssue(e);
            } catch (NoSuchMethodException e) {
                abortPrintingAndSendReportForPrinterHelperReflectionIssue(e);
            }
        }
    }

    /**
     * Whole seconds, truncated; for example, 2999 ms on screen gives 2.
     */
    public long calculateTimeOnScreenInSeconds() {
        long currentTimeMillis = System.currentTimeMillis();
        long timeOnScreenInMillis = currentTimeMillis - mScreenStartTime;
        return TimeUnit.MILLISECONDS.toSeconds(timeOnScreenInMillis);
    }

    /**
     * Shows the loading state until a SendAutoReceiptResponseEvent or SendAutoReceiptErrorEvent
     * handler turns it off.
     */
    public void checkForAutoReceipt() {
        if (mAutoReceiptUI == null) {
            return;
        }
        ReaderModuleCoreState.getBus().post(new CheckAutoReceiptEvent(mTransactionCode));
        mAutoReceiptUI.toggleAutoReceiptLoadingState(true);
    }

    /**
     * NONE when auto receipts are unavailable; otherwise ON or OFF according to the user's toggle.
     */
    public AutoReceiptToggleState getAutoReceiptToggleState() {
        if (isAutoReceiptsEnabled()) {
            return mShouldSendAutoReceipt ? AutoReceiptToggleState.ON : AutoReceiptToggleState.OFF;
        }
        return AutoReceiptToggleState.NONE;
    }

    /**
     * All five conditions must hold: the feature flag is on, the app is neither the SDK nor the
     * register app, no API-supplied receipt information exists, and the order is paid by card.
     */
    public boolean isAutoReceiptsEnabled() {
        return mAutoReceiptFeatureFlag.isAutoReceiptFeatureEnabled() &&
                !ReaderModuleCoreState.Instance().isSDK()
                && !ReaderModuleCoreState.Instance().isRegisterApp()
                && !mAffiliateModel.APIInformation().isApiInformationPopulated()
                && (OrderModel.Instance().getPaymentMethod() == PaymentMethod.CARD);
    }

    /**
     * Empty and invalid are tracked separately so that postSendButtonState can allow an empty
     * email next to a phone number but reject an invalid one.
     */
    public void onEmailChanged(Editable s) {
        mIsEmptyEmail = s.toString().isEmpty();
        mCanSubmitEmail = Utils.isEmailValid(s.toString());
        postSendButtonState();
    }

    /**
     * The colour reflects full validity, but the send button only needs a non-empty number; full
     * validation happens later in sendReceipt.
     */
    public void onPhoneNumberChanged(Editable s) {
        boolean isPhoneValid = PhoneNumberValidator.isPhoneValid(s.toString(), mPhoneSpec, getCountryCode());
        mReceiptUI.setPhoneNumberColor(!isPhoneValid);

        mCanSubmitPhoneNumber = s.length() > 0;
        postSendButtonState();
    }

    /**
     * Reads the DATA column of the first row of the picked contact into the matching field.
     * Cancelled results, unknown request codes, a missing URI or an empty cursor leave the fields
     * unchanged.
     */
    public void onPickContactResponse(Activity callingActivity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_PICK_EMAIL:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        Uri contact = data.getData();
                        Cursor c = callingActivity.getContentResolver().query(contact, null, null, null, null);
                        if (c != null && c.moveToFirst()) {
                            String emailAddress = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            TrackingKt.trackReceiptEvent(mAnalytics,
                                    new ReceiptEvent.PickContactEvent(ReceiptScreenAction.PICK_EMAIL_CONTACT));

                            mReceiptUI.setEmail(emailAddress);
                        }
                    }
                }
                break;

            case REQUEST_CODE_PICK_PHONE_NUMBER:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        Uri contact = data.getData();
                        Cursor c = callingActivity.getContentResolver().query(contact, null, null, null, null);
                        if (c != null && c.moveToFirst()) {
                            String phoneNumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));
                            TrackingKt.trackReceiptEvent(mAnalytics,
                                    new ReceiptEvent.PickContactEvent(ReceiptScreenAction.PICK_PHONE_CONTACT));

                            mReceiptUI.setPhoneNumber(phoneNumber);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs on the main thread because it updates the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiptImageDownloadFailed(ReceiptImageDownloadFailedEvent receiptImageDownloadFailedEvent) {
        setPrintingInProgress(false);
        mReceiptUI.showReceiptImageDownloadError();
    }

    /**
     * Sticky, so a result posted while the screen was paused is still delivered on the next
     * register. Removing it stops it from being delivered again after a later resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiptPrintingFailed(ReceiptPrintingFailedEvent receiptPrintingFailedEvent) {
        ReaderModuleCoreState.getBus().removeStickyEvent(receiptPrintingFailedEvent);
        setPrintingInProgress(false);
        mReceiptUI.showReceiptPrintingError(receiptPrintingFailedEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiptPrintingSucceeded(ReceiptPrintingSucceededEvent receiptPrintingSucceededEvent) {
        ReaderModuleCoreState.getBus().removeStickyEvent(receiptPrintingSucceededEvent);
        setPrintingInProgress(false);
    }

    /**
     * Any error makes subscribing available again and ends the loading state; NOT_FOUND and
     * unknown codes are handled the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendAutoReceiptErrorEvent(@NonNull SendAutoReceiptErrorEvent sendAutoReceiptErrorEvent) {
        if (mAutoReceiptUI != null && mReceiptUI != null) {
            mIsAutoReceiptSubscribingEnabled = true;
            mAutoReceiptUI.toggleAutoReceiptLoadingState(false);

            // Only a subscription deleted by the client is reported with the flag off
            switch (sendAutoReceiptErrorEvent.getCode()) {
                case AUTO_RECEIPTS_SUBSCRIPTION_NOT_FOUND:
                    mAutoReceiptUI.onSendAutoReceiptError(true);
                    break;

                case AUTO_RECEIPTS_SUBSCRIPTION_DELETED_BY_CLIENT:
                    mAutoReceiptUI.onSendAutoReceiptError(false);
                    break;

                default:
                    mAutoReceiptUI.onSendAutoReceiptError(true);
                    break;
            }
        }
    }

    /**
     * When the response says auto receipts are on, the email is shown and the send is tracked.
     * Otherwise subscribing is enabled and the view shows the disabled state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendAutoReceiptResponseEvent(@NonNull SendAutoReceiptResponseEvent sendAutoReceiptResponseEvent) {
        if (mAutoReceiptUI != null && mReceiptUI != null) {
            mAutoReceiptUI.toggleAutoReceiptLoadingState(false);

            boolean autoReceiptsEnabled = sendAutoReceiptResponseEvent.isAutoReceiptsEnabled();
            if (autoReceiptsEnabled) {
                mAutoReceiptUI.onSendAutoReceipt(sendAutoReceiptResponseEvent.getEmail(),
                        sendAutoReceiptResponseEvent.isAutoReceiptsEnabled());
                TrackingKt.trackReceiptEvent(mAnalytics, new ReceiptEvent.SendReceiptEvent(ReceiptScreenAction.SEND_AUTO_RECEIPT,
                        ReceiptScreen.SEND_RECEIPT_SCREEN, ReceiptDestination.EMAIL,
                        AutoReceiptToggleState.NONE, isAutoReceiptsEnabled(), calculateTimeOnScreenInSeconds()));
            } else {
                mIsAutoReceiptSubscribingEnabled = true;
                mAutoReceiptUI.onAutoReceiptsDisabled();
            }
        }
    }

    /**
     * Sticky like the printing results; the progress dialog stays up until the failed or success
     * event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStopAutoReceiptsEvent(UnsubscribeAutoReceiptsEvent unsubscribeAutoReceiptsEvent) {
        ReaderModuleCoreState.getBus().removeStickyEvent(unsubscribeAutoReceiptsEvent);
        if (mAutoReceiptUI != null && mReceiptUI != null) {
            mReceiptUI.setProgressDialog(true);
        }
    }

    /**
     * Declares no thread mode, so EventBus delivers it on the posting thread.
     */
    @Subscribe
    public void onStopAutoReceiptsFailed(UnsubscribeAutoReceiptsFailedEvent unsubscribeAutoReceiptsFailedEvent) {
        if (mAutoReceiptUI != null && mReceiptUI != null) {
            mReceiptUI.setProgressDialog(false);
            mAutoReceiptUI.onUnsubscribeAutoReceiptFailed();
            TrackingKt.trackReceiptEvent(mAnalytics, new ReceiptEvent.UnsubscribeAutoReceiptEvent(
                    ReceiptScreenAction.UNSUBSCRIBE_AUTO_RECEIPT, AutoReceiptUnsubscribeResult.FAIL));
        }
    }

    /**
     * Also delivered on the posting thread. A successful unsubscribe enables subscribing again, so
     * the checkbox can reappear.
     */
    @Subscribe
    public void onStopAutoReceiptsSuccess(UnsubscribeAutoReceiptsSuccessEvent unsubscribeAutoReceiptsSuccessEvent) {
        if (mAutoReceiptUI != null && mReceiptUI != null) {
            mIsAutoReceiptSubscribingEnabled = true;
            mReceiptUI.setProgressDialog(false);
            mAutoReceiptUI.onUnsubscribeAutoReceipt();
            TrackingKt.trackReceiptEvent(mAnalytics, new ReceiptEvent.UnsubscribeAutoReceiptEvent(
                    ReceiptScreenAction.UNSUBSCRIBE_AUTO_RECEIPT, AutoReceiptUnsubscribeResult.SUCCESS));
        }
    }

    /**
     * Ends the subscription attempt started by subscribeForAutoReceipts with an error message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeForAutoReceiptErrorEvent(SubscribeForAutoReceiptErrorEvent subscribeForAutoReceiptErrorEvent) {
        if (mAutoReceiptUI != null && mReceiptUI != null) {
            mReceiptUI.setProgressDialog(false);
            mReceiptUI.showRequestError();
        }
    }

    /**
     * A successful subscription closes the screen just as a successful plain receipt request does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeForAutoReceiptEvent(AutoReceiptSubscriptionEvent autoReceiptSubscriptionEvent) {
        if (mAutoReceiptUI != null && mReceiptUI != null) {
            mReceiptUI.setProgressDialog(false);
            mReceiptUI.finishAfterSuccess();
        }
    }

    /**
     * Must pair with onViewResumed. Non-sticky events posted while unregistered are lost.
     */
    public void onViewPaused() {
        ReaderModuleCoreState.getBus().unregister(this);
    }

    public void onViewResumed() {
        ReaderModuleCoreState.getBus().register(this);
    }

    /**
     * Passes the phone spec, which is null in history mode, to whatever handles the SMS screen.
     */
    public void openSendSmsActivity() {
        ReaderModuleCoreState.getBus().post(new SendSmsReceiptEvent(this.mPhoneSpec));
    }

    /**
     * The literal action string is the standard pick action; the result returns through
     * onPickContactResponse with this request code.
     */
    public void pickEmail(@NonNull Fragment fragment) {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType(ContactsContract.CommonDataKinds.Email.CONTENT_TYPE);
        fragment.startActivityForResult(intent, REQUEST_CODE_PICK_EMAIL);
    }

    public void pickPhone(@NonNull Fragment fragment) {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        fragment.startActivityForResult(intent, REQUEST_CODE_PICK_PHONE_NUMBER);
    }

    /**
     * API-supplied contact details always fill both fields. Otherwise the customer phone is
     * prefilled only on a fresh start, so text restored from saved state is not overwritten.
     */
    public void populateFieldsFromApi(Bundle savedInstanceState) {
        AffiliateModel.APIInformation apiInformation = mAffiliateModel.APIInformation();
        if (apiInformation.isApiInformationPopulated()) {
            mReceiptUI.setPhoneNumber(apiInformation.getReceiptPhoneNumber());
            mReceiptUI.setEmail(apiInformation.getReceiptEmailAddress());
        } else if (savedInstanceState == null) {
            String customerPhoneNumber = OrderModel.Instance().getCustomerPhone();

            if (!TextUtils.isEmpty(customerPhoneNumber)) {
                mReceiptUI.setPhoneNumber(customerPhoneNumber);
            }
        }
    }

    /**
     * The printing flag is set before the reflective call. Success and failure events reset it
     * later, and a reflection failure clears the UI indicator at once.
     */
    public void printReceipt(Activity activity) {
        setPrintingInProgress(true);
        try {
            /* call either
                 ReceiptPrinterHelper.printReceiptForTxHistory(Activity, String, String)
               or
                 ReceiptPrinterHelper.printReceiptForTxSuccess(Activity, Map<String, String>)
               via reflection */
            Class<?> receiptPrinterHelperClass = Utils.getReceiptPrinterHelperClass();

            // This is String.class, matching the helper's String parameters.
            Class<?> stringClass = "".getClass();

            if (mIsHistoryReceiptMode) {
                Method printReceiptByClientTxIdMethod = receiptPrinterHelperClass.getDeclaredMethod("printReceiptForTxHistory", Activity.class,
                        stringClass, stringClass);
                printReceiptByClientTxIdMethod.invoke(null, activity, mTransactionCode, mClientTransactionId);
            } else {
                Method printReceiptByTxCodeMethod = receiptPrinterHelperClass.getDeclaredMethod("printReceiptForTxSuccess",
                        Activity.class, Map.class);
                printReceiptByTxCodeMethod.invoke(null, activity, mTransactionReceiptUrls);
            }
        } catch (IllegalAccessException e) {
            abortPrintingAndSendReportForPrinterHelperReflectionIssue(e);
        } catch (InvocationTargetException e) {
            abortPrintingAndSendReportForPrinterHelperReflectionIssue(e);
        } catch (NoSuchMethodException e) {
            abortPrintingAndSendReportForPrinterHelperReflectionIssue(e);
        }
    }

    /**
     * Builds params from the transaction code, the client transaction id (null in success mode),
     * the email when non-empty, and a normalised phone only when SMS is requested. The request
     * then goes to the card-reader event in the SDK, to a subscription when the toggle is on and
     * subscribing is enabled with an email, or to a standard request otherwise. The send is
     * tracked in every case.
     */
    public void processReceiptRequest(String phoneNumberText, String emailText, boolean shouldSendSms) {
        Params params = new Params();
        params.put(Params.Key.TRANSACTION_CODE, mTransactionCode);
        params.put(Params.Key.CLIENT_TRANSACTION_ID, mClientTransactionId);
        if (!emailText.isEmpty()) {
            params.put(Params.Key.CUSTOMER_EMAIL_ADDRESS, emailText);
        }

        String newMobile = null;

        if (shouldSendSms && !phoneNumberText.isEmpty()) {
            String numericPhoneNumber = PhoneNumberValidator.normalisePhoneNumber(phoneNumberText, mPhoneSpec, getCountryCode());
            newMobile = numericPhoneNumber;
            params.put(Params.Key.CUSTOMER_MOBILE_PHONE, numericPhoneNumber);
        }

        if (ReaderModuleCoreState.Instance().isSDK()) {
            // Creating the handler immediately shows the progress dialog.
            ReaderModuleCoreState.getBus().post(new SendRequestReceiptForCardReaderEvent(
                    new ReceiptRequestResponseHandler(), params));
        } else if (mShouldSendAutoReceipt && mIsAutoReceiptSubscribingEnabled && !emailText.isEmpty()) {
            subscribeForAutoReceipts(emailText, newMobile);
        } else {
            ReaderModuleCoreState.getBus().post(new SendRequestReceiptEvent(params, mIsHistoryReceiptMode, new ReceiptRequestResponseHandler()));
        }
        TrackingKt.trackReceiptEvent(mAnalytics, new ReceiptEvent.SendReceiptEvent(ReceiptScreenAction.SEND_RECEIPT,
                ReceiptScreen.SEND_RECEIPT_SCREEN,
                getReceiptDestination(emailText, newMobile),
                TextUtils.isEmpty(emailText) ? AutoReceiptToggleState.NONE : getAutoReceiptToggleState(),
                isAutoReceiptsEnabled(),
                calculateTimeOnScreenInSeconds()));
    }

    /**
     * An empty phone with a valid email is sent directly; otherwise the phone must be valid for
     * the country, or a confirmation dialog is shown. An empty phone with an invalid email
     * therefore goes through the phone check.
     */
    public void sendReceipt(String phoneNumberText, String emailText, boolean shouldSendSms) {
        if (phoneNumberText.isEmpty() && mCanSubmitEmail) {
            processReceiptRequest(phoneNumberText, emailText, shouldSendSms);
        } else if (PhoneNumberValidator.isPhoneValidForCountry(phoneNumberText, mPhoneSpec, getCountryCode())) {
            processReceiptRequest(phoneNumberText, emailText, shouldSendSms);
        } else {
            String countryCode = getCountryCode();
            mReceiptUI.showPhoneNumberConfirmationDialog(phoneNumberText, countryCode, mIdentityModel.getLocalisedBusinessCountryName());
        }
    }

    /**
     * Printing UI is enabled only when all four checks pass: the feature is on, receipt info
     * exists, printing is enabled and ready, and a printer is selected. Auto-printing happens only
     * in success mode; otherwise the receipt image is cached ahead of a manual print.
     */
    public void setupPrinting(Activity callingActivity) {
        /* assemble the conditions to enable printing UI widgets: */
        try {
            Class<?> receiptPrinterHelperClass = Utils.getReceiptPrinterHelperClass();

            Method printingFeatureEnabledMethod = receiptPrinterHelperClass.getDeclaredMethod("isPrintingFeatureEnabled");
            boolean isPrintingFeatureEnabled = (boolean) printingFeatureEnabledMethod.invoke(null);

            // History mode identifies the receipt by ids, so it always counts as having receipt
            // info.
            boolean hasReceiptInfo = mIsHistoryReceiptMode || mTransactionReceiptUrls != null;

            Method printingEnabledMethod =
                    receiptPrinterHelperClass.getDeclaredMethod("isPrintingEnabled");
            boolean isPrintingEnabledAndReadyToUse = (boolean) printingEnabledMethod.invoke(null);

            Method printerSelectedMethod =
                    receiptPrinterHelperClass.getDeclaredMethod("isPrinterSelected");
            boolean isPrinterSelected = (boolean) printerSelectedMethod.invoke(null);

            if (isPrintingFeatureEnabled && hasReceiptInfo && isPrintingEnabledAndReadyToUse && isPrinterSelected) {
                /* set up printing UI widgets: */
                mReceiptUI.setPrintingUI(true);

                /* check whether the receipt should be printed automatically: */
                Method autoPrintingEnabledMethod =
                        receiptPrinterHelperClass.getDeclaredMethod("isAutoPrintingEnabled");
                // Raw Class object equal to String.class, used for the history-mode signature.
                Class stringClass = "".getClass();
                if ((boolean) autoPrintingEnabledMethod.invoke(null) && !mIsHistoryReceiptMode) {
                    /* yes: */
                    setPrintingInProgress(true);

                    Method printReceiptUsualMethod = receiptPrinterHelperClass.getDeclaredMethod("printReceiptForTxSuccess",
                            Activity.class, Map.class);
                    printReceiptUsualMethod.invoke(null, callingActivity, mTransactionReceiptUrls);
                } else {
                    /* no: */
                    if (mIsHistoryReceiptMode) {
                        Method printReceiptByClientTxIdMethod = receiptPrinterHelperClass.getDeclaredMethod("cacheReceiptImageForTxHistory",
                                Activity.class, stringClass, stringClass);
                        printReceiptByClientTxIdMethod.invoke(null, callingActivity, mTransactionCode, mClientTransactionId);
                    } else {
                        Method printReceiptUsualMethod = receiptPrinterHelperClass.getDeclaredMethod("cacheReceiptImageForTxSuccess",
                                Activity.class, Map.class);
                        printReceiptUsualMethod.invoke(null, callingActivity, mTransactionReceiptUrls);
                    }
                }
            } else {
                mReceiptUI.setPrintingUI(false);
            }
        } catch (IllegalAccessException e) {
            abortPrintingAndSendReportForPrinterHelperReflectionIssue(e);
        } catch (InvocationTargetException e) {
            abortPrintingAndSendReportForPrinterHelperReflectionIssue(e);
        } catch (NoSuchMethodException e) {
            abortPrintingAndSendReportForPrinterHelperReflectionIssue(e);
        }
    }

    /**
     * Reuses the cached PDF when available; otherwise it downloads the PDF, caches it, then shows
     * the share sheet. The printing indicator doubles as the progress display for the download.
     */
    public void shareReceipt() {
        if (mReceiptFile != null) {
            mReceiptUI.displayShareSheet(mReceiptFile);
        } else {
            setPrintingInProgress(true);

            ReceiptDownloaderListener listener = new ReceiptDownloaderListener() {
                @Override
                public void onComplete(File receiptFile) {
                    mReceiptFile = receiptFile;
                    setPrintingInProgress(false);
                    mReceiptUI.displayShareSheet(mReceiptFile);
                }

                @Override
                public void onError(Exception exception) {
                    setPrintingInProgress(false);
                    Log.e("Error while downloading the receipt: " + exception);
                }
            };

            try {
                Class<?> receiptPrinterHelperClass = Utils.getReceiptPrinterHelperClass();
                if (mIsHistoryReceiptMode) {
                    Method printReceiptByClientTxIdMethod =
                            receiptPrinterHelperClass.getDeclaredMethod("downloadReceiptAsPdfForTxHistory", String.class, String.class, ReceiptDownloaderListener.class);
                    printReceiptByClientTxIdMethod.invoke(null, mTransactionCode, mClientTransactionId, listener);
                } else {
                    Method printReceiptUsualMethod =
                            receiptPrinterHelperClass.getDeclaredMethod("downloadReceiptAsPdfForTxSuccess", String.class, Map.class, ReceiptDownloaderListener.class);
                    printReceiptUsualMethod.invoke(null, mTransactionCode, mTransactionReceiptUrls, listener);
                }
            } catch (IllegalAccessException e) {
                abortPrintingAndSendReportForPrinterHelperReflectionIssue(e);
            } catch (InvocationTargetException e) {
                abortPrintingAndSendReportForPrinterHelperReflectionIssue(e);
            } catch (NoSuchMethodException e) {
                abortPrintingAndSendReportForPrinterHelperReflectionIssue(e);
            }
        }
    }

    /**
     * Read by processReceiptRequest and getAutoReceiptToggleState.
     */
    public void shouldSendAutoReceipt(boolean sendAutoReceipt) {
        mShouldSendAutoReceipt = sendAutoReceipt;
    }

    /**
     * Keeps the field that abortPrinting checks in step with the UI indicator.
     */
    private void setPrintingInProgress(boolean isPrintingInProgress) {
        mIsPrintingInProgress = isPrintingInProgress;
        mReceiptUI.setPrintingInProgress(isPrintingInProgress);
    }

    /**
     * Optional view for the auto-receipt controls; the presenter calls it only after null checks.
     */
    public interface AutoReceiptUI {
        void onAutoReceiptsDisabled();

        void onSendAutoReceipt(String email, boolean enabled);

        /**
         * The flag is false only for a subscription deleted by the client.
         */
        void onSendAutoReceiptError(boolean optOut);

        void onSubscribeForAutoReceipt();

        void onUnsubscribeAutoReceipt();

        void onUnsubscribeAutoReceiptFailed();

        void toggleAutoReceiptLoadingState(boolean isLoading);

        void toggleAutoReceiptSubscriptionUI(boolean enabled);


    }

    /**
     * Required view for the receipt form, printing state and request outcomes.
     */
    public interface ReceiptUI {
        void displayShareSheet(@NonNull File receiptFile);

        void finishAfterSuccess();

        void setEmail(String emailAddress);

        void setPhoneNumber(String phoneNumber);

        /**
         * True marks the number as invalid.
         */
        void setPhoneNumberColor(boolean isPhoneInvalid);

        void setPrintingInProgress(boolean isPrintingInProgress);

        void setPrintingUI(boolean enabled);

        void setProgressDialog(boolean show);

        void setSendButtonState(boolean enable);

        void showPhoneNumberConfirmationDialog(@NonNull String phoneNumber, @NonNull String countryCode, @NonNull String businessCountryName);

        void showReceiptImageDownloadError();

        void showReceiptPrintingError(@NonNull ReceiptPrintingFailedEvent receiptPrintingFailedEvent);

        void showRequestError();
    }

    /**
     * An inner class so it can reach mReceiptUI. Its constructor shows the progress dialog, so it
     * must be created only when a request is actually sent, and each callback hides the dialog.
     */
    public class ReceiptRequestResponseHandler implements ResultCallback<RequestReceiptResponse> {
        public ReceiptRequestResponseHandler() {
            mReceiptUI.setProgressDialog(true);
        }

        @Override
        public void onFailure(ApiError error) {
            mReceiptUI.setProgressDialog(false);
            mReceiptUI.showRequestError();
        }

        @Override
        public void onSuccess(RequestReceiptResponse data) {
            mReceiptUI.setProgressDialog(false);
            // Success closes the screen; failure keeps it open with an error so the user can
            // retry.
            mReceiptUI.finishAfterSuccess();
        }
    }
}
