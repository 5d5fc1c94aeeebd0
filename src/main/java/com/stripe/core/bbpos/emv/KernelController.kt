/*
 * Drives the card reader's EMV kernel by forwarding each transaction step to the device
 * controller: application and account choice, PIN entry, final confirmation and the online
 * authorization reply. The controller comes through a dagger Lazy, so it is created only on first
 * use. Every method is synchronized on this singleton, so no two calls reach the device at once.
 * Cancelling depends on the current phase, and each phase has its own device call.
 */
package com.stripe.core.bbpos.emv

import android.graphics.Rect
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.core.bbpos.BbposAccountType
import com.stripe.core.bbpos.BbposDeviceController
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.emv.AccountType
import com.stripe.core.hardware.emv.Phase
import dagger.Lazy
import java.util.Hashtable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class KernelController @Inject constructor(
    private val deviceController: Lazy<BbposDeviceController>
) : com.stripe.core.hardware.emv.KernelController {

    companion object {
        private const val SHOPIFY_SESSION_TOKEN_1 = 3164773023L
        private const val SHOPIFY_SESSION_TOKEN_2 = 1689864296
    }

    @Synchronized
    override fun selectApplication(index: Int) {
        deviceController.get().selectApplication(index)
    }

    @Synchronized
    override fun selectAccountType(accountType: AccountType) {
        // Maps each of the four account types to its device counterpart; CHECKING and SAVINGS
        // become the device's CHEQUE and SAVING names.
        deviceController.get().selectAccountType(
            when (accountType) {
                AccountType.DEFAULT -> BbposAccountType.DEFAULT
                AccountType.CHECKING -> BbposAccountType.CHEQUE
                AccountType.SAVINGS -> BbposAccountType.SAVING
                AccountType.CREDIT -> BbposAccountType.CREDIT
            }
        )
    }

    @Synchronized
    override fun startPinEntry() {
        // Lays out the on-screen PIN pad as named Rect(left, top, right, bottom) regions. Digits
        // 1-9 form three columns at x 8-224, 240-478 and 494-712, with rows 112 tall starting 128
        // apart from y 648. key0 spans the full width, and cancel, backspace and enter share the
        // last row.
        deviceController.get().setPinPadButtons(
            Hashtable<String, Rect>().apply {
                put("key1", Rect(8, 648, 224, 760))
                put("key2", Rect(240, 648, 478, 760))
                put("key3", Rect(494, 648, 712, 760))
                put("key4", Rect(8, 776, 224, 888))
                put("key5", Rect(240, 776, 478, 888))
                put("key6", Rect(494, 776, 712, 888))
                put("key7", Rect(8, 904, 224, 1016))
                put("key8", Rect(240, 904, 478, 1016))
                put("key9", Rect(494, 904, 712, 1016))
                put("key0", Rect(8, 1032, 712, 1144))
                put("cancel", Rect(8, 1160, 224, 1272))
                put("backspace", Rect(240, 1160, 478, 1272))
                put("enter", Rect(494, 1160, 712, 1272))
            }
        )
    }

    @Synchronized
    override fun sendConfirmation(confirmed: Boolean) {
        deviceController.get().sendFinalConfirmResult(confirmed)
    }

    @Synchronized
    override fun sendAuthResponse(tlvBlob: String) {
        deviceController.get().sendOnlineProcessResult(tlvBlob)
    }

    @Synchronized
    override fun startSession(reader: Reader) {
        // Builds the session id by writing each constant in lowercase hex without padding and
        // joining the two strings.
        val shopifySessionId =
            SHOPIFY_SESSION_TOKEN_1.toString(16) + SHOPIFY_SESSION_TOKEN_2.toString(16)
        deviceController.get().initSession(shopifySessionId)
    }

    @Synchronized
    override fun cancel(currentPhase: Phase) {
        when (currentPhase) {
            Phase.ACCOUNT_TYPE_SELECTION -> deviceController.get().cancelSelectAccountType()
            Phase.APPLICATION_SELECTION -> deviceController.get().cancelSelectApplication()
            Phase.PIN -> deviceController.get().cancelPinEntry()
            Phase.FINAL_CONFIRMATION -> deviceController.get().sendFinalConfirmResult(false)
            // Cancelling authorization sends a null result instead of a TLV blob; phases not
            // listed here are ignored.
            Phase.AUTH -> deviceController.get().sendOnlineProcessResult(null)
            else -> {}
        }
    }

    @Synchronized
    override fun checkforInsertedCard() {
        deviceController.get().checkCard(
            Hashtable<String, Any>().apply {
                put("checkCardMode", BBDeviceController.CheckCardMode.INSERT)
                put("checkCardTimeout", 1)
            }
        )
    }
}
