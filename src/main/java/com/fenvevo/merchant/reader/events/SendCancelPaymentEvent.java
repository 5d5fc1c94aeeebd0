/*
 * A payment event that carries a cancel reason, an optional list of reader responses and the
 * transaction id, which is read from the shared OrderModel when the event is built. The two
 * constructors differ only in the response list, which the shorter one leaves null.
 */
package com.fenvevo.merchant.reader.events;

import androidx.annotation.Nullable;

import com.fenvevo.merchant.reader.helpers.EmvCancelReason;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

public class SendCancelPaymentEvent extends PaymentEvent {

    private final String mTransactionId;
    private final EmvCancelReason mReason;
    private final List<ReaderResponse> mReaderResponses;

    /**
     * Same as calling the full constructor with a null reader response list.
     */
    public SendCancelPaymentEvent(EmvCancelReason reason, RpcEventProgressHelper.RpcEventHandler handler) {
        this(reason, handler, null);
    }

    public SendCancelPaymentEvent(EmvCancelReason reason, RpcEventProgressHelper.RpcEventHandler handler,
                                  @Nullable List<ReaderResponse> readerResponseList) {
        super(handler);
        // The id is read once here, so the event keeps the id that was current when it was created
        // even if OrderModel changes later.
        mTransactionId = OrderModel.Instance().getTransactionId();
        mReason = reason;
        mReaderResponses = readerResponseList;
    }

    @Nullable
    public List<ReaderResponse> getReaderResponses() {
        return mReaderResponses;
    }

    public EmvCancelReason getReason() {
        return mReason;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    /**
     * Prints the transaction id in quotes together with the reason and the responses, and leaves
     * out the inherited handler.
     */
    @Override
    public String toString() {
        return "SendCancelPaymentEvent{"
                + "mTransactionId='" + mTransactionId + '\''
                + ", mReason=" + mReason
                + ", mReaderResponses=" + mReaderResponses
                + '}';
    }
}
