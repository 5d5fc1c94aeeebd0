/*
 * Dagger bindings for reporting firmware hard-fault stack traces and reset reasons. The
 * repositories and observers all run on the shared app-scoped coroutine scope. Each observer is
 * handed its repository, the structured event logger and a lambda that reads the active reader's
 * serial number. The stack trace observer also gets a clear-stack-trace handler backed by the
 * BBPOS device controller wrapper.
 */
package com.stripe.stripeterminal.internal.common.dagger

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.firmware.resetreason.DefaultResetReasonHandler
import com.stripe.firmware.resetreason.DefaultResetReasonObserver
import com.stripe.firmware.resetreason.DefaultResetReasonRepository
import com.stripe.firmware.resetreason.ResetReasonHandler
import com.stripe.firmware.resetreason.ResetReasonObserver
import com.stripe.firmware.resetreason.ResetReasonRepository
import com.stripe.firmware.stacktrace.ClearStackTraceHandler
import com.stripe.firmware.stacktrace.DefaultFirmwareStackTraceObserver
import com.stripe.firmware.stacktrace.DefaultFirmwareStackTraceRepository
import com.stripe.firmware.stacktrace.DefaultHardFaultMessageHandler
import com.stripe.firmware.stacktrace.FirmwareStackTraceObserver
import com.stripe.firmware.stacktrace.FirmwareStackTraceRepository
import com.stripe.firmware.stacktrace.HardFaultMessageHandler
import com.stripe.jvmcore.dagger.AppScope
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.loggingmodels.StructuredEventLogger
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.deviceinfo.BbposClearStackTraceHandler
import dagger.Provides
import dagger.Reusable
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@dagger.Module
internal object FirmwareStackTraceModule {
  @Singleton
  @Provides
  fun provideHardFaultMessageHandler(loggerFactory: LoggerFactory): HardFaultMessageHandler {
    // The logger is created for the DefaultHardFaultMessageHandler implementation class.
    return DefaultHardFaultMessageHandler(
      loggerFactory.create(DefaultHardFaultMessageHandler::class)
    )
  }

  @Singleton
  @Provides
  fun provideResetReasonHandler(loggerFactory: LoggerFactory): ResetReasonHandler {
    // Unlike the hard-fault handler above, this logger is created for the ResetReasonHandler
    // interface type rather than the implementation class.
    return DefaultResetReasonHandler(
      loggerFactory.create(ResetReasonHandler::class)
    )
  }

  /**
   * This repository is a singleton, so the observer provided below shares the same repository
   * instance.
   */
  @Singleton
  @Provides
  fun provideFirmwareStackTraceRepository(
    @AppScope scope: CoroutineScope
  ): FirmwareStackTraceRepository = DefaultFirmwareStackTraceRepository(scope)

  @Singleton
  @Provides
  fun provideResetReasonRepository(
    @AppScope scope: CoroutineScope
  ): ResetReasonRepository = DefaultResetReasonRepository(scope)

  @Singleton
  @Provides
  fun provideFirmwareStackTraceObserver(
    @AppScope scope: CoroutineScope,
    firmwareStackTraceRepository: FirmwareStackTraceRepository,
    structuredEventLogger: StructuredEventLogger,
    terminalStatusManager: TerminalStatusManager,
    clearStackTraceHandler: ClearStackTraceHandler
  ): FirmwareStackTraceObserver {
    // The serial number is passed as a lambda, so it is read at each call rather than fixed at
    // construction. It yields null whenever no reader is active.
    return DefaultFirmwareStackTraceObserver(
      scope,
      firmwareStackTraceRepository,
      structuredEventLogger,
      { terminalStatusManager.activeReader?.serialNumber },
      clearStackTraceHandler
    )
  }

  @Provides
  @Reusable
  fun provideClearStackTraceHandler(
    deviceInfoWrapper: DeviceControllerWrapper
  ): ClearStackTraceHandler {
    return BbposClearStackTraceHandler(deviceInfoWrapper)
  }

  @Singleton
  @Provides
  fun provideResetReasonObserver(
    @AppScope scope: CoroutineScope,
    resetReasonRepository: ResetReasonRepository,
    structuredEventLogger: StructuredEventLogger,
    terminalStatusManager: TerminalStatusManager
  ): ResetReasonObserver {
    // This matches the stack trace observer except that it takes no clear handler.
    return DefaultResetReasonObserver(
      scope = scope,
      resetReasonRepository = resetReasonRepository,
      structuredEventLogger = structuredEventLogger,
      getSerialNumber = { terminalStatusManager.activeReader?.serialNumber },
    )
  }
}
