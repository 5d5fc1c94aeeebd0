/*
 * Tests DSFinV-K process data built by DSFinVK.KassenbelegV1 and its signing through the connector
 * client's ERS API. Before each test, Robolectric's package manager resolves the connector's
 * intent action to the service class, and binding it yields that service's binder. The client then
 * starts on the main looper, the FCC is initialised and a session for client-1 begins.
 * Transactions are started and finished only after that. Every client call goes through call,
 * which needs the callback to run before the call returns.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import de.renletix.connector.android.api.FccAndroid
import de.renletix.connector.android.api.Failure
import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.Success
import de.renletix.connector.android.api.exception.TssErrorType
import de.renletix.connector.android.api.exception.TssErrorTypeException
import de.renletix.connector.android.api.model.FinishTransactionRequest
import de.renletix.connector.android.api.model.FinishTransactionResponse
import de.renletix.connector.android.api.model.InitData
import de.renletix.connector.android.api.model.LoginContext
import de.renletix.connector.android.api.model.StartTransactionRequest
import de.renletix.connector.android.api.model.StartTransactionResponse
import de.renletix.connector.android.client.library.FccClient
import de.renletix.connector.android.client.library.FccClientContextProvider
import de.renletix.connector.android.client.library.FccClientError
import de.renletix.connector.android.client.library.FccClientStartCallback
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import de.renletix.connector.android.client.library.R
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.tse.RenletixConnectorStandInService
import java.math.BigDecimal
import java.util.Date

/**
 * A receipt's DSFinV-K process data is signed by the cloud TSE through the connector client,
 * which binds the connector app's service (its stand-in here).
 */
@RunWith(RobolectricTestRunner::class)
class CloudTseSigningTest {
    /**
     * Set by bindConnectorApp before each test.
     */
    private lateinit var fcc: FccAndroid

    /**
     * A closed, cash-paid receipt with id 7. canceled marks it as aborted.
     */
    private fun receipt(canceled: Boolean = false) = Receipt(
        id = 7, serverId = null, eventSlug = "democon", currency = "EUR", isOpen = false, isStarted = true,
        isCanceled = canceled, isPrinted = false, isTraining = false, dateTimeOpened = Date(), dateTimeClosed = Date(),
        closing = null, paymentType = Receipt.PaymentType.CASH, paymentData = null, cashierName = null,
        cashierNumericId = null, cashierUserId = null, orderCode = null, orderEmail = null, orderPhone = null,
        emailTo = null, chosenCartId = null, fiscalisationData = null, fiscalisationText = null, fiscalisationQr = null,
        additionalText = null, invoiceNameParts = null, webSecret = null
    )

    /**
     * A product sale line of receipt 7. Only the gross price, the tax rate and canceled vary
     * between lines.
     */
    private fun line(price: String, taxRate: String, canceled: Boolean = false) = ReceiptLine(
        id = 1, receiptId = 7, positionId = 1, type = ReceiptLine.Type.PRODUCT_SALE, price = BigDecimal(price),
        listedPrice = null, priceAfterVoucher = null, customPriceInput = null, linePriceGross = null,
        manualDiscountPercent = null, priceCalculatedFromNet = false, taxRate = BigDecimal(taxRate),
        taxValue = BigDecimal.ZERO, taxRule = null, taxCode = null, canceled = canceled, canceledBecauseOfReceipt = false,
        saleText = "Ticket", isBundled = false, addonTo = null, itemServerId = 1, variationServerId = null,
        subEventServerId = null, subEventText = null, eventDateFrom = null, eventDateTo = null, cartId = null,
        cartPositionId = null, cartExpires = null, created = null, remoteError = null, voucherCode = null, secret = null,
        seatGuid = null, seatName = null, answers = null, attendeeName = null, attendeeEmail = null,
        attendeeCompany = null, attendeeStreet = null, attendeeZipcode = null, attendeeCity = null,
        attendeeCountry = null, requestedValidFrom = null, useReusableMedium = null, giftCardId = null,
        giftCardSecret = null, discountId = null
    )

    /**
     * Runs block with a callback that stores the result, then returns it. The !! throws if the
     * callback had not run by the time block returned.
     */
    private fun <T> call(block: ((Result<T>) -> Unit) -> Unit): Result<T> {
        var result: Result<T>? = null
        block { result = it }
        return result!!
    }

