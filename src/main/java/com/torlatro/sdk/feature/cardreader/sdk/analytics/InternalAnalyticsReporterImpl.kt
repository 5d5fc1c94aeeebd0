/*
 * Turns card-reader SDK events into analytics dispatches, each a Gdp.Event made of group, area,
 * page and event names plus a JSONObject payload. The report(event) entry point maps every Event
 * subtype to an on… handler, and each handler fixes the names and calls one of four report
 * overloads. The overloads differ in which extra fields they write, and each payload starts with
 * the SDK_VERSION constant. The class keeps no mutable state; the only field is the Analytics
 * instance that receives every dispatch.
 */
package com.torlatro.sdk.feature.cardreader.sdk.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.PurchaseInfo
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairData
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter.Event
import org.json.JSONObject

@Suppress("TooManyFunctions", "Detekt.complexity.TooManyFunctions")
internal class InternalAnalyticsReporterImpl(@JvmField val analytics: Analytics) : InternalAnalyticsReporter {

    /**
     * This is a when expression over the sealed Event, so it must cover every subtype; a new Event
     * type will not compile until it gets a branch here.
     */
    override fun report(event: Event) = when (event) {
        is Event.ClickedBuyReader -> onClickedBuyReader()
        is Event.ViewedReaderList -> onViewedReaderList(event.states)
        is Event.ViewedReaderDetails -> onViewedReaderDetails(event.state)
        is Event.ViewedForgetPopup -> onViewedForgetPopup(event.state)
        is Event.ClickedForgetReader -> onClickedForgetReader(event.state)

        is Event.ErasedSignature -> onClickedEraseSignature(event.info, event.readerInfo)

        // These two branches match without is, so these events are single objects that carry no
        // data.
        Event.ClickedBuyReaderInHelpView -> onClickedBuyReaderInHelpView()
        Event.ClickedContactSupport -> onClickedContactSupport()
        is Event.ClickedCancelPaymentInPinEntrance -> onClickedCancelPaymentInPinEntrance(event.info)

        is Event.ViewedDirectPairPoweredOff -> onViewedDirectPairPoweredOff(event.directPairData)
        is Event.ViewedReaderAlreadyConnected -> onViewedReaderAlreadyConnected(event.directPairData)
        is Event.ClickedConnectNewReader -> onClickedConnectNewReader(event.directPairData)
        is Event.ClickedKeepCurrentReader -> onClickedKeepCurrentReader(event.directPairData)

        is Event.ViewedTippingSettings -> onViewedTippingSettings(event.isTippingOn, event.readerModel)
        is Event.ClickedTippingSettingsReadMore ->
            onClickedTippingSettingsReadMore(event.isTippingOn, event.readerModel)

        is Event.ActivateRefundTippingToggled ->
            onActivateRefundTippingToggled(event.isRefundTippingOn, event.readerModel)

        is Event.ViewedCustomTipScreen -> onViewedCustomTipScreen(event.readerModel)
        is Event.ViewedPredefinedTipScreen -> onViewedPredefinedTipScreen(event.readerModel)
        is Event.FailedEditTipValidation ->
            onFailedEditTipValidation(
                event.optionNumber,
                event.errorType,
                event.value,
                event.readerModel
            )

        is Event.ClickedEditTipOptions -> onClickedEditTipOptions(event.readerModel)
        is Event.ClickedSelectedStyle -> onClickedSelectedStyle(event.style, event.readerModel)
    }

    // ---------------------------------------------------------------------------------------------
    // Reader management

    @Suppress("SpellCheckingInspection")
    fun onClickedBuyReader() =
        report(area = "Pairing", page = "Wizard", event = "ClickedBuyReader")

    /**
     * Only the size of the list is sent, as readersCount; nothing about the individual readers
     * goes into the payload.
     */
    fun onViewedReaderList(states: List<CardReaderState>) =
        report(area = "Settings", page = "ReaderList", event = "ViewedReaderList", count = states.size)

    fun onViewedReaderDetails(state: CardReaderState) =
        report(area = "Settings", page = "ReaderDetails", event = "ViewedReaderDetails", state = state)

    fun onViewedForgetPopup(state: CardReaderState) =
        report(area = "Settings", page = "ForgetPopup", event = "ViewedForgetPopup", state = state)

    fun onClickedForgetReader(state: CardReaderState) =
        report(area = "Settings", page = "ForgetPopup", event = "ClickedForgetReader", state = state)

    /**
     * Overrides the default group with Payments, so this goes through the transaction overload,
     * which also writes the purchase fields and the selected reader's fields.
     */
    fun onClickedEraseSignature(info: TransactionInfo, readerInfo: SelectedReaderInfo) =
        report(
            group = "Payments",
            area = "Card",
            page = "Card",
            event = "ErasedSignature",
            info = info,
            readerInfo = readerInfo
        )

