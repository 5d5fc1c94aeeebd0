/*
 * Drives the send-receipt screen. It tracks the email and phone number the user types, decides
 * when the send button is enabled, and turns a send action into either a one-off receipt request
 * or an auto-receipt subscription posted on the reader module's event bus. Replies come back as
 * sticky bus events in the @Subscribe handlers. Each handler removes its event, updates the shared
 * flags such as shouldSendAutoReceipt and isAutoReceiptSubscribingEnabled, and calls back into
 * ReceiptUI and AutoReceiptUI. setupReceiptPresenter must run first, because it stores the UIs,
 * transaction code and phone spec and builds the printing helper. onViewStarted must register the
 * presenter before any reply can be received. Printing, sharing and printing outcomes are
 * forwarded to ReceiptPrintingHelper, and results are tracked through Analytics.
 */
package com.fenvevo.merchant.reader.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.base.analytics.util.trackEvent
import com.fenvevo.base.common.config.ConfigProvider
import com.fenvevo.base.common.data.ApiError
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptFeatureFlag
import com.fenvevo.merchant.reader.autoreceipt.PrivacyPolicyUrlResolver
import com.fenvevo.merchant.reader.events.AutoReceiptSubscriptionEvent
import com.fenvevo.merchant.reader.events.CheckAutoReceiptEvent
import com.fenvevo.merchant.reader.events.CheckMerchantEmailEvent
import com.fenvevo.merchant.reader.events.CheckMerchantPhoneEvent
import com.fenvevo.merchant.reader.events.MerchantEmailEvent
import com.fenvevo.merchant.reader.events.MerchantPhoneEvent
import com.fenvevo.merchant.reader.events.OpenPrivacyPolicyEvent
import com.fenvevo.merchant.reader.events.SendAutoReceiptErrorEvent
import com.fenvevo.merchant.reader.events.SendAutoReceiptResponseEvent
import com.fenvevo.merchant.reader.events.SendRequestReceiptEvent
import com.fenvevo.merchant.reader.events.SendRequestReceiptForCardReaderEvent
import com.fenvevo.merchant.reader.events.ShareReceiptOptionSelectedEvent
import com.fenvevo.merchant.reader.events.SubscribeForAutoReceiptErrorEvent
import com.fenvevo.merchant.reader.events.SubscribeForAutoReceiptsEvent
import com.fenvevo.merchant.reader.events.UnsubscribeAutoReceiptsEvent
import com.fenvevo.merchant.reader.events.UnsubscribeAutoReceiptsFailedEvent
import com.fenvevo.merchant.reader.events.UnsubscribeAutoReceiptsSuccessEvent
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.models.AffiliateModel
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.models.PaymentMethod
import com.fenvevo.merchant.reader.models.SubscriptionType
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi
import com.fenvevo.merchant.reader.presenter.receipt.AutoReceiptUI
import com.fenvevo.merchant.reader.presenter.receipt.ReceiptPrintingHelper
import com.fenvevo.merchant.reader.presenter.receipt.ReceiptPrintingHelperAPI
import com.fenvevo.merchant.reader.presenter.receipt.ReceiptUI
import com.fenvevo.merchant.reader.print.FailureReason
import com.fenvevo.merchant.reader.print.analytics.PrintingStatusAnalyticsEvent
import com.fenvevo.merchant.reader.print.event.ReceiptImageDownloadFailedEvent
import com.fenvevo.merchant.reader.print.event.ReceiptPrintingFailedEvent
import com.fenvevo.merchant.reader.print.event.ReceiptPrintingSucceededEvent
import com.fenvevo.merchant.reader.receipt.AutoReceiptToggleState
import com.fenvevo.merchant.reader.receipt.AutoReceiptUnsubscribeResult
import com.fenvevo.merchant.reader.receipt.ReceiptDestination
import com.fenvevo.merchant.reader.receipt.ReceiptEvent
import com.fenvevo.merchant.reader.receipt.ReceiptScreen
import com.fenvevo.merchant.reader.receipt.ReceiptScreenAction
import com.fenvevo.merchant.reader.receipt.trackReceiptEvent
import com.fenvevo.merchant.reader.serverdriven.model.Directive
import com.fenvevo.merchant.reader.serverdriven.model.Params
import com.fenvevo.merchant.reader.serverdriven.model.PhoneSpec
import com.fenvevo.merchant.reader.serverdriven.model.Screen
import com.fenvevo.merchant.reader.util.Utils
import com.fenvevo.merchant.reader.validators.PhoneNumberValidator
import com.fenvevo.receipts.core.ResultCallback
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Presents receipt requests ui and logic
 */
