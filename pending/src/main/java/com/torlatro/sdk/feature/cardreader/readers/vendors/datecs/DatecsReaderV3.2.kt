package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.GratuityManager
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherStates
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager.MessageType
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCvm
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPaymentMethod

// Private handlers that turn the current reader state and a received Crone command
// into the next reader state.
class DatecsReaderV3(
  private val name: String,
  private val color: ReaderColor
) : com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader,
  MultiTransportReader {

  /**
   * The charging flag is recorded only in Ready and WaitingForAmount and is dropped in every other
   * state.
   */
  private fun onChargeStateChanged(state: ReaderState, charging: Boolean): ReaderState {
    return when (state) {
      is State.Ready -> State.Ready(state.info, state.stats.copy(charging), state.configuration)
      is State.WaitingForAmount -> State.WaitingForAmount(
        state.info, state.stats.copy(charging), state.configuration
      )
      else -> state
    }
  }

  private fun onCompletePairing(state: ReaderState, command: CroneCommand): ReaderState {
    if (state !is State.DisplayingCheckValue) return state
    // Reader status codes: 0 success, 9 check value timed out, 18 check value rejected
    return when (command.status) {
      0 -> State.CheckValueConfirmed
      18 -> State.CheckValueRejected
      9 -> State.CheckValueTimeout
      else -> State.PairingFailed
    }
  }

  private fun onConfigurationResponse(
    batch: State.ConfigurationBatch,
    command: CroneCommand?,
    response: CroneCommand
  ): ReaderState {
    // A response whose sequence differs from the pending command, or that arrives with no pending
    // command, is ignored and the batch is returned unchanged.
    if (command?.sequence != response.sequence) return batch
    // Raw response data is appended in arrival order, so results line up with the order in which
    // commands were answered.
    return State.ConfigurationBatch(
      batch.info,
      batch.configurationContext,
      batch.commands,
      batch.results + response.rawData(),
      batch.context
    )
  }

  private fun onConfirmShared(state: ReaderState, command: CroneCommand): ReaderState {
    // The pairing order is PairingStarted, ConfirmShared, NonceShared, DisplayingCheckValue,
    // CheckValueConfirmed, then PairingFinished. A step arriving in the wrong state is ignored.
    if (state !is State.PairingStarted) return state
    if (command.status != 0) return State.PairingFailed
    val payload = ByteArray(command.size)
    // Each element is cast to Number and cut to its low 8 bits, so 300 becomes 44. A non-numeric
    // element throws ClassCastException, and more elements than size throws an index error.
    command.asSequence().forEachIndexed { index, value -> payload[index] = (value as Number).toByte() }
    return State.ConfirmShared(payload)
  }

  private fun onDeviceCvmRequired(state: ReaderState, command: CroneCommand): ReaderState {
    // A failing status is ignored and keeps the current state.
    if (command.status != 0) return state
    return when (state) {
      is State.TransactionInitialized -> State.TransactionMessageFromReader(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        MessageType.OnDeviceCVMRequired,
        state.descriptors,
        state.context
      )
      is State.TransactionMessageFromReader -> {
        // A repeated OnDeviceCVMRequired message keeps the same state instance instead of creating
        // a new one.
        if (state.message != MessageType.OnDeviceCVMRequired) return State.TransactionMessageFromReader(
          state.info,
          state.stats,
          state.configuration,
          state.transaction,
          MessageType.OnDeviceCVMRequired,
          state.descriptors,
          state.context
        )
        return state
      }
      else -> return state
    }
  }

  private fun onDeviceInfo(
    state: ReaderState,
    command: CroneCommand
  ): ReaderState {
    if (command.status != 0) return State.Invalid
    val info = command.toDeviceInfo()
    // All of serial, capabilities and software must be present. Otherwise the reader is Invalid,
    // even with status 0.
    if (info.serial != null && info.capabilities != null && info.software != null) {
      if (state is State.Unknown) {
        val model = ReaderModel.DatecsV3
        // For this model, the third flag is always true and the fifth always false, whatever the
        // device reports.
        val capabilities = ReaderCapabilities(
          info.capabilities.hasMagstripe,
          info.capabilities.hasContactless,
          true,
          info.capabilities.isIntegratedReader,
          false
        )
        val readerInfo = CardReaderInfo(
          model, name, color, info.serial, capabilities, info.software, info.dukptKsnSize
        )
        return State.NotConfigured(readerInfo)
      }
      // The battery state from device info is stored, and polling then moves on to card presence.
      if (state is State.FetchingBatteryStats) return State.FetchingCardPresenceStats(
        state.info,
        state.configuration,
        state.stats.copy(batteryState = info.batteryState)
      )
      // Device info received in any other state changes nothing.
      return state
    }
    return State.Invalid
  }

  private fun onDisplayCheckValue(state: ReaderState, command: CroneCommand): ReaderState {
    if (state !is State.NonceShared) return state
    if (command.status != 0) return State.PairingFailed
    return State.DisplayingCheckValue
  }

  private fun onDisplayScreen(state: ReaderState, command: CroneCommand): ReaderState {
    // These transitions advance on any reply to the display-screen command, because the status is
    // never checked.
    return when (state) {
      is State.SwitchingToReady -> State.Ready(state.info, state.stats, state.configuration)
      is State.ConfigurationStarting -> State.ConfigurationStarted(
        state.info,
        state.configurationContext
      )
      is State.SwitchingToUpdating -> State.UpdateStarted(
        state.info,
        state.stats,
        state.configuration
      )
      is State.ShowingRemoveCardApprovedWithTip -> State.ShownRemoveCardApprovedWithTip(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        state.transactionConfig,
        state.payload,
        state.command
      )
      is State.ShowingRemoveCardMessage -> State.RemoveCardMessageShown(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        state.transactionConfig,
        state.payload
      )
      is State.ShowingPaymentCanceledMessage -> State.PaymentCanceledMessageShown(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        state.reason
      )
      is State.SwitchingToWaitingForAmount -> State.WaitingForAmount(
        state.info,
        state.stats,
        state.configuration
      )
      is State.ShowingThankYouMessage -> State.ThankYouMessageShown(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        state.transactionConfig,
        state.payload
      )
      is State.DisplayApprovedMessage -> State.ShowingApprovedMessage(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        state.transactionConfig,
        state.payload
      )
      else -> state
    }
  }

  private fun onDisplayText(state: ReaderState, command: CroneCommand): ReaderState {
    if (command.status != 0) {
      // Resetting with the failing status happens only during ConfigurationStarting and only when
      // the flag is enabled. Every other display-text failure disconnects.
      if (state is State.ConfigurationStarting && isResettingAfterDisplayTextFailureEnabled()) return State.Resetting(
        command.status
      )
      return State.Disconnecting
    }
    return when (state) {
      is State.ConfigurationFailing -> State.ConfigurationFailed(state.info, state.error)
      is State.ShowingGratuityErrorMessage -> {
        // A pending failure takes precedence over showing the error, so the transaction is
        // declined with it.
        state.failure?.let { State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, it) }
          ?: State.GratuityErrorMessageShown(state.info, state.stats, state.configuration, state.transaction, state.requestType, state.error)
      }
      is State.ShowingWaitingForInstallmentMessage -> {
        // As with the gratuity error, a pending failure declines instead of waiting for an
        // installment choice.
        state.failure?.let { State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, it) }
          ?: State.WaitingForInstallment(state.info, state.stats, state.configuration, state.transaction, state.options)
      }

      else -> state
    }
  }

  private fun onFetchDescriptorsResponse(
    state: DatecsDescriptorsFetcherStates,
    command: CroneCommand?,
    response: CroneCommand
  ): ReaderState {
    // Same sequence guard as configuration batches: stray or late responses leave the fetch state
    // untouched.
    if (command?.sequence != response.sequence) return state
    return when (state) {
      is State.FetchDescriptorsBatch -> {
        State.FetchDescriptorsBatch(
          state.info,
          state.stats,
          state.configuration,
          state.transaction,
          state.commands,
          state.results + response.rawData()
        )
      }
      is State.FetchDescriptorsCanceled -> {
        // A canceled fetch becomes a decline once its matching response arrives, and the response
        // data is dropped.
        State.TransactionDeclined(
          state.info,
          state.stats,
          state.configuration,
          state.transaction,
          null,
          state.reason
        )

      }
      else -> state
    }
  }

  private fun onFetchUpdateDescriptorsResponse(
    batch: State.FetchUpdateDescriptorsBatch,
    command: CroneCommand?,
    response: CroneCommand
  ): ReaderState {
    if (command?.sequence != response.sequence) return batch
    return State.FetchUpdateDescriptorsBatch(
      batch.info,
      batch.configuration,
      batch.commands,
      batch.results + response.rawData(),
      batch.context
    )
  }

  private fun onFinalizeBonding(state: ReaderState, command: CroneCommand): ReaderState {
    if (state !is State.CheckValueConfirmed) return state
    if (command.status != 0) return State.PairingFailed
    return State.PairingFinished
  }

  private fun onInitGratuity(state: ReaderState, command: CroneCommand): ReaderState {
    if (state !is State.WaitingForGratuity) return state
    if (command.status != 0) {
      // If initialization fails, the gratuity is reported as provided with 0 and GeneralError, so
      // the flow can continue. On success, the state keeps waiting.
      return State.GratuityProvided(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        state.requestType,
        state.maxPercentage,
        state.allowCents,
        0L,
        GratuityManager.GratuityStatus.GeneralError
      )
    }
    return state
  }

  private fun onInitTransaction(state: ReaderState, command: CroneCommand): ReaderState {
    // Any state other than TransactionInitializing is treated as a protocol violation and throws.
    if (state !is State.TransactionInitializing) throw UnexpectedResponseForState(state, command)
    if (command.status != 0) {
      return State.TransactionInitializationFailed(
        state.info,
        state.stats,
        state.configuration,
        state.transaction
      )
    }
    // A failure scheduled during initialization is applied only after the reader confirms
    // initialization, so cancelling starts from an initialized transaction.
    state.scheduledFailure?.let {
      return State.TransactionCanceling(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        it,
        false
      )
    }
    return State.TransactionInitialized(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.descriptors,
      state.context
    )
  }

  private fun onNonceShared(
    state: ReaderState,
    command: CroneCommand
  ): ReaderState {
    if (state !is State.ConfirmShared) return state
    if (command.status != 0) return State.PairingFailed
    val payload = ByteArray(command.size)
    // Same byte conversion as in onConfirmShared: elements are truncated to their low 8 bits, and
    // non-numeric elements throw.
    command.asSequence().forEachIndexed { index, value -> payload[index] = (value as Number).toByte() }
    return createSwitchingBrightnessOrNext(100, State.NonceShared(payload))
  }

  private fun onOnlineAuthRequired(state: ReaderState, command: CroneCommand): ReaderState {
    // Unlike onDeviceCVMRequired, a failing status here disconnects regardless of state.
    if (command.status != 0) return State.Disconnecting
    return when (state) {
      is State.TransactionInitialized -> State.TransactionConfirmedByReader(
        state.info,
        state.stats,
        state.configuration,
        state.transaction.mutate(command.toCvm()),
        state.descriptors,
        command.toPaymentMethod(),
        listOf(command.rawData()),
        state.context
      )
      is State.TransactionMessageFromReader -> {
        State.TransactionConfirmedByReader(
          state.info,
          state.stats,
          state.configuration,
          state.transaction.mutate(command.toCvm()),
          state.descriptors,
          command.toPaymentMethod(),
          listOf(command.rawData()),
          state.context
        )
      }
      is State.PinEntrance -> State.TransactionConfirmedByReader(
        state.info,
        state.stats,
        state.configuration,
        state.transaction.mutate(command.toCvm()),
        state.descriptors,
        command.toPaymentMethod(),
        listOf(command.rawData()),
        state.context
      )
      is State.PinEntranceCanceledByReader -> State.TransactionConfirmedByReader(
        state.info,
        state.stats,
        state.configuration,
        state.transaction.mutate(command.toCvm()),
        state.descriptors,
        command.toPaymentMethod(),
        listOf(command.rawData()),
        state.context
      )
      is State.TransactionCanceling -> {
        // The state stays TransactionCanceling, but the command's CVM is still passed to the
        // transaction.
        state.transaction.mutate(command.toCvm())
        return state
      }
      else -> throw UnexpectedResponseForState(state, command)
    }
  }

  private fun onOnlineAuthResponse(
    state: State.TransactionAuthBatch,
    command: CroneCommand,
    response: CroneCommand
  ): ReaderState {
    // Each response is appended to events, and the batch moves to standby.
    return State.TransactionAuthBatchStandby(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      state.commands,
      state.results,
      state.events + response,
      state.approvedPayload,
      state.declinedPayload
    )
  }



  /**
   * This extends AssertionError, an Error rather than an Exception, so handlers that catch only
   * Exception let it propagate.
   */
  class UnexpectedResponseForState(state: ReaderState, command: CroneCommand) : AssertionError(
    "Command $command is not expected in state $state"
  )
}
