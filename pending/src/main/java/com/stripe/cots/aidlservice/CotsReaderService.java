/*
 * Declares the contract for driving a card reader: discovering, activating and disconnecting it,
 * and starting or cancelling collection of a payment method, each call taking one request object
 * and returning one response object, both non-null.
 */
package com.stripe.cots.aidlservice;

import org.jetbrains.annotations.NotNull;

public interface CotsReaderService {
    @NotNull
    CotsDiscoverReaderResponse discoverReader(@NotNull CotsDiscoverReaderRequest connectionRequest);

    @NotNull
    CotsActivateReaderResponse activateReader(@NotNull CotsActivateReaderRequest connectionRequest);

    @NotNull
    CotsDisconnectReaderResponse disconnectReader(@NotNull CotsDisconnectReaderRequest connectionRequest);

    @NotNull
    CotsCollectPaymentMethodResponse collectPaymentMethod(@NotNull CotsCollectPaymentMethodRequest connectionRequest);

    @NotNull
    CotsCancelCollectPaymentMethodResponse cancelCollectPaymentMethod(@NotNull CotsCancelCollectPaymentMethodRequest connectionRequest);
}