@Suppress("TooManyFunctions", "LongParameterList")
class ReceiptPresenter @Inject constructor(
    private val affiliateModel: AffiliateModel,
    private val identityModel: IdentityModel,
    private val observabilityAdapter: ReaderObservabilityAdapterApi,
    private val autoReceiptFeatureFlag: AutoReceiptFeatureFlag,
    private val analytics: Analytics,
    private val configProvider: ConfigProvider,
) {

    /**
     * Both UI references stay null until setupReceiptPresenter runs, so every UI call uses ?. and
     * does nothing before then. Most bus handlers act only when both are set, so a screen set up
     * without an AutoReceiptUI ignores all auto-receipt replies.
     */
    private var receiptUI: ReceiptUI? = null
    private var autoReceiptUI: AutoReceiptUI? = null
    /**
     * Starts as a receipt-request API directive and is replaced in setup by the directive of the
     * "send_success_receipt_button" when the screen data has that button.
     */
    private var directive = Directive.createForApiCall(Directive.Api.TRIANGLE, Directive.Method.REQUEST_RECEIPT)
    /**
     * Built in setup from the screen's "receipt_urls" supplementary info and handed to the
     * printing helper; it stays null in history mode.
     */
    private var transactionReceiptUrls: Map<String, String>? = null
    /**
     * Phone validation spec taken from the screen's input section. It feeds phone validation,
     * normalisation and countryCode, and is null in history mode or when that section or field is
     * absent.
     */
    private var phoneSpec: PhoneSpec? = null
    /**
     * Created at the end of setup; every printing method below forwards to it, so before setup
     * they do nothing and the boolean queries return false.
     */
    private var receiptPrintingHelper: ReceiptPrintingHelperAPI? = null

    /**
     * Captured when the presenter is constructed, so calculateTimeOnScreenInSeconds measures from
     * construction rather than from setup or registration.
     */
    private val screenStartTime: Long = System.currentTimeMillis()

    /**
     * Turns an untyped map into a String-to-String map by calling toString on each key and value,
     * for example {1=2} becomes {"1"="2"}; a null map yields an empty map.
     */
    private fun formatMap(map: Map<*, *>?): Map<String, String> {
        val formattedMap = mutableMapOf<String, String>()
        map?.forEach {
            val key = it.key.toString()
            val value = it.value.toString()
            formattedMap[key] = value
        }

        return formattedMap
    }

    /**
     * Set from a successful auto-receipt check response and cleared after a successful
     * unsubscribe; outside callers can read it but only this class writes it.
     */
    var currentSubscriptionType: SubscriptionType? = null
        private set
    /**
     * Transaction code and sale id are copied into every request's Params and into the
     * auto-receipt check and subscribe events.
     */
    private var transactionCode: String? = null
    private var saleId: String? = null
    private var screenData: Screen? = null
    /**
     * Merchant contact details arrive asynchronously from the merchant email and phone replies and
     * stay null until then; they are used to reject the merchant's own email or phone as a receipt
     * destination.
     */
    private var merchantEmail: String? = null
    private var merchantPhone: String? = null
    private var merchantLandline: String? = null
    /**
     * canSubmitEmail, canSubmitPhoneNumber and isEmptyEmail are the only inputs to
     * postSendButtonState and are refreshed on every text change.
     */
    private var canSubmitEmail = false
    private var canSubmitPhoneNumber = false
    /**
     * True when setup received no screen data; passed along with each SendRequestReceiptEvent and
     * into the printing helper.
     */
    private var isHistoryReceiptMode = false
    private var isEmptyEmail = true
    /**
     * Mirrors the auto-receipt checkbox. It is set by the UI through setShouldSendAutoReceipt and
     * also by the error and response handlers, which check or uncheck it depending on the reply.
     */
    private var shouldSendAutoReceipt = false
    /**
     * Starts false and becomes true only in the check-error, check-response fall-through and
     * unsubscribe-success handlers, so a send can subscribe only after one of those replies has
     * arrived.
     */
    private var isAutoReceiptSubscribingEnabled = false
    /**
     * Guards checkForAutoReceipt so that the check event is posted at most once per presenter
     * instance.
     */
    private var hasAlreadyCheckedForAutoReceipt = false

    /**
     * setup reference of the receiptUI and current screen data
     *
     * @param receiptUI
     * @param screenData
     * @param transactionCode
     */
    fun setupReceiptPresenter(
        receiptUI: ReceiptUI,
        autoReceiptUI: AutoReceiptUI?,
        screenData: Screen?,
        transactionCode: String,
        saleId: String?,
    ) {
        // Store the references before anything else, because the printing helper built below and
        // every later call read them.
        this@ReceiptPresenter.receiptUI = receiptUI
        this@ReceiptPresenter.autoReceiptUI = autoReceiptUI
        this@ReceiptPresenter.transactionCode = transactionCode
        this.screenData = screenData
        this.saleId = saleId

        // Without screen data the receipt is requested from the history
        if (screenData != null) {
            // The supplementary info is read as a raw Map and converted with formatMap, so
            // non-string keys or values become their toString forms.
            transactionReceiptUrls = formatMap(screenData.getSuppInfo("receipt_urls", Map::class.java))
            // Screen mode: the phone spec is read here and history mode is switched off.
            phoneSpec = getPhoneSpec(screenData)
            isHistoryReceiptMode = false

            // The directive is overridden only when the screen defines the send-success button;
            // otherwise the default API directive stays.
            this.screenData?.getButton("send_success_receipt_button")?.let {
                directive = it.directive
            }
        } else {
            isHistoryReceiptMode = true
        }

        // Built after the branch above because it takes the history flag and receipt URLs as
        // constructor values. Calling setup again replaces the helper with a new one.
        receiptPrintingHelper = ReceiptPrintingHelper(
            receiptUI,
            observabilityAdapter,
            analytics,
            ReceiptPrinterHelperWrapper,
            isHistoryReceiptMode,
            transactionReceiptUrls,
            transactionCode,
            saleId,
        )
    }

    /**
     * Populates receipt fields with existing merchant and customer info
     *
     * @param savedInstanceState
     */
    fun populateFieldsFromApi(savedInstanceState: Bundle?) {
        // When API information is populated, both fields are prefilled from it on every call,
        // whether or not the fragment is being recreated.
        val apiInformation = affiliateModel.APIInformation()
        if (apiInformation.isApiInformationPopulated) {
            if (!TextUtils.isEmpty(apiInformation.getReceiptPhoneNumber())) {
                receiptUI?.setPhoneNumber(apiInformation.getReceiptPhoneNumber())
            }

            if (!TextUtils.isEmpty(apiInformation.getReceiptEmailAddress())) {
                receiptUI?.setEmail(apiInformation.getReceiptEmailAddress())
            }
        } else {
            // Populate phone number
            // If savedInstanceState is null this is first creation of fragment
            if (savedInstanceState == null) {
                // Only on first creation is the phone prefilled from the current order's customer
                // phone, so a recreated screen keeps whatever its field already holds.
                val customerPhoneNumber = OrderModel.Instance().customerPhone
                if (!TextUtils.isEmpty(customerPhoneNumber)) {
                    receiptUI?.setPhoneNumber(customerPhoneNumber)
                }
            }
        }
    }

    /**
     * Posts a request for the merchant's email address; the answer arrives in [onMerchantEmailReceived].
     */
    fun checkForMerchantEmailAddress() {
        // The reply is delivered to onMerchantEmailReceived only while the presenter is
        // registered, or on registration because the handler is sticky.
        val event = CheckMerchantEmailEvent()
        ReaderModuleCoreState.getBus().post(event)
    }

    /**
     * Checks if the entered e-mail address matches the merchant's address, and sets the sendButton disabled
     *
     * @param email
     */
    @Suppress("USELESS_CAST")
    private fun checkForMerchantEmailAddress(email: String) {
        if (email.equals(merchantEmail, true)) {
            autoReceiptUI?.onEmailTextChanged(false)
            // Disable send receipt button
            receiptUI?.setSendButtonState(false)
        } else {
            autoReceiptUI?.onEmailTextChanged(true) // Assume input is correct
            isEmptyEmail = email.isEmpty()
            canSubmitEmail = Utils.isEmailValid(email)
            postSendButtonState()
        }
    }

    /**
     * Handles a change of the entered email address and updates the send button state
     *
     * @param email
     */
    fun onEmailChanged(email: String) {
        // The merchant-email check applies only when auto receipts are available and the checkbox
        // is on; otherwise the input is validated directly and the auto-receipt field is marked as
        // correct.
        if (isAutoReceiptsEnabled() && shouldSendAutoReceipt) {
            checkForMerchantEmailAddress(email)
            return
        }
        isEmptyEmail = email.isEmpty()
        canSubmitEmail = Utils.isEmailValid(email)
        autoReceiptUI?.onEmailTextChanged(true)
        postSendButtonState()
    }

    /**
     * Handler for MessageEvent retrieving merchant email address sent by CheckMerchantEmailEvent
     *
     * @param event The MessageEvent sent by ReceiptPresenter.checkForMerchantEmailAddress
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMerchantEmailReceived(event: MerchantEmailEvent) {
        // Removing the sticky event stops the same reply from being delivered again the next time
        // the presenter registers.
        ReaderModuleCoreState.getBus().removeStickyEvent(event)
        merchantEmail = event.email
    }

    /**
     * Posts a request for the merchant's phone numbers; the answer arrives in [onMerchantPhoneReceived].
     */
    fun checkForMerchantPhone() {
        val event = CheckMerchantPhoneEvent()
        ReaderModuleCoreState.getBus().post(event)
    }

    /**
     * Checks if the entered phone number matches the merchant's phone or landline and sets the sendButton disabled
     *
     * @param phoneNumber
     */
    @Suppress("USELESS_CAST", "TooGenericExceptionCaught")
    private fun checkForMerchantPhoneNumber(phoneNumber: String) {
        // All three numbers are normalised with the same country code so that differently
        // formatted entries compare equal; a null merchant number stays null and never matches the
        // input.
        val normalisedMerchantPhone = normalizePhoneNumber(merchantPhone)
        val normalisedMerchantLandline = normalizePhoneNumber(merchantLandline)
        val normalisedInputPhone = normalizePhoneNumber(phoneNumber)

        if (normalisedInputPhone.equals(normalisedMerchantPhone, true) ||
            normalisedInputPhone.equals(normalisedMerchantLandline, true)
        ) {
            autoReceiptUI?.onPhoneNumberTextChanged(false)
            // Disable send receipt button
            receiptUI?.setSendButtonState(false)
        } else {
            autoReceiptUI?.onPhoneNumberTextChanged(true) // Assume input is correct
            // Check phone number
            val isNumberValid = PhoneNumberValidator.isPhoneValid(phoneNumber, phoneSpec, countryCode)
            receiptUI?.setPhoneNumberColor(!isNumberValid)
            canSubmitPhoneNumber = phoneNumber.isNotEmpty()
            postSendButtonState()
        }
    }

    /**
     * Handles a change of the entered phone number and updates the send button state
     *
     * @param phone
     */
    fun onPhoneNumberChanged(phone: String) {
        // The merchant-phone check is taken only when auto receipts are available and the checkbox
        // is on; the rest of this method repeats its else branch without the merchant comparison.
        if (isAutoReceiptsEnabled() && shouldSendAutoReceipt) {
            checkForMerchantPhoneNumber(phone)
            return
        }
        autoReceiptUI?.onPhoneNumberTextChanged(true)
        val isNumberValid = PhoneNumberValidator.isPhoneValid(phone, phoneSpec, countryCode)
        receiptUI?.setPhoneNumberColor(!isNumberValid)
        canSubmitPhoneNumber = phone.isNotEmpty()
        postSendButtonState()
    }

    /**
     * Handler for MessageEvents returned from CheckMerchantPhoneEvent
     *
     * @param event The MessageEvent sent by ReceiptPresenter.checkForMerchantPhone
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMerchantPhoneReceived(event: MerchantPhoneEvent) {
        // The mobile and landline numbers are both stored so checkForMerchantPhoneNumber can
        // reject either one.
        ReaderModuleCoreState.getBus().removeStickyEvent(event)
        merchantPhone = event.mobilePhone
        merchantLandline = event.landline
    }

    /**
     * Handler for any MessageEvent regarding the auto receipt subscription
     *
     * @param event The AutoReceiptSubscriptionEvent event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSubscribeForAutoReceiptEvent(event: AutoReceiptSubscriptionEvent?) {
        // A successful subscription ends the screen the same way a successful one-off receipt
        // does, closing the progress dialog opened by subscribeForAutoReceipts.
        ReaderModuleCoreState.getBus().removeStickyEvent(event)
        if (autoReceiptUI != null && receiptUI != null) {
            receiptUI?.setProgressDialog(false)
            receiptUI?.finishAfterSuccess()
        }
    }

    /**
     * Subscription failure: closes the progress dialog opened by subscribeForAutoReceipts and
     * shows the generic request error, leaving the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSubscribeForAutoReceiptErrorEvent(event: SubscribeForAutoReceiptErrorEvent?) {
        ReaderModuleCoreState.getBus().removeStickyEvent(event)
        if (autoReceiptUI != null && receiptUI != null) {
            receiptUI?.setProgressDialog(false)
            receiptUI?.showRequestError()
        }
    }

    /**
     * Unsubscribe started: shows the progress dialog, which the success or failure handlers below
     * close. Unlike the others, this handler checks only autoReceiptUI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onStopAutoReceiptsEvent(event: UnsubscribeAutoReceiptsEvent?) {
        ReaderModuleCoreState.getBus().removeStickyEvent(event)
        if (autoReceiptUI != null) receiptUI?.setProgressDialog(true)
    }

    /**
     * Clearing the subscription type and re-enabling subscribing means the next send with the
     * checkbox on posts a new subscription instead of a plain request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onStopAutoReceiptsSuccess(event: UnsubscribeAutoReceiptsSuccessEvent?) {
        ReaderModuleCoreState.getBus().removeStickyEvent(event)
        if (autoReceiptUI != null && receiptUI != null) {
            // Reset the subscription type
            currentSubscriptionType = null
            isAutoReceiptSubscribingEnabled = true
            receiptUI?.setProgressDialog(false)
            autoReceiptUI?.onUnsubscribeAutoReceipt()
            analytics.trackReceiptEvent(
                ReceiptEvent.UnsubscribeAutoReceiptEvent(
                    ReceiptScreenAction.STOP_AUTORECEIPT,
                    AutoReceiptUnsubscribeResult.SUCCESS,
                ),
            )
        }
    }

    /**
     * Unsubscribe failed: the subscription type and flags are left unchanged, so the existing
     * subscription is still treated as active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onStopAutoReceiptsFailed(event: UnsubscribeAutoReceiptsFailedEvent?) {
        ReaderModuleCoreState.getBus().removeStickyEvent(event)
        if (autoReceiptUI != null && receiptUI != null) {
            receiptUI?.setProgressDialog(false)
            autoReceiptUI?.onUnsubscribeAutoReceiptFailed()
            analytics.trackReceiptEvent(
                ReceiptEvent.UnsubscribeAutoReceiptEvent(
                    ReceiptScreenAction.STOP_AUTORECEIPT,
                    AutoReceiptUnsubscribeResult.FAIL,
                ),
            )
        }
    }

    /**
     * Check-error reply: subscribing is always re-enabled. The code decides the checkbox:
     * SUBSCRIPTION_DELETED_BY_CLIENT unchecks it, while SUBSCRIPTION_NOT_FOUND and every other
     * code check it, so the next send subscribes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSendAutoReceiptErrorEvent(event: SendAutoReceiptErrorEvent) {
        ReaderModuleCoreState.getBus().removeStickyEvent(event)
        if (autoReceiptUI != null && receiptUI != null) {
            isAutoReceiptSubscribingEnabled = true
            autoReceiptUI?.toggleAutoReceiptLoadingState(false)
            when (event.code) {
                AUTO_RECEIPTS_SUBSCRIPTION_DELETED_BY_CLIENT -> {
                    shouldSendAutoReceipt = false
                    autoReceiptUI?.onSendAutoReceiptError(false)
                }

                AUTO_RECEIPTS_SUBSCRIPTION_NOT_FOUND -> {
                    shouldSendAutoReceipt = true
                    autoReceiptUI?.onSendAutoReceiptError(true)
                }

                else -> {
                    shouldSendAutoReceipt = true
                    autoReceiptUI?.onSendAutoReceiptError(true)
                }
            }
        }
    }

    /**
     * Check-success reply. An enabled SMS or EMAIL subscription is recorded, shown with its
     * destination, tracked, and the method returns early, leaving subscribing disabled. A disabled
     * subscription, or an enabled one of another type, falls through to the reset at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSendAutoReceiptResponseEvent(event: SendAutoReceiptResponseEvent) {
        ReaderModuleCoreState.getBus().removeStickyEvent(event)

        if (autoReceiptUI != null && receiptUI != null) {
            autoReceiptUI?.toggleAutoReceiptLoadingState(false)
            if (event.isAutoReceiptsEnabled) {
                // Assigned before the type switch, so an enabled subscription of another type is
                // still recorded here before the fall-through reset.
                currentSubscriptionType = event.subscriptionType
                when (event.subscriptionType) {
                    SubscriptionType.SMS -> {
                        autoReceiptUI?.onSendAutoReceiptViaSMS(event.mobilePhone, event.isAutoReceiptsEnabled)
                        analytics.trackReceiptEvent(
                            ReceiptEvent.SendReceiptEvent(
                                ReceiptScreenAction.SEND_AUTO_RECEIPT,
                                ReceiptScreen.SEND_RECEIPT_SCREEN,
                                ReceiptDestination.MOBILE,
                                AutoReceiptToggleState.NONE,
                                isAutoReceiptsEnabled(),
                                calculateTimeOnScreenInSeconds(),
                            ),
                        )
                        return
                    }

                    SubscriptionType.EMAIL -> {
                        autoReceiptUI?.onSendAutoReceiptViaEmail(event.email, event.isAutoReceiptsEnabled)
                        analytics.trackReceiptEvent(
                            ReceiptEvent.SendReceiptEvent(
                                ReceiptScreenAction.SEND_AUTO_RECEIPT,
                                ReceiptScreen.SEND_RECEIPT_SCREEN,
                                ReceiptDestination.EMAIL,
                                AutoReceiptToggleState.NONE,
                                isAutoReceiptsEnabled(),
                                calculateTimeOnScreenInSeconds(),
                            ),
                        )
                        return
                    }

                    else -> {
                    }
                }
            }
            // Fall-through reset: subscribing is re-enabled, the checkbox is unchecked, and the UI
            // is told auto receipts are off.
            isAutoReceiptSubscribingEnabled = true
            shouldSendAutoReceipt = false
            autoReceiptUI?.onAutoReceiptsDisabled()
            autoReceiptUI?.onSendAutoReceiptError(false)
        }
    }

    /**
     * Handled the MessageEvent received recording the share option selected
     *
     * @param event
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onShareOptionSelected(event: ShareReceiptOptionSelectedEvent?) {
        // The event payload is not used; any share option selection just closes the share sheet.
        ReaderModuleCoreState.getBus().removeStickyEvent(event)
        receiptUI?.closeShareSheet()
    }

    /**
     * Toggle the auto receipt subscription state
     *
     * @param isChecked
     */
    fun setShouldSendAutoReceipt(isChecked: Boolean) {
        // The flag is stored even when the UIs are absent, so the send methods still see the
        // checkbox state; only the visual toggle needs both UIs.
        shouldSendAutoReceipt = isChecked

        if (autoReceiptUI != null && receiptUI != null) {
            autoReceiptUI?.toggleAutoReceiptState(isChecked)
        }
    }

    /**
     * Returns the current state of [shouldSendAutoReceipt] ( Checkbox status )
     */
    fun shouldSendAutoReceipt(): Boolean = shouldSendAutoReceipt

    /**
     * Check if there is an auto receipt subscription for a transaction
     *
     */
    fun checkForAutoReceipt() {
        // Posts the check once per presenter and shows the auto-receipt loading state, which the
        // response and error handlers switch off. With no AutoReceiptUI nothing is posted and the
        // guard stays unset.
        if (autoReceiptUI != null && !hasAlreadyCheckedForAutoReceipt) {
            ReaderModuleCoreState.getBus().post(CheckAutoReceiptEvent(transactionCode))
            autoReceiptUI?.toggleAutoReceiptLoadingState(true)
            hasAlreadyCheckedForAutoReceipt = true
        }
    }

    /**
     * Every condition must hold: the feature flag is on, the build is neither the SDK nor the
     * register app, there is no populated API information, the order was paid by card, and a
     * non-empty transaction code exists. A null or empty transaction code alone makes this false.
     */
    fun isAutoReceiptsEnabled(): Boolean {
        return with(autoReceiptFeatureFlag) {
            isAutoReceiptFeatureEnabled() &&
                    !configProvider.isSdk && !configProvider.isRegisterApp &&
                    !affiliateModel.APIInformation().isApiInformationPopulated &&
                    OrderModel.Instance().paymentMethod == PaymentMethod.CARD &&
                    transactionCode?.isNotEmpty() == true
        }
    }

    /**
     * Returns how much time the user has spent on the screen in seconds.
     */
    fun calculateTimeOnScreenInSeconds(): Long {
        // The conversion truncates, so 1999 ms on screen counts as 1 second.
        val millis = System.currentTimeMillis() - screenStartTime
        return TimeUnit.MILLISECONDS.toSeconds(millis)
    }

    fun isCurrentSubscriptionTypeSms(): Boolean = currentSubscriptionType == SubscriptionType.SMS

    fun isCurrentSubscriptionTypeEmail(): Boolean = currentSubscriptionType == SubscriptionType.EMAIL

    /**
     * Handle response from startActivityForResult with an email or phone contact picker Intent
     * @param requestCode
     * @param resultCode
     * @param data
     */
    fun onPickContactResponse(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // A null Intent, a non-OK result or a missing data URI is ignored. The request code
        // chooses which column is read, and only the first row of the picked contact is used.
        if (data == null) {
            return
        }
        var phoneNo: Cursor?
        when (requestCode) {
            REQUEST_CODE_PICK_EMAIL -> if (resultCode == Activity.RESULT_OK && data.data != null) {
                val contactUri = data.data ?: return
                // The picked contact URI is queried with no projection or filter, so every column
                // is available and the needed one is looked up by name.
                phoneNo = activity.contentResolver.query(contactUri, null, null, null, null)
                if (phoneNo?.moveToFirst() == true) {
                    // The Email.DATA column holds the address; the pick is tracked before the
                    // field is filled.
                    val email = phoneNo.getString(phoneNo.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
                    analytics.trackReceiptEvent(
                        ReceiptEvent.PickContactEvent(ReceiptScreenAction.PICK_EMAIL_CONTACT),
                    )
                    receiptUI?.setEmail(email)
                }
            }

            REQUEST_CODE_PICK_PHONE_NUMBER -> if (resultCode == Activity.RESULT_OK && data.data != null) {
                val contactUri = data.data ?: return
                phoneNo = activity.contentResolver.query(contactUri, null, null, null, null)
                if (phoneNo?.moveToFirst() == true) {
                    // For a phone pick the Phone.DATA column holds the number, which goes into the
                    // phone field unvalidated; the normal text-change handling then applies.
                    val phoneNumber = phoneNo.getString(phoneNo.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA))
                    analytics.trackReceiptEvent(
                        ReceiptEvent.PickContactEvent(ReceiptScreenAction.PICK_PHONE_CONTACT),
                    )
                    receiptUI?.setPhoneNumber(phoneNumber)
                }
            }
        }
    }

    /**
     * Validates input then sends both email and phone if valid.
     *
     *
     * For the case when the destination is both SMS and EMAIL but only one is entered, the empty
     * field is removed
     *
     * @param phoneNumber
     * @param email
     */
    fun sendReceipt(phoneNumber: String, email: String, isPhoneSectionVisible: Boolean) {
        // First check if email can be send
        if (phoneNumber.isEmpty() && canSubmitEmail) {
            // Email-only path: there is no phone to check, so the request goes out at once. This
            // path never subscribes to auto receipts, whatever the checkbox says.
            processReceiptRequest(phoneNumber, email, isPhoneSectionVisible)
            return
        }
        // Check if phone number is in the allowed spec
        if (PhoneNumberValidator.isPhoneValidForCountry(phoneNumber, phoneSpec, this.countryCode)) {
            // A phone that passes the country check is sent together with any email; otherwise the
            // code falls through to a confirmation dialog showing the entered number, the country
            // code and the localised business country name.
            processReceiptRequest(phoneNumber, email, isPhoneSectionVisible)
            return
        }
        // At this point we know that the user still entered something for phone number,
        // which is invalid and now we can show him a confirm dialog with it
        receiptUI?.showPhoneNumberConfirmationDialog(
            phoneNumber,
            countryCode,
            identityModel.getLocalisedBusinessCountryName(),
        )
    }

    /**
     * Validates input then send sms if valid, otherwise show confirmation dialog
     *
     * @param phone
     */
    fun sendSmsReceipt(phone: String) {
        // An empty number returns without sending, showing a dialog or tracking anything.
        if (phone.isEmpty()) {
            return  //validation failed
        }
        // A number that fails the country check is not sent directly; the confirmation dialog lets
        // the user decide, and an accepted number presumably reaches executeSendSmsReceipt through
        // the UI.
        if (PhoneNumberValidator.isPhoneValidForCountry(phone, phoneSpec, countryCode)) { //valid
            executeSendSmsReceipt(phone)
        } else { //invalid
            receiptUI?.showPhoneNumberConfirmationDialog(
                phone,
                countryCode,
                identityModel.getLocalisedBusinessCountryName(),
            )
        }
    }

    /**
     * Validate and send request receipt with given email address
     *
     * @param email
     */
    fun sendEmailReceipt(email: String) {
        // An empty address returns without sending or tracking; validity itself is not re-checked
        // here.
        if (email.isEmpty()) {
            return
        }
        // The Params are built before the branch but are used only for the plain and SDK requests;
        // a subscription carries just the email and type.
        val params = Params().apply {
            put(Params.Key.TRANSACTION_CODE, transactionCode)
            put(Params.Key.SALE_ID, saleId)
            put(Params.Key.CUSTOMER_EMAIL_ADDRESS, email)
        }
        // In the SDK build the card-reader request is always used, regardless of the auto-receipt
        // checkbox.
        if (configProvider.isSdk) {
            ReaderModuleCoreState.getBus().post(SendRequestReceiptForCardReaderEvent(ReceiptRequestResponseHandler(), params))
        } else {
            // Subscribe when the auto-receipts switch is turned on and subscribing is enabled
            if (shouldSendAutoReceipt && isAutoReceiptSubscribingEnabled) {
                // Subscription needs both the checkbox and the re-enabled flag, so before any
                // check reply arrives a checked box still results in a plain request. The raw
                // email is used as the destination.
                subscribeForAutoReceipts(email, SubscriptionType.EMAIL)
            } else {
                val event = SendRequestReceiptEvent(
                    params,
                    isHistoryReceiptMode,
                    ReceiptRequestResponseHandler(),
                )
                ReaderModuleCoreState.getBus().post(event)
            }
        }
        // Tracking runs on every non-empty path, including SDK and subscription. The toggle state
        // is taken from autoReceiptToggleState.
        val event = ReceiptEvent.SendReceiptEvent(
            ReceiptScreenAction.SEND_RECEIPT,
            ReceiptScreen.SEND_RECEIPT_SCREEN,
            ReceiptDestination.EMAIL,
            if (TextUtils.isEmpty(email)) AutoReceiptToggleState.NONE else autoReceiptToggleState,
            isAutoReceiptsEnabled(),
            calculateTimeOnScreenInSeconds(),
        )
        analytics.trackReceiptEvent(event)
    }

    /**
     * Builds and posts the receipt request for the given email and / or phone number, then tracks it.
     *
     * An empty email is left out, and the phone number is only added when the phone section is visible.
     *
     * @param phoneNumber
     * @param email
     */
    fun processReceiptRequest(phoneNumber: String, email: String, isPhoneSectionVisible: Boolean) {
        // normalisedPhone stays null unless a phone is actually added, so the tracked destination
        // reflects what was sent. For example, a hidden phone section with a filled email gives
        // EMAIL.
        var normalisedPhone: String? = null
        val params: Params = Params().apply {
            put(Params.Key.TRANSACTION_CODE, transactionCode)
            put(Params.Key.SALE_ID, saleId)

            // Empty fields are left out, so a request with only an email or only a phone carries
            // just that key; neither branch subscribes to auto receipts.
            if (email.isNotEmpty()) {
                put(Params.Key.CUSTOMER_EMAIL_ADDRESS, email)
            }

            if (isPhoneSectionVisible && phoneNumber.isNotEmpty()) {
                // The phone is normalised with the screen's phone spec and country code before
                // being sent and used for tracking.
                normalisedPhone = PhoneNumberValidator.normalisePhoneNumber(phoneNumber, phoneSpec, countryCode)
                put(Params.Key.CUSTOMER_MOBILE_PHONE, normalisedPhone)
            }
        }

        // The SDK build goes through the card-reader event; otherwise the normal request carries
        // the history-mode flag. In both cases the handler opens the progress dialog as soon as it
        // is created.
        if (configProvider.isSdk) {
            ReaderModuleCoreState.getBus().post(SendRequestReceiptForCardReaderEvent(ReceiptRequestResponseHandler(), params))
        } else {
            ReaderModuleCoreState.getBus().post(
                SendRequestReceiptEvent(
                    params,
                    isHistoryReceiptMode,
                    ReceiptRequestResponseHandler(),
                ),
            )
        }

        // With an empty email the toggle state is tracked as NONE even when auto receipts are
        // available.
        val event = ReceiptEvent.SendReceiptEvent(
            ReceiptScreenAction.SEND_RECEIPT,
            ReceiptScreen.SEND_RECEIPT_SCREEN,
            getReceiptDestination(email, normalisedPhone),
            if (TextUtils.isEmpty(email)) AutoReceiptToggleState.NONE else autoReceiptToggleState,
            isAutoReceiptsEnabled(),
            calculateTimeOnScreenInSeconds(),
        )
        analytics.trackReceiptEvent(event)
    }

    /**
     * Returns the appropriate Auto-receipt-toggle state depending on if the checkbox is turned off/on,
     * or if Auto-receipts is unavailable.
     */
    private val autoReceiptToggleState: AutoReceiptToggleState
        get() {
            // NONE when auto receipts are unavailable; otherwise ON or OFF follows the checkbox
            // flag.
            if (!isAutoReceiptsEnabled()) return AutoReceiptToggleState.NONE

            return if (shouldSendAutoReceipt) {
                AutoReceiptToggleState.ON
            } else {
                AutoReceiptToggleState.OFF
            }
        }

    /**
     * set sendButton state
     */
    private fun postSendButtonState() {
        // In Kotlin && binds tighter than ||. So a non-empty phone with an empty email gives true,
        // a non-empty phone with the invalid email "abc" gives false, a valid email with no phone
        // gives true, and both empty gives false.
        val isEmailValid = canSubmitPhoneNumber && (isEmptyEmail || canSubmitEmail) || canSubmitEmail
        receiptUI?.setSendButtonState(isEmailValid)
    }

    /**
     * Generate and execute send SMS request with given phone number
     *
     * @param phoneNumber
     */
    fun executeSendSmsReceipt(phoneNumber: String) {
        if (phoneNumber.isEmpty()) {
            return
        }
        // Normalised once and used both in the request params and as the subscription destination,
        // so both carry the same format.
        val normalisedPhoneNumber = PhoneNumberValidator.normalisePhoneNumber(phoneNumber, phoneSpec, countryCode)
        val params = Params().apply {
            put(Params.Key.TRANSACTION_CODE, transactionCode)
            put(Params.Key.SALE_ID, saleId)
            put(Params.Key.CUSTOMER_MOBILE_PHONE, normalisedPhoneNumber)
        }
        // The SDK build always sends a plain card-reader request; otherwise a subscription
        // replaces the request only when the checkbox is on and subscribing has been re-enabled by
        // a reply.
        if (configProvider.isSdk) {
            ReaderModuleCoreState.getBus().post(SendRequestReceiptForCardReaderEvent(ReceiptRequestResponseHandler(), params))
        } else {
            // If auto-receipts is enabled and the auto-receipts switch is turned on
            // We should subscribe, given that auto-receipts is enabled
            if (shouldSendAutoReceipt && isAutoReceiptSubscribingEnabled) {
                subscribeForAutoReceipts(normalisedPhoneNumber, SubscriptionType.SMS)
            } else {
                val event = SendRequestReceiptEvent(
                    params,
                    isHistoryReceiptMode,
                    ReceiptRequestResponseHandler(),
                )
                ReaderModuleCoreState.getBus().post(event)
            }
        }
        // Tracked on every path after the empty check, with the destination fixed to MOBILE and
        // the toggle state from autoReceiptToggleState.
        val event = ReceiptEvent.SendReceiptEvent(
            ReceiptScreenAction.SEND_RECEIPT,
            ReceiptScreen.SEND_RECEIPT_SCREEN,
            ReceiptDestination.MOBILE,
            autoReceiptToggleState,
            isAutoReceiptsEnabled(),
            calculateTimeOnScreenInSeconds(),
        )
        analytics.trackReceiptEvent(event)
    }

    /**
     * Follows screen data to the "receipt_input_section" section, then its "phone" field, then
     * that field's validation spec; a missing step at any level yields null.
     */
    @Suppress("SwallowedException")
    private fun getPhoneSpec(screenData: Screen): PhoneSpec? {
        val section = screenData.getSection("receipt_input_section") ?: return null
        val field = section.getField("phone") ?: return null
        return field.validation?.phoneSpec
    }

    private fun getReceiptDestination(email: String, phone: String?): ReceiptDestination {
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(phone)) return ReceiptDestination.MOBILE_EMAIL
        if (!TextUtils.isEmpty(phone)) return ReceiptDestination.MOBILE
        if (!TextUtils.isEmpty(email)) return ReceiptDestination.EMAIL

        return ReceiptDestination.NONE
    }

    /**
     * With a phone spec present, its local country code is used (or an empty string when it has
     * none); the business country code from the identity model is used only when there is no phone
     * spec.
     */
    private val countryCode: String
        get() {
            return phoneSpec?.let { it.localCountry?.countryCode ?: "" }
                ?: identityModel.getBusinessCountryCode()
        }

    /**
     * Null passes through so missing merchant numbers never match the input; this two-argument
     * normalisation does not use the phone spec.
     */
    private fun normalizePhoneNumber(phoneNumber: String?): String? {
        if (phoneNumber == null) return null
        return PhoneNumberValidator.normalisePhoneNumber(phoneNumber, countryCode)
    }

    /**
     * Posts the request for an auto receipt subscription and shows the progress dialog.
     * @param dest The email | Mobile Phone value used for subscribing.
     * @param type
     */
    private fun subscribeForAutoReceipts(dest: String, type: SubscriptionType) {
        // Without both UIs nothing is posted and no dialog opens, but the calling send method
        // still records its analytics event.
        if (autoReceiptUI == null || receiptUI == null) return

        val event = SubscribeForAutoReceiptsEvent(transactionCode, dest, type)
        ReaderModuleCoreState.getBus().post(event)
        // The progress dialog is closed by the subscription success or error handler.
        receiptUI?.setProgressDialog(true)
    }

    /**
     * Registers this presenter on the event bus
     */
    fun onViewStarted() {
        // Registering also delivers any pending sticky events to the sticky handlers straight
        // away, so replies that came in while the view was stopped are processed here.
        ReaderModuleCoreState.getBus().register(this)
    }

    /**
     * Unregisters this presenter from the event bus
     */
    fun onViewStopped() {
        // Non-sticky events, such as a receipt-image download failure, are not delivered while the
        // presenter is unregistered.
        ReaderModuleCoreState.getBus().unregister(this)
    }

    /**
     * Executes pick from contact list in context of the fragment
     *
     * @param fragment
     */
    fun pickEmail(fragment: Fragment) {
        // The request code makes onPickContactResponse read the email column; the result is
        // delivered to the fragment, which is expected to pass it on.
        val emailPickerIntent = Intent(
            Intent.ACTION_PICK,
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
        )
        emailPickerIntent.type = ContactsContract.CommonDataKinds.Email.CONTENT_TYPE
        fragment.startActivityForResult(emailPickerIntent, REQUEST_CODE_PICK_EMAIL)
    }

    /**
     * Same as pickEmail, but for phone contacts; the result is routed to the phone branch of
     * onPickContactResponse.
     */
    fun pickPhone(fragment: Fragment) {
        val phonePickerIntent = Intent(
            Intent.ACTION_PICK,
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        )
        phonePickerIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        fragment.startActivityForResult(phonePickerIntent, REQUEST_CODE_PICK_PHONE_NUMBER)
    }

    /**
     * Handles the result of a receipt request
     * It delegates access call to UI implementation
     */
    inner class ReceiptRequestResponseHandler : ResultCallback<RequestReceiptResponse> {
        /**
         * Because it is an inner class, every new handler opens the progress dialog as soon as a
         * request is built, and its callbacks use whatever receiptUI the presenter holds at that
         * time.
         */
        init {
            receiptUI?.setProgressDialog(true)
        }

        /**
         * A successful request closes the dialog and finishes the screen; a failed one closes it
         * and shows the request error, leaving the screen open.
         */
        override fun onSuccess(value: RequestReceiptResponse) {
            receiptUI?.setProgressDialog(false)
            receiptUI?.finishAfterSuccess()
        }

        override fun onFailure(apiError: ApiError) {
            receiptUI?.setProgressDialog(false)
            receiptUI?.showRequestError()
        }
    }

    /*
    MIXIN RECEIPT PRINTING METHODS
    ============================================================================================
     */
    fun isReceiptPrintingEnabled(context: Context): Boolean {
        // False when setup has not yet created the helper.
        return receiptPrintingHelper?.isReceiptPrintingEnabled(context) ?: false
    }

    fun isAutoPrintingEnabled(context: Context): Boolean {
        return receiptPrintingHelper?.isAutoPrintingEnabled(context) ?: false
    }

    fun cacheReceipt(activity: Activity) {
        receiptPrintingHelper?.cacheReceipt(activity)
    }

    fun autoPrintReceipt(activity: Activity) {
        receiptPrintingHelper?.autoPrintReceipt(activity)
    }

    fun showReceiptUiForSoloPrinter() {
        receiptPrintingHelper?.showReceiptUiForSoloPrinter()
    }

    fun printWithSoloPrinter(context: Activity, transactionId: String) {
        receiptPrintingHelper?.printWithSoloPrinter(context, transactionId)
    }

    fun setupPrinting(activity: Activity) {
        receiptPrintingHelper?.setupPrinting(activity)
    }

    fun trackManualPrintingEvent() {
        receiptPrintingHelper?.trackManualPrintingEvent()
    }

    fun abortPrinting(context: Context) {
        receiptPrintingHelper?.abortPrinting(context)
    }

    fun printReceipt(activity: Activity) {
        receiptPrintingHelper?.printReceipt(activity)
    }

    fun shareReceipt(context: Context) {
        receiptPrintingHelper?.shareReceipt(context)
    }

    /**
     * Not sticky, so this arrives only while registered and removes nothing; it clears the
     * in-progress flag before showing the error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiptImageDownloadFailed(e: ReceiptImageDownloadFailedEvent?) {
        receiptPrintingHelper?.setPrintingInProgress(false)
        receiptUI?.showReceiptImageDownloadError()
    }

    /**
     * The in-progress flag is cleared first so a retry can start; the failure is then shown and
     * tracked with its reason.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onReceiptPrintingFailed(event: ReceiptPrintingFailedEvent) {
        ReaderModuleCoreState.getBus().removeStickyEvent(event)
        receiptPrintingHelper?.setPrintingInProgress(false)
        receiptUI?.showReceiptPrintingError(event)
        trackPrintingEvent(event.printerType, event.reason)
    }

    /**
     * A successful print only clears the flag and tracks success; the UI is not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onReceiptPrintingSucceeded(event: ReceiptPrintingSucceededEvent) {
        ReaderModuleCoreState.getBus().removeStickyEvent(event)
        receiptPrintingHelper?.setPrintingInProgress(false)
        trackPrintingEvent(event.printerType, null)
    }

    /**
     * A null reason means success; otherwise the reason's enum name is sent with the printer
     * model.
     */
    private fun trackPrintingEvent(printerModel: String, failureReason: FailureReason?) {
        val event = if (failureReason == null) {
            PrintingStatusAnalyticsEvent.PrintingSucceededAnalyticsEvent(printerModel)
        } else {
            PrintingStatusAnalyticsEvent.PrintingFailedAnalyticsEvent(printerModel, failureReason.name)
        }

        analytics.trackEvent(event)
    }

    fun skipTxResult(): Boolean = OrderModel.Instance().getSkipTxResult()

    /**
     * The policy URL is resolved from the business country code and opened through a bus event
     * that carries the activity; the screen it was opened from is tracked.
     */
    fun goToPrivacyPolicy(activity: Activity, receiptScreen: ReceiptScreen) {
        val event = OpenPrivacyPolicyEvent(
            Uri.parse(PrivacyPolicyUrlResolver.resolvePrivacyPolicyUrl(identityModel.getBusinessCountryCode())),
            activity,
        )
        ReaderModuleCoreState.getBus().post(event)

        analytics.trackReceiptEvent(
            ReceiptEvent.OpenPrivacyPolicyEvent(ReceiptScreenAction.OPEN_PRIVACY, receiptScreen),
        )
    }

    /**
     * The two request codes route picker results in onPickContactResponse, and the two strings are
     * compared with the error code in onSendAutoReceiptErrorEvent.
     */
    companion object {
        const val SKIP_RECEIPT_SCREEN = 100

        const val SHOW_RECEIPT_SCREEN = 101

        private const val REQUEST_CODE_PICK_EMAIL = 1

        private const val REQUEST_CODE_PICK_PHONE_NUMBER = 2

        private const val AUTO_RECEIPTS_SUBSCRIPTION_DELETED_BY_CLIENT = "SUBSCRIPTION_DELETED_BY_CLIENT"

        private const val AUTO_RECEIPTS_SUBSCRIPTION_NOT_FOUND = "SUBSCRIPTION_NOT_FOUND"
    }
}