    @Before
    fun bindConnectorApp() {
        val app = RuntimeEnvironment.getApplication()
        FccClientContextProvider.setApplicationContext(app)
        val component = ComponentName("de.renletix.connector.android.client", RenletixConnectorStandInService::class.java.name)
        val resolve = ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = component.packageName; name = component.className }
        }
        // Answers the connector's intent action with the service's component, so the client can
        // find it.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(app.getString(R.string.intent_action)), resolve)
        // Binding that component hands over the binder of a new service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(component, RenletixConnectorStandInService().onBind(Intent()))

        var connected: FccAndroid? = null
        FccClient().start(object : FccClientStartCallback {
            override fun onSuccess(fccAndroid: FccAndroid) {
                connected = fccAndroid
            }

            override fun onError(error: FccClientError) {
                // Throwing here fails the test if the client cannot connect.
                throw AssertionError(error.message)
            }
        })
        // Idling the main looper delivers the binding and then the start callback.
        shadowOf(Looper.getMainLooper()).idle()
        fcc = connected!!
        // initFcc must report true and a session must start before any transaction.
        assertTrue(call<Boolean> { cb -> fcc.initFcc(InitData("fcc-1", "secret"), { cb(it) }) }.getOrThrow())
        call<LoginContext> { cb -> fcc.startSession("client-1", { cb(it) }) }.getOrThrow()
    }

    @Test
    fun receiptIsSignedWithItsKassenbelegProcessData() {
        val processData = DSFinVK().KassenbelegV1(receipt(), listOf(line("11.90", "19.00"), line("5.35", "7.00"), line("3.00", "19.00", canceled = true)))
        // With lines of 11.90 at 19 %, 5.35 at 7 % and a canceled 3.00 at 19 %, the canceled line
        // is left out. The result is "Beleg", the amounts 11.90 and 5.35 then three zero slots,
        // the total 17.25 (11.90 + 5.35) and "Bar" for cash.
        assertEquals("Beleg^11.90_5.35_0.00_0.00_0.00^17.25:Bar", processData)

        // Starts a transaction with empty process data and type, for client id client-1-7.
        val start = call<StartTransactionResponse> { cb ->
            fcc.ersApiInstance.startTransaction(StartTransactionRequest("".toByteArray(), "", "client-1-7"), { cb(it) })
        }.getOrThrow()
        val finish = call<FinishTransactionResponse> { cb ->
            fcc.ersApiInstance.finishTransaction(
                FinishTransactionRequest(start.transactionId, processData.toByteArray(), DSFinVK.processType.KassenbelegV1.processType), { cb(it) }
            )
        }
        assertTrue(finish is Success)
        // Finishing advances the signature counter by one over the start's.
        assertEquals(start.signatureCounter!! + 1, finish.getOrThrow().signatureCounter)
        assertTrue(finish.getOrThrow().signatureValue.isNotEmpty())
    }

    @Test
    fun finishingAnUnknownTransactionFailsWithItsErrorType() {
        // Transaction 999 was never started in this session.
        val result = call<FinishTransactionResponse> { cb ->
            fcc.ersApiInstance.finishTransaction(FinishTransactionRequest(999, "x".toByteArray(), "SonstigerVorgang"), { cb(it) })
        }
        assertTrue(result is Failure<*>)
        assertEquals(TssErrorType.TRANSACTION_NUMBER_NOT_FOUND, ((result as Failure<*>).exception as TssErrorTypeException).errorType)
    }

    @Test
    fun canceledReceiptIsAnAbortAndUnknownTaxRatesAreRefused() {
        // A canceled receipt gives "AVBelegabbruch" with all five amounts zero and no payment
        // part.
        assertEquals("AVBelegabbruch^0.00_0.00_0.00_0.00_0.00^", DSFinVK().KassenbelegV1(receipt(canceled = true), listOf(line("1.00", "19.00", canceled = true))))
        try {
            // 12 % is not among the rates the builder accepts, so it must throw
            // KnownStringReceiptException.
            DSFinVK().KassenbelegV1(receipt(), listOf(line("1.00", "12.00")))
            throw AssertionError("unknown tax rate accepted")
        } catch (e: KnownStringReceiptException) {
            // fiscalisation_unknown_tax_rate
        }
    }
}