    /**
     * Sends the same event name as onClickedBuyReader; only the page, HelpView instead of Wizard,
     * tells the two entry points apart.
     */
    fun onClickedBuyReaderInHelpView() =
        report(area = "Pairing", page = "HelpView", event = "ClickedBuyReader")

    fun onClickedContactSupport() =
        report(area = "Pairing", page = "HelpView", event = "ClickedContactSupport")

    /**
     * The reason string is the only thing that separates this cancellation from other
     * CancelledByUser events on the same page.
     */
    fun onClickedCancelPaymentInPinEntrance(info: TransactionInfo) =
        report(
            group = "Payments",
            area = "Card",
            page = "Background",
            event = "CancelledByUser",
            info = info,
            reason = "PinCancelledInApp"
        )

    /**
     * The four DirectPair handlers share area and page and differ only in the event name; each
     * payload carries the pairing type and the reader model.
     */
    fun onViewedDirectPairPoweredOff(directPairData: DirectPairData) =
        report(
            area = "Pairing",
            page = "DirectPair",
            event = "ViewedDirectPairReaderPoweredOff",
            directPairData = directPairData
        )

    fun onViewedReaderAlreadyConnected(directPairData: DirectPairData) =
        report(
            area = "Pairing",
            page = "DirectPair",
            event = "ViewedReaderAlreadyConnected",
            directPairData = directPairData
        )

    fun onClickedConnectNewReader(directPairData: DirectPairData) =
        report(
            area = "Pairing",
            page = "DirectPair",
            event = "ClickedConnectNewReader",
            directPairData = directPairData
        )

    fun onClickedKeepCurrentReader(directPairData: DirectPairData) =
        report(
            area = "Pairing",
            page = "DirectPair",
            event = "ClickedKeepCurrentReader",
            directPairData = directPairData
        )

    // ---------------------------------------------------------------------------------------------
    // Tipping

    fun onViewedTippingSettings(isTippingOn: Boolean, readerModel: ReaderModel) =
        report(event = "Viewed", isTippingOn = isTippingOn, readerType = readerModel.identifierInDirectPair())

    /**
     * Leaves group, area and page to the tipping overload's defaults, so this logs
     * Settings/Tipping/TippingSettings.
     */
    fun onClickedTippingSettingsReadMore(isTippingOn: Boolean, readerModel: ReaderModel) =
        report(
            event = "ClickedReadMore",
            isTippingOn = isTippingOn,
            readerType = readerModel.identifierInDirectPair()
        )

    fun onActivateRefundTippingToggled(isRefundTippingOn: Boolean, readerModel: ReaderModel) =
        report(
            event = "RefundTippingActivated",
            isRefundTippingOn = isRefundTippingOn,
            readerType = readerModel.identifierInDirectPair()
        )

    /**
     * Only the page is overridden here, so the group and area stay at Settings and Tipping.
     */
    fun onViewedCustomTipScreen(readerModel: ReaderModel) =
        report(page = "CustomTip", event = "Viewed", readerType = readerModel.identifierInDirectPair())

    fun onViewedPredefinedTipScreen(readerModel: ReaderModel) =
        report(page = "PredefinedTip", event = "Viewed", readerType = readerModel.identifierInDirectPair())

    /**
     * Goes to the validation overload, the only one with optionNumber and errorType; a null value
     * is left out of the payload rather than sent.
     */
    fun onFailedEditTipValidation(
        optionNumber: Int,
        errorType: String,
        value: Int?,
        readerModel: ReaderModel
    ) = report(
        page = "EditPredefinedTip",
        event = "FailedEditTipValidation",
        optionNumber = optionNumber,
        errorType = errorType,
        value = value,
        readerType = readerModel.identifierInDirectPair()
    )

    // ---------------------------------------------------------------------------------------------
    // General

    fun report(
        group: String = "CardReader",
        area: String,
        page: String,
        event: String,
        state: CardReaderState? = null,
        count: Int? = null,
        directPairData: DirectPairData? = null,
    ) {
        // Each field is written only when its argument is non-null, so an event reports just what
        // its handler passed.
        val json = JSONObject().apply {
            put("sdkVersionV2", SDK_VERSION)
            if (state != null) {
                // The reader type comes from the model together with the reader's capabilities, so
                // the same model can report different identifiers.
                put("readerType", state.info.model.identifier(state.info.capabilities))
                put("serialNumber", state.info.serial)
                put("connectionState", state.toConnectionStateDescription())
            }
            if (count != null) put("readersCount", count)
            if (directPairData != null) {
                put("directPairType", directPairData.type.name)
                // JSONObject.put replaces an existing key, so when both state and directPairData
                // are given, the pairing model's identifier wins for readerType.
                put("readerType", directPairData.model.identifierInDirectPair())
            }
        }
        // Each overload ends with this same dispatch; only the payload differs.
        analytics.dispatch(Gdp.Event(group, area, page, event, json))
    }

