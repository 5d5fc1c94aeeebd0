/*
 * Builds TransactionStateMachine instances through javax.inject: the factory holds one Provider
 * per handler type and builds nothing until get() is called. Each get() pulls one handler from
 * every provider and hands all nineteen to newInstance. newInstance passes them in a fixed order
 * to the TransactionStateMachine constructor. The create method and the constructor only store the
 * providers. Code that already holds handler objects can call newInstance directly and skip the
 * providers entirely.
 */
package com.stripe.stripeterminal.transaction;

import javax.inject.Provider;

/**
 * Stateless apart from the final provider fields, so one factory can serve any number of get()
 * calls; each call yields a new TransactionStateMachine.
 */
public final class TransactionStateMachine_Factory implements Provider<TransactionStateMachine> {
  /**
   * Each field is read only in get(), which calls it once per state machine built, so how often a
   * handler is shared depends on how that provider is scoped, not on this class.
   */
  private final Provider<EmptyHandler> emptyHandlerProvider;

  private final Provider<CheckForUpdateHandler> checkForUpdateHandlerProvider;

  private final Provider<CollectHandler> collectHandlerProvider;

  private final Provider<CollectPaymentPresentHandler> collectPaymentPresentHandlerProvider;

  private final Provider<ConnectHandler> connectHandlerProvider;

  private final Provider<DisconnectHandler> disconnectHandlerProvider;

  private final Provider<DiscoveryHandler> discoveryHandlerProvider;

  private final Provider<InstallUpdatesHandler> installUpdatesHandlerProvider;

  private final Provider<PaymentProcessingHandler> paymentProcessingHandlerProvider;

  private final Provider<PaymentCompleteHandler> paymentCompleteHandlerProvider;

  private final Provider<SessionHandler> sessionHandlerProvider;

  private final Provider<ApplicationSelectionHandler> applicationSelectionHandlerProvider;

  private final Provider<AccountSelectionHandler> accountSelectionHandlerProvider;

  /**
   * Named without the word Handler, unlike its siblings, but it is wired exactly like them and
   * feeds the languageSelectionHandler parameter of newInstance.
   */
  private final Provider<LanguageSelectionHandler> languageSelectionProvider;

  private final Provider<ReaderInfoHandler> readerInfoHandlerProvider;

  private final Provider<RemoveHandler> removeHandlerProvider;

  private final Provider<ChargeAttemptSummaryHandler> chargeAttemptSummaryHandlerProvider;

  private final Provider<CancelledHandler> cancelledHandlerProvider;

  private final Provider<TippingSelectionHandler> tippingSelectionHandlerProvider;

  /**
   * Stores the providers without calling them, so building the factory never constructs a handler.
   * The shown code has no null checks, so a null provider only fails later, inside get().
   */
  public TransactionStateMachine_Factory(
      Provider<EmptyHandler> emptyHandlerProvider,
      Provider<CheckForUpdateHandler> checkForUpdateHandlerProvider,
      Provider<CollectHandler> collectHandlerProvider,
      Provider<CollectPaymentPresentHandler> collectPaymentPresentHandlerProvider,
      Provider<ConnectHandler> connectHandlerProvider,
      Provider<DisconnectHandler> disconnectHandlerProvider,
      Provider<DiscoveryHandler> discoveryHandlerProvider,
      Provider<InstallUpdatesHandler> installUpdatesHandlerProvider,
      Provider<PaymentProcessingHandler> paymentProcessingHandlerProvider,
      Provider<PaymentCompleteHandler> paymentCompleteHandlerProvider,
      Provider<SessionHandler> sessionHandlerProvider,
      Provider<ApplicationSelectionHandler> applicationSelectionHandlerProvider,
      Provider<AccountSelectionHandler> accountSelectionHandlerProvider,
      Provider<LanguageSelectionHandler> languageSelectionProvider,
      Provider<ReaderInfoHandler> readerInfoHandlerProvider,
      Provider<RemoveHandler> removeHandlerProvider,
      Provider<ChargeAttemptSummaryHandler> chargeAttemptSummaryHandlerProvider,
      Provider<CancelledHandler> cancelledHandlerProvider,
      Provider<TippingSelectionHandler> tippingSelectionHandlerProvider) {
    // These assignments are the only writes to the fields. All fields are final, so the set of
    // providers cannot change after construction.
    this.emptyHandlerProvider = emptyHandlerProvider;
    this.checkForUpdateHandlerProvider = checkForUpdateHandlerProvider;
    this.collectHandlerProvider = collectHandlerProvider;
    this.collectPaymentPresentHandlerProvider = collectPaymentPresentHandlerProvider;
    this.connectHandlerProvider = connectHandlerProvider;
    this.disconnectHandlerProvider = disconnectHandlerProvider;
    this.discoveryHandlerProvider = discoveryHandlerProvider;
    this.installUpdatesHandlerProvider = installUpdatesHandlerProvider;
    this.paymentProcessingHandlerProvider = paymentProcessingHandlerProvider;
    this.paymentCompleteHandlerProvider = paymentCompleteHandlerProvider;
    this.sessionHandlerProvider = sessionHandlerProvider;
    this.applicationSelectionHandlerProvider = applicationSelectionHandlerProvider;
    this.accountSelectionHandlerProvider = accountSelectionHandlerProvider;
    this.languageSelectionProvider = languageSelectionProvider;
    this.readerInfoHandlerProvider = readerInfoHandlerProvider;
    this.removeHandlerProvider = removeHandlerProvider;
    this.chargeAttemptSummaryHandlerProvider = chargeAttemptSummaryHandlerProvider;
    this.cancelledHandlerProvider = cancelledHandlerProvider;
    this.tippingSelectionHandlerProvider = tippingSelectionHandlerProvider;
  }

