/*
 * Supplies TransferCommandResponse objects that pair a TransferCommand.TransferAction with a
 * ReaderResponse, both taken from injected providers. get() resolves the action first, then the
 * response, and passes them to newInstance(), which calls the constructor. newInstance() can also
 * be called directly when both values are already in hand.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.model.readercommands.TransferCommand;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class TransferCommandResponse_Factory implements Factory<TransferCommandResponse> {
  /**
   * Holds the transfer action provider. The action is resolved fresh on each get(), so the action
   * and the response are read as a pair at the moment the object is built.
   */
  private final Provider<TransferCommand.TransferAction> actionProvider;

  private final Provider<ReaderResponse> readerResponseProvider;

  public TransferCommandResponse_Factory(Provider<TransferCommand.TransferAction> actionProvider,
      Provider<ReaderResponse> readerResponseProvider) {
    this.actionProvider = actionProvider;
    this.readerResponseProvider = readerResponseProvider;
  }

  /**
   * Builds a new response object on every call, fetching the action before the reader response.
   */
  @Override
  public TransferCommandResponse get() {
    return newInstance(actionProvider.get(), readerResponseProvider.get());
  }

  public static TransferCommandResponse_Factory create(
      Provider<TransferCommand.TransferAction> actionProvider,
      Provider<ReaderResponse> readerResponseProvider) {
    return new TransferCommandResponse_Factory(actionProvider, readerResponseProvider);
  }

  public static TransferCommandResponse newInstance(TransferCommand.TransferAction action,
      ReaderResponse readerResponse) {
    return new TransferCommandResponse(action, readerResponse);
  }
}