    /**
     * The tipping overload defaults to Settings/Tipping/TippingSettings, and a handler overrides
     * the page when it reports a different screen.
     */
    fun report(
        group: String = "Settings",
        area: String = "Tipping",
        page: String = "TippingSettings",
        event: String,
        state: CardReaderState? = null,
        isTippingOn: Boolean? = null,
        type: String? = null,
        style: String? = null,
        readerType: String? = null,
        isRefundTippingOn: Boolean? = null
    ) {
        val json = JSONObject().apply {
            put("sdkVersionV2", SDK_VERSION)
            if (state != null) {
                put("readerType", state.info.model.identifier(state.info.capabilities))
                put("serialNumber", state.info.serial)
                put("connectionState", state.toConnectionStateDescription())
            }
            if (isTippingOn != null) put("isTippingOn", isTippingOn)
            if (isRefundTippingOn != null) put("isRefundTippingOn", isRefundTippingOn)
            if (type != null) put("type", type)
            if (style != null) put("style", style)
            // This runs after the state block, so an explicit readerType replaces the one derived
            // from state.
            if (readerType != null) put("readerType", readerType)
        }
        analytics.dispatch(Gdp.Event(group, area, page, event, json))
    }

    /**
     * Maps each reader state to the fixed upper-case label sent as connectionState; because the
     * when is exhaustive, a new state needs a label here.
     */
    fun CardReaderState.toConnectionStateDescription(): String = when (this) {
        is CardReaderState.Disconnected -> "DISCONNECTED"
        is CardReaderState.Sleeping -> "SLEEPING"
        is CardReaderState.Connected -> "CONNECTED"
    }

    /**
     * group, area and page have no defaults here, so only callers that name all three and pass a
     * TransactionInfo reach this overload.
     */
    fun report(
        group: String,
        area: String,
        page: String,
        event: String,
        info: TransactionInfo,
        readerInfo: SelectedReaderInfo? = null,
        mode: CardEntryMode? = null,
        reason: String? = null,
    ) {
        val json = JSONObject().apply {
            put("sdkVersionV2", SDK_VERSION)
            // The purchase fields come first, so paymentSessionId, reference and amount are
            // present in every transaction event.
            putPurchaseInfo(info)
            if (readerInfo != null) putCardReaderInfo(readerInfo)
            if (mode != null) put("entryMode", mode.toEntryDescription())
            if (reason != null) put("reason", reason)
        }
        analytics.dispatch(Gdp.Event(group, area, page, event, json))
    }

    /**
     * Gives the label for a card entry mode; for example, Chip is reported as EMV and Contactless
     * as CONTACTLESS_EMV.
     */
    fun CardEntryMode.toEntryDescription(): String = when (this) {
        CardEntryMode.Chip -> "EMV"
        CardEntryMode.Magstripe -> "MAGSTRIPE"
        CardEntryMode.Contactless -> "CONTACTLESS_EMV"
    }

    /**
     * page has no default, unlike in the tipping overload, so every validation-failure call must
     * name its screen.
     */
    fun report(
        group: String = "Settings",
        area: String = "Tipping",
        page: String,
        event: String,
        optionNumber: Int,
        errorType: String,
        value: Int?,
        readerType: String?
    ) {
        val json = JSONObject().apply {
            put("sdkVersionV2", SDK_VERSION)
            put("optionNumber", optionNumber)
            put("errorType", errorType)
            if (value != null) put("value", value)
            if (readerType != null) put("readerType", readerType)
        }
        analytics.dispatch(Gdp.Event(group, area, page, event, json))
    }

    /**
     * Passes page, event and readerType but no optionNumber, so Kotlin picks the tipping overload
     * and the group and area fall back to Settings/Tipping.
     */
    fun onClickedEditTipOptions(readerModel: ReaderModel) = report(
        page = "PredefinedTip",
        event = "ClickedEditTipOptions",
        readerType = readerModel.identifierInDirectPair()
    )

    fun onClickedSelectedStyle(
        style: String,
        readerModel: ReaderModel
    ) = report(
        event = "ClickedSelectedStyle",
        style = style,
        readerType = readerModel.identifierInDirectPair()
    )

    /**
     * The private companion keeps the version label inside this class; it is the same value in
     * every payload.
     */
    private companion object {
        const val SDK_VERSION = "2.27.0"
    }

    /**
     * putOpt skips a null value, so a purchase without a reference id simply has no reference key,
     * while put writes the id and amount directly.
     */
    fun JSONObject.putPurchaseInfo(info: PurchaseInfo) {
        put("paymentSessionId", info.id)
        putOpt("reference", info.reference.id)
        put("amount", info.amount)
    }

    /**
     * Run after putPurchaseInfo, this adds the reader's model identifier, software version name
     * and serial number under fixed keys.
     */
    fun JSONObject.putCardReaderInfo(readerInfo: SelectedReaderInfo) {
        put("readerType", readerInfo.model.identifier(readerInfo.capabilities))
        put("readerVersion", readerInfo.software.softwareVersionName)
        put("serialNumber", readerInfo.serial)
    }
}