  /**
   * Each call asks all nineteen providers for an instance. Java evaluates the arguments left to
   * right, so handlers are obtained in the listed order. If any provider throws, the exception
   * propagates and no state machine is built. Handlers already obtained are then simply dropped.
   */
  @Override
  public TransactionStateMachine get() {
    // The argument order here must match the parameter order of newInstance. Because every
    // parameter has a distinct handler type, a misplaced argument fails to compile rather than
    // silently miswiring a handler.
    return newInstance(
        emptyHandlerProvider.get(),
        checkForUpdateHandlerProvider.get(),
        collectHandlerProvider.get(),
        collectPaymentPresentHandlerProvider.get(),
        connectHandlerProvider.get(),
        disconnectHandlerProvider.get(),
        discoveryHandlerProvider.get(),
        installUpdatesHandlerProvider.get(),
        paymentProcessingHandlerProvider.get(),
        paymentCompleteHandlerProvider.get(),
        sessionHandlerProvider.get(),
        applicationSelectionHandlerProvider.get(),
        accountSelectionHandlerProvider.get(),
        languageSelectionProvider.get(),
        readerInfoHandlerProvider.get(),
        removeHandlerProvider.get(),
        chargeAttemptSummaryHandlerProvider.get(),
        cancelledHandlerProvider.get(),
        tippingSelectionHandlerProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor. It takes the same nineteen providers
   * in the same order and likewise does not call any of them.
   */
  public static TransactionStateMachine_Factory create(
      Provider<EmptyHandler> emptyHandlerProvider,
      Provider<CheckForUpdateHandler> checkForUpdateHandlerProvider,
      Provider<CollectHandler> collectHandlerProvider,
      Provider<CollectPaymentPresentHandler> collectPaymentPresentHandlerProvider,
      Provider<ConnectHandler> connectHandlerProvider,
      Provider<DisconnectHandler> disconnectHandlerProvider,
      Provider<DiscoveryHandler> discoveryHandlerProvider,
      Provider<InstallUpdatesHandler> installUpdatesHandlerProvider,
      Provider<PaymentProcessingHandler> paymentProcessingHandlerProvider,
      Provider<PaymentCompleteHandler> paymentCompleteHandlerProvider,
      Provider<SessionHandler> sessionHandlerProvider,
      Provider<ApplicationSelectionHandler> applicationSelectionHandlerProvider,
      Provider<AccountSelectionHandler> accountSelectionHandlerProvider,
      Provider<LanguageSelectionHandler> languageSelectionProvider,
      Provider<ReaderInfoHandler> readerInfoHandlerProvider,
      Provider<RemoveHandler> removeHandlerProvider,
      Provider<ChargeAttemptSummaryHandler> chargeAttemptSummaryHandlerProvider,
      Provider<CancelledHandler> cancelledHandlerProvider,
      Provider<TippingSelectionHandler> tippingSelectionHandlerProvider) {
    return new TransactionStateMachine_Factory(
        emptyHandlerProvider,
        checkForUpdateHandlerProvider,
        collectHandlerProvider,
        collectPaymentPresentHandlerProvider,
        connectHandlerProvider,
        disconnectHandlerProvider,
        discoveryHandlerProvider,
        installUpdatesHandlerProvider,
        paymentProcessingHandlerProvider,
        paymentCompleteHandlerProvider,
        sessionHandlerProvider,
        applicationSelectionHandlerProvider,
        accountSelectionHandlerProvider,
        languageSelectionProvider,
        readerInfoHandlerProvider,
        removeHandlerProvider,
        chargeAttemptSummaryHandlerProvider,
        cancelledHandlerProvider,
        tippingSelectionHandlerProvider);
  }

  /**
   * Lets callers that already hold handler objects build a state machine without providers. With
   * nineteen distinctly typed parameters, adding or removing a handler means changing this
   * signature, get(), create, the constructor and the fields together, or the code will not
   * compile.
   */
  public static TransactionStateMachine newInstance(EmptyHandler emptyHandler,
      CheckForUpdateHandler checkForUpdateHandler, CollectHandler collectHandler,
      CollectPaymentPresentHandler collectPaymentPresentHandler, ConnectHandler connectHandler,
      DisconnectHandler disconnectHandler, DiscoveryHandler discoveryHandler,
      InstallUpdatesHandler installUpdatesHandler,
      PaymentProcessingHandler paymentProcessingHandler,
      PaymentCompleteHandler paymentCompleteHandler, SessionHandler sessionHandler,
      ApplicationSelectionHandler applicationSelectionHandler,
      AccountSelectionHandler accountSelectionHandler,
      LanguageSelectionHandler languageSelectionHandler, ReaderInfoHandler readerInfoHandler,
      RemoveHandler removeHandler, ChargeAttemptSummaryHandler chargeAttemptSummaryHandler,
      CancelledHandler cancelledHandler, TippingSelectionHandler tippingSelectionHandler) {
    // Handlers go to the constructor positionally, in the same order as this method's parameters,
    // so reordering the constructor's parameters requires reordering this call.
    return new TransactionStateMachine(emptyHandler, checkForUpdateHandler, collectHandler,
        collectPaymentPresentHandler, connectHandler, disconnectHandler, discoveryHandler,
        installUpdatesHandler, paymentProcessingHandler, paymentCompleteHandler, sessionHandler,
        applicationSelectionHandler, accountSelectionHandler, languageSelectionHandler,
        readerInfoHandler, removeHandler, chargeAttemptSummaryHandler, cancelledHandler,
        tippingSelectionHandler);
  }
}
