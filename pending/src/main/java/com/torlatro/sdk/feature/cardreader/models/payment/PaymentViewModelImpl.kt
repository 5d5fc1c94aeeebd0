package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.CardInfo
import com.torlatro.sdk.feature.cardreader.payment.GratuityValueError
import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

/**
 * The state starts as the given initialState, which may be any PaymentViewModel.State, not only
 * one of the nested classes below.
 */
internal class PaymentViewModelImpl(initialState: PaymentViewModel.State) : PaymentViewModel() {
    override val state = Mutable(initialState)

    /**
     * Every class nested in State implements this, so code holding one of them can read the
     * transaction without branching on the concrete type.
     */
    interface StateWithTransaction {
        val transaction: Transaction
    }

    /**
     * Each class here pairs the public PaymentViewModel.State interface with StateWithTransaction
     * and adds the fields that interface exposes.
     */
    object State {

        class WakingUpReader(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.WakingUpReader {
            /**
             * The toString overrides in these states return just the state name, so logging a
             * state leaves out its info, reader and transaction fields.
             */
            override fun toString() = "WakingUpReader"
        }

        class UpdateFailed(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            val error: UpdateReaderError,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.UpdateFailed {
            /**
             * This is the only toString here that prints a field: the error's own toString.
             */
            override fun toString() = "UpdateFailed[${error}]"
        }

        class StartingTransaction(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.StartingTransaction {
            override fun toString() = "StartingTransaction"

        }

        class WaitingForGratuity(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction,
            override val mode: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            override val supportedAccessibilityModes: List<AccessibilityMode>
        ) : StateWithTransaction, PaymentViewModel.State.WaitingForGratuity {
            override fun toString() = "WaitingForGratuity"
        }

        class WrongGratuityValue(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction,
            private val mode: GratuityRequestType,
            override val error: GratuityValueError
        ) : StateWithTransaction, PaymentViewModel.State.WrongGratuityValue {
            override fun toString() = "WrongGratuityValue"
        }

        class WaitingForReader(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.WaitingForReader {
            override fun toString() = "WaitingForReader"
        }

        class WrongPinEntered(
            private val canSkipPinEntrance: Boolean,
            override val lastAttempt: Boolean,
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.WrongPinEntered {
            override fun toString() = "WrongPinEntered"
        }

        class WaitingCardRemoval(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.WaitingCardRemoval {
            override fun toString() = "WaitingCardRemoval"
        }

        /**
         * The class name differs from its interface: checks should test for
         * PaymentViewModel.State.RequireSignature, which this class implements. It carries the
         * signature along with card and merchant info.
         */
        class UploadSignature(
            val signature: Signature,
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val cardInfo: CardInfo,
            override val merchantInfo: MerchantInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.RequireSignature {
            override fun toString() = "UploadSignature"
        }

        class UploadingSignature(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.UploadingSignature {
            override fun toString() = "UploadingSignature"
        }
    }


}
