/*
 * Turns transaction state changes and one-off transaction events into analytics events sent
 * through Analytics. The state-based report compares the previous and new Transaction.State and,
 * for each matching transition rule, calls dispatch. Dispatch builds one JSON payload from the
 * purchase info plus whichever optional fields the caller passes. The event-based report routes
 * abort, recovery, detached-completion and tipping events to helpers that build their own
 * payloads. A UserConfig observer registered at construction keeps the latest user config, which
 * is read only to decide on extra failure logging.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.HealthMonitorException
import com.torlatro.sdk.feature.cardreader.payment.Transaction.State
import com.torlatro.sdk.feature.cardreader.readers.core.extensions.toAnalyticsConnectionType
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.feature.tipping.core.v3.TippingCompletedEvent
import com.torlatro.sdk.feature.tipping.core.v3.TippingEvent
import org.json.JSONObject

/**
 * Reports all event to analytics.
 */
internal class TransactionAnalyticsReporterImpl(
  private val analytics: Analytics,
  state: com.torlatro.sdk.commons.state.State<UserConfig?>,
  loop: EventsLoop,
) : TransactionAnalyticsReporter {

  /**
   * Latest value pushed by the observer; while it is still null, the beta-feature check in report
   * evaluates to false and no extra logging happens.
   */
  private var userConfig: UserConfig? = null
  private val userConfigObserver = object : StateObserver<Any?> {
    override fun onNext(value: Any?) {
      // The cast accepts null, but a non-null value of another type would throw ClassCastException
      // inside the observer callback.
      userConfig = value as UserConfig?
    }
  }

  init {
    state.addObserver(
      userConfigObserver,
      loop,
    )
  }

  /**
   * Builds one Gdp event with Payments and Card ahead of the given category and action. Purchase
   * info is always written, and every other argument only when non-null, so callers pass just the
   * fields relevant to one transition. updateError, gratuityError and errorText all write the key
   * error, so if several were given the last put wins, in that order.
   */
  private fun dispatch(
    category: String,
    action: String,
    info: PurchaseInfo,
    readerInfo: SelectedReaderInfo? = null,
    payload: TransactionApprovedPayload? = null,
    reason: TransactionFailureReason? = null,
    mode: CardEntryMode? = null,
    updateError: UpdateReaderError? = null,
    option: InstallmentOption? = null,
    gratuityError: GratuityValueError? = null,
    tippingAmount: Long? = null,
    gratuityType: GratuityRequestType? = null,
    tippingPreset: Boolean? = null,
    totalAmount: Long? = null,
    canBypass: Boolean? = null,
    cvm: String? = null,
    errorText: String? = null,
    connectionType: String? = null,
  ) {
    analytics.dispatch(
      event = Gdp.Event("Payments", "Card", category, action, JSONObject().apply {
        put("sdkVersionV2", "2.27.0")
        putPurchaseInfo(this, info)
        tippingAmount?.let { put("tippingAmount", it) }
        gratuityType?.let {
          // The when is exhaustive over the three gratuity types, so adding a type requires adding
          // its label here.
          val emission = when (it) {
            is GratuityRequestType.Percent -> "PERCENTAGE"
            is GratuityRequestType.Extra -> "EXTRA_AMOUNT"
            is GratuityRequestType.Total -> "TOTAL_AMOUNT"
          }
          put("tippingType", emission)
          // Preset option values and the selected-option label are written only for percent mode.
          if (it is GratuityRequestType.Percent) {
            // zip stops at the shorter sequence, so only as many keys as there are options get
            // written. When the tip came from a preset and its amount equals an option value, that
            // option's key becomes selectedTippingOption; for example, options 10, 15, 20 with
            // tippingAmount 15 select the key paired with 15.
            KEYS_TIPPING_PERCENT_PRESET.asSequence().zip(it.options.asSequence()).forEach { pair ->
              put(pair.first, pair.second)
              if (tippingPreset == true && tippingAmount?.let { amount -> amount == pair.second.toLong() } == true) {
                put("selectedTippingOption", pair.first)
              }
            }
            // For a non-preset selection, an amount of 0 is labelled no_tip and any other amount,
            // including a null one, custom_tip; when tippingPreset is null, neither branch writes
            // a selection.
            if (tippingPreset == false) {
              put("selectedTippingOption", if (tippingAmount?.let { amount -> amount == 0L } == true) "no_tip" else "custom_tip")
            }
          }
        }
        tippingPreset?.let { put("tippingPreset", it) }
        totalAmount?.let { putTotalAmount(this, it) }
        readerInfo?.let { putCardReaderInfo(this, it) }
        payload?.let { put("paymentUuid", it.cardPaymentUUID) }
        mode?.let { put("entryMode", it.toEntryDescription()) }
        reason?.let { put("reason", it.toReasonDescription()) }
        updateError?.let { put("error", it.toDescription()) }
        // An installment choice adds the card type and the number of installments.
        option?.let {
          put("type", it.cardType.toDescription())
          put("installments", it.installments)
        }
        gratuityError?.let { put("error", it.toErrorDescription()) }
        canBypass?.let { put("canBypass", it) }
        cvm?.let { put("cvm", it) }
        errorText?.let { put("error", it) }
        connectionType?.let { put("readerConnectionType", it) }
      })
    )
  }

  /**
   * Abort and recovery results carry only a session id and a status, so they go through report
   * rather than dispatch, which requires PurchaseInfo.
   */
  private fun onAbortTransactionResult(sessionId: String, abortStatus: Boolean) {
    report(eventName = "TransactionAbortResult", sessionId = sessionId, abortStatus = abortStatus)
  }

  private fun onRecoverTransactionResult(sessionId: String, recoveryStatus: Boolean, transactionStatus: String?) {
    report(eventName = "TransactionRecoveryResult", sessionId = sessionId, recoveryStatus = recoveryStatus, transactionStatus = transactionStatus)
  }

  /**
   * Sends a Reader-category event carrying only the purchase info, without any of dispatch's
   * optional fields.
   */
  private fun onFcCompletedDetachedFromReader(info: PurchaseInfo) {
    analytics.dispatch(
      event = Gdp.Event("Payments", "Card", "Reader", "FcCompletedDetachedFromReader", JSONObject().apply {
        put("sdkVersionV2", "2.27.0")
        putPurchaseInfo(this, info)
      })
    )
  }

  /**
   * The defaults give Payments, Card and Background as the first three event parts; each status
   * field is written only when non-null, so an abort result carries no recovery keys and vice
   * versa.
   */
  private fun report(
    category: String = "Payments",
    action: String = "Card",
    origin: String = "Background",
    eventName: String,
    sessionId: String,
    abortStatus: Boolean? = null,
    recoveryStatus: Boolean? = null,
    transactionStatus: String? = null,
  ) {
    analytics.dispatch(
      event = Gdp.Event(category, action, origin, eventName, JSONObject().apply {
        put("sdkVersionV2", "2.27.0")
        put("sessionId", sessionId)
        abortStatus?.let {
          put("abortStatus", it)
        }
        recoveryStatus?.let {
          put("recoveryStatus", it)
        }
        transactionStatus?.let {
          put("transactionStatus", it)
        }
      })
    )
  }

  private fun putCardReaderInfo(json: JSONObject, readerInfo: SelectedReaderInfo) {
    // The reader type is derived from the model together with the reader's capabilities, not from
    // the model alone.
    json.put("readerType", readerInfo.model.identifier(readerInfo.capabilities))
    json.put("readerVersion", readerInfo.software.softwareVersionName)
    json.put("serialNumber", readerInfo.serial)
  }

  private fun putPurchaseInfo(json: JSONObject, purchaseInfo: PurchaseInfo) {
    json.put("paymentSessionId", purchaseInfo.id)
    // putOpt leaves the key out when the reference id is null, so events without a reference
    // simply lack the field.
    json.putOpt("reference", purchaseInfo.reference.id)
    json.put("amount", purchaseInfo.amount)
  }

  private fun putTotalAmount(json: JSONObject, totalAmount: Long) {
    json.put("totalAmount", totalAmount)
  }

  /**
   * Sends one CompletedGratuitySelection event under the ReaderGratuity action, combining purchase
   * and reader info with the final status, written by its name, and the details of the completed
   * tipping event.
   */
  fun onTippingCompletedEvent(
    status: GratuityManager.GratuityStatus,
    event: TippingCompletedEvent,
    info: PurchaseInfo,
    readerInfo: SelectedReaderInfo,
  ) {
    analytics.dispatch(
      event = Gdp.Event("Payments", "ReaderGratuity", "Gratuity", "CompletedGratuitySelection", JSONObject().apply {
        put("sdkVersionV2", "2.27.0")
        putPurchaseInfo(this, info)
        putCardReaderInfo(this, readerInfo)
        put("tippingStatus", status.name)
        put("tippingMethod", event.method)
        put("tippingScreen", event.screen)
        put("tippingStyle", event.style)
        put("tippingOptionNumber", event.optionNumber)
        put("tippingAmount", event.gratuityAmount)
      })
    )
  }

  /**
   * Each known tipping event maps to an action name plus its own extra fields. Events that map to
   * Unknown, including any subtype not listed, are built but never sent.
   */
  fun onTippingEvent(
    event: TippingEvent,
    info: PurchaseInfo,
    readerInfo: SelectedReaderInfo,
  ) {
    val json = JSONObject().apply {
      put("sdkVersionV2", "2.27.0")
      putPurchaseInfo(this, info)
      putCardReaderInfo(this, readerInfo)
    }
    // Each branch adds its own fields to json before returning the action name.
    val action = when (event) {
      is TippingEvent.AddTipClicked -> {
        json.put("tippingMethod", event.method)
        "SelectedAddTip"
      }
      is TippingEvent.AmountError -> {
        json.put("tippingStyle", event.style)
        json.put("tippingError", event.error)
        "TippingAmountError"
      }
      is TippingEvent.CustomTipClicked -> "SelectedCustomTip"
      is TippingEvent.ExtraAmountStyleChanged -> {
        json.put("tippingStyle", event.style)
        "ChangedCustomTipStyle"
      }
      is TippingEvent.GoBackClicked -> {
        json.put("tippingScreen", event.screen)
        json.put("tippingStyle", event.style)
        "ClickedGoBack"
      }
      is TippingEvent.PayWithError -> {
        json.put("tippingStyle", event.style)
        json.put("tippingError", event.error)
        "PayWithError"
      }
      is TippingEvent.TipCleared -> {
        json.put("tippingScreen", event.screen)
        json.put("tippingStyle", event.style)
        "ClearedCustomTip"
      }
      is TippingEvent.Unknown -> "Unknown"
      else -> "Unknown"
    }
    if (action != "Unknown") {
      analytics.dispatch(
        event = Gdp.Event("Payments", "ReaderGratuity", "Gratuity", action, json)
      )
    }
  }

  /**
   * Every rule is checked independently against the pair of states, so one transition can emit
   * several events; for example, PresentCard to PinEntrance sends PresentedCard and then
   * ViewedPinEntry. Most rules fire only on entering a state, so repeated updates within the same
   * state do not re-report it.
   */
  override fun report(previousState: Transaction.State, newState: State) {
    // add is evaluated only when the transition matches, and it returns false once the name is
    // present, so ViewedPaymentStarting is sent at most once per reporter even if
    // LoadingPaymentInfo is entered again.
    if (previousState !is State.LoadingPaymentInfo && newState is State.LoadingPaymentInfo && reportedSet.add("ViewedPaymentStarting")) {
      dispatch("Card", "ViewedPaymentStarting", newState.info)
    }

    if (previousState !is State.WaitingReaderConnected && newState is State.WaitingReaderConnected) {
      dispatch("Background", "ViewedConnectingToReader", newState.info, newState.readerInfo, connectionType = newState.reader.toAnalyticsConnectionType())
    }

    if (previousState !is State.WaitingReaderTurnedOn && newState is State.WaitingReaderTurnedOn) {
      dispatch("Background", "ViewedPowerOnReader", newState.info, newState.readerInfo)
    }

    if (previousState !is State.NoReaderAvailable && newState is State.NoReaderAvailable) {
      dispatch("Card", "ViewedConnectReader", newState.info)
    }

    if (previousState !is State.ReaderUpdating && newState is State.ReaderUpdating) {
      dispatch("Reader", "ViewedReaderUpdating", newState.info, newState.readerInfo)
    }

    if (previousState !is State.ReaderRebooting && newState is State.ReaderRebooting) {
      dispatch("Reader", "ViewedReaderRebooting", newState.info, newState.readerInfo)
    }

    if (previousState !is State.UpdateFailed && newState is State.UpdateFailed) {
      dispatch("Reader", "ViewedReaderUpdateFailed", newState.info, newState.readerInfo, updateError = newState.error)
    }

    if (previousState !is State.ReservingReader && newState is State.ReservingReader) {
      dispatch("Card", "ViewedInitializingTransaction", newState.info, newState.readerInfo, connectionType = newState.reader.toAnalyticsConnectionType())
    }

    if (previousState !is State.WakingUpReader && newState is State.WakingUpReader) {
      dispatch("Background", "StartedWakingUpReader", newState.info, newState.readerInfo)
    }

    if (previousState !is State.SelectInstallment && newState is State.SelectInstallment) {
      dispatch("Background", "ViewedInstallments", newState.info, newState.readerInfo)
    }

    // Only the direct move from the installment list to a chosen option counts as a click.
    if (previousState is State.SelectInstallment && newState is State.SelectingInstallment) {
      dispatch("Background", "ClickedInstallments", newState.info, newState.readerInfo, option = newState.option)
    }

    // Coming back from WrongGratuityValue to WaitingForGratuity is not reported again, so the
    // request screen is counted once per entry from any other state.
    if (newState is State.WaitingForGratuity && previousState !is State.WrongGratuityValue && previousState !is State.WaitingForGratuity) {
      dispatch("Reader", "ViewedRequestGratuity", newState.info, newState.readerInfo, gratuityType = newState.mode)
    }

    // The error event also carries the total amount held by the gratuity error.
    if (previousState is State.WaitingForGratuity && newState is State.WrongGratuityValue) {
      dispatch("Reader", "ViewedRequestGratuityError", newState.info, newState.readerInfo, gratuityError = newState.error, gratuityType = newState.mode, totalAmount = newState.error.totalAmount)
    }

    if (previousState !is State.PresentCard && newState is State.PresentCard) {
      // Picks the first gratuity config whose reader model matches this reader; null entries in
      // the list never match a non-null model.
      val tippingApiStyle = newState.info.paymentConfiguration.gratuityConfigs.firstOrNull { config ->
        config?.readerModel == newState.readerInfo.model
      }
      val tippingIsEnabled = tippingApiStyle?.isEnabled == true
      // With tipping disabled, no amount is sent. With it enabled, an explicit GratuityInfo.Value
      // gives its amount and any other gratuity state reports 0; for example, Value(150) gives 150
      // and no chosen value gives 0.
      val gratuityAmount = when {
        !tippingIsEnabled -> null
        newState.info.gratuity is GratuityInfo.Value -> (newState.info.gratuity as GratuityInfo.Value).amount
        else -> 0L
      }
      // The tipping type is sent only when tipping is enabled for this reader model.
      val gratuityType = tippingApiStyle?.takeIf { tippingIsEnabled }?.apiStyle
      dispatch("Card", "ViewedPresentCard", newState.info, newState.readerInfo, tippingAmount = gratuityAmount, gratuityType = gratuityType)
    }

    if (previousState !is State.CardPresented && newState is State.CardPresented) {
      dispatch("Reader", "PresentedCard", newState.info, newState.readerInfo, mode = newState.cardEntryMode)
    }

    // Moving from PresentCard straight to Authorizing or PinEntrance, without passing through
    // CardPresented, still reports PresentedCard using the new state's entry mode.
    if (previousState is State.PresentCard && newState is State.Authorizing) {
      dispatch("Reader", "PresentedCard", newState.info, newState.readerInfo, mode = newState.cardEntryMode)
    }
    if (previousState is State.PresentCard && newState is State.PinEntrance) {
      dispatch("Reader", "PresentedCard", newState.info, newState.readerInfo, mode = newState.cardEntryMode)
    }

    if (previousState !is State.PinEntrance && newState is State.PinEntrance) {
      dispatch("Card", "ViewedPinEntry", newState.info, newState.readerInfo, mode = newState.cardEntryMode, canBypass = newState.canSkipPin)
    }

    // Within PIN entry, a rise in digit count is a digit press and a drop to 0 from a positive
    // count is a clear; other changes, such as 4 to 3 digits, emit nothing.
    if (previousState is State.PinEntrance && newState is State.PinEntrance && newState.digits > previousState.digits) {
      dispatch("Reader", "ClickedPinDigit", newState.info, newState.readerInfo, mode = newState.cardEntryMode)
    }
    if (previousState is State.PinEntrance && newState is State.PinEntrance && newState.digits == 0 && previousState.digits > 0) {
      dispatch("Reader", "ClickedPinClear", newState.info, newState.readerInfo, mode = newState.cardEntryMode)
    }
    // Any exit from PIN entry counts as a confirm. The data comes from previousState, since
    // newState is not known to be PinEntrance here.
    if (previousState is State.PinEntrance && newState !is State.PinEntrance) {
      dispatch("Reader", "ClickedPinConfirm", previousState.info, previousState.readerInfo, mode = previousState.cardEntryMode)
    }
    if (previousState !is State.Authorizing && newState is State.Authorizing) {
      // The cvm value is sent as its string form.
      dispatch("Card", "ViewedAuthorzing", newState.info, newState.readerInfo, mode = newState.cardEntryMode, cvm = newState.info.cvm.toString())
    }

    if (previousState !is State.RequireSignature && newState is State.RequireSignature) {
      dispatch("Card", "ViewedSignature", newState.info, newState.readerInfo, mode = newState.cardEntryMode)
    }

    // Confirming a signature produces two events, the click first and then the start of the
    // upload.
    if (previousState is State.RequireSignature && newState is State.UploadingSignature) {
      dispatch("Card", "ClickedConfirmSignature", newState.info, newState.readerInfo, mode = newState.cardEntryMode)
      dispatch("Background", "StartedUploadingSignature", newState.info, newState.readerInfo, mode = newState.cardEntryMode)
    }

    if (previousState is State.RequireSignature && newState is State.Canceling) {
      // Cancelling from the signature screen reports with the previous state's data, since the new
      // state is Canceling.
      dispatch("Card", "CancelledSignature", previousState.info, previousState.readerInfo, mode = previousState.cardEntryMode)
    }

    if (previousState is State.Authorizing && newState is State.RequireSignature) {
      // Authorizing followed directly by RequireSignature is reported as a PIN bypass, with
      // canBypass fixed to true.
      dispatch("Card", "BypassedPin", newState.info, newState.readerInfo, mode = newState.cardEntryMode, canBypass = true)
    }

    if (previousState !is State.RemoveCard && newState is State.RemoveCard) {
      dispatch("Card", "ViewedRemoveCard", newState.info, newState.readerInfo, mode = newState.cardEntryMode)
    }

    if (previousState is State.RemoveCard && newState is State.Completed) {
      dispatch("Reader", "RemovedCard", newState.info, newState.readerInfo, mode = newState.cardEntryMode)
    }
    if (previousState is State.RemoveCard && newState is State.Failed) {
      // On failure, the card removal is reported with the previous state's data rather than the
      // Failed state's.
      dispatch("Reader", "RemovedCard", previousState.info, previousState.readerInfo, mode = previousState.cardEntryMode)
    }

    if (previousState !is State.Completed && newState is State.Completed) {
      // The payment UUID from the approval payload is sent only with this event.
      dispatch("Background", "FinalizedPayment", newState.info, newState.readerInfo, payload = newState.payload, mode = newState.cardEntryMode, connectionType = newState.reader.toAnalyticsConnectionType())
    }

    // Fires on every exit from Authorizing. A reason is attached only when the exit is to Failed,
    // and error text only for backend errors and backend cancellations; for example, Authorizing
    // to Completed sends CompletedAuthorizing with neither.
    if (previousState is State.Authorizing && newState !is State.Authorizing) {
      val reason = (newState as? State.Failed)?.reason
      val errorText = when (reason) {
        null -> null
        is TransactionFailureReason.BackendError -> reason.error
        is TransactionFailureReason.CanceledByBackend -> reason.error
        else -> null
      }
      dispatch("Card", "CompletedAuthorizing", previousState.info, previousState.readerInfo, reason = reason, mode = previousState.cardEntryMode, errorText = errorText)
    }

    if (previousState !is State.Failed && newState is State.Failed) {
      // Amount-limit failures send a dedicated event before the general failure event below.
      if (newState.reason is TransactionFailureReason.BelowMinimum) {
        dispatch("Background", "AmountBelowMinimum", newState.info)
      } else if (newState.reason is TransactionFailureReason.AboveMaximum) {
        dispatch("Background", "AmountAboveMaximum", newState.info)
      }
      // User, reader and reader-gratuity cancellations, plus a backend error whose text is
      // USER_ABORTED, count as user cancellations; every other reason is an aborted payment. Since
      // && binds tighter than ||, the text check applies only to BackendError.
      val action = when {
        newState.reason is TransactionFailureReason.CanceledByUser ||
            newState.reason is TransactionFailureReason.CanceledByReader ||
            newState.reason is TransactionFailureReason.GratuityCanceledByReader ||
            newState.reason is TransactionFailureReason.BackendError && newState.reason.error == "USER_ABORTED" -> {
          "CancelledByUser"
        }
        else -> "AbortedPayment"
      }
      if (action == "AbortedPayment") {
        // Extra diagnostics for merchants in the fast contactless beta when the reader disconnects
        if (newState.reason is TransactionFailureReason.ReaderDisconnected &&
          userConfig?.userInfo?.betaFeatures?.contains("payments-sdk-fast-contactless-android-6") == true
        ) {
          // Logs through a named logger with a HealthMonitorException carrying the reason's string
          // form; the analytics event below is still sent.
          Log.get("FCDebugger").e(
            "AbortedPayment",
            HealthMonitorException("AbortedPayment", newState.reason.toString()),
          )
        }
      }
      // The reader is nullable here, so a failure before any reader was chosen is sent without a
      // connection type.
      dispatch("Background", action, newState.info, newState.readerInfo, reason = newState.reason, connectionType = newState.reader?.toAnalyticsConnectionType())
    }

    if (previousState !is State.SelectingGratuity && newState is State.SelectingGratuity) {
      // In-app tip selection carries the amount, the gratuity mode and whether the tip came from a
      // preset, which drives the selectedTippingOption logic in dispatch.
      dispatch("Card", "SelectedInAppTipping", newState.info, newState.readerInfo, tippingAmount = newState.gratuity, gratuityType = newState.mode, tippingPreset = newState.isFromPreset)
    }

    if (previousState !is State.BluetoothDisabled && newState is State.BluetoothDisabled) {
      dispatch("Background", "ViewedBluetoothDisabled", newState.info)
    }
  }

  /**
   * Routes each one-off event to its helper; unlike the state-based report, these are sent without
   * comparing states.
   */
  override fun report(event: TransactionAnalyticsReporter.Event) {
    when (event) {
      is TransactionAnalyticsReporter.Event.AbortTransactionResult -> onAbortTransactionResult(event.clientSessionId, event.abortStatus)
      is TransactionAnalyticsReporter.Event.RecoverTransactionResult -> onRecoverTransactionResult(event.clientSessionId, event.recoveryStatus, event.transactionStatus)
      is TransactionAnalyticsReporter.Event.FcCompletedDetachedFromReader -> onFcCompletedDetachedFromReader(event.info)
      is TransactionAnalyticsReporter.Event.TippingInProgressEvent -> onTippingEvent(event.tippingEvent, event.purchaseInfo, event.readerInfo)
      is TransactionAnalyticsReporter.Event.TippingCompletedTrackEvent -> onTippingCompletedEvent(event.gratuityStatus, event.tippingCompletedEvent, event.purchaseInfo, event.readerInfo)
    }
  }

  /**
   * Names of events already sent by this instance. Only ViewedPaymentStarting uses it, and nothing
   * here ever clears it.
   */
  private val reportedSet: MutableSet<String> = mutableSetOf()
}
