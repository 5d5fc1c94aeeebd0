/*
 * Carries a card reader's outcome to the payment flow, either as a list of reader responses or as
 * a single processing result code, with optional reader device info. Every constructor chains
 * through the handler-only one. That constructor snapshots the current transaction id from the
 * shared OrderModel, so the event keeps that id even if the order changes later.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

public class SendReaderResponseEvent extends PaymentEvent {

    private final String mTransactionId;
    private Integer mProcessingResult;
    private List<ReaderResponse> mReaderResponses;
    private CardReaderDeviceInfo mCardReaderDeviceInfo;

    public SendReaderResponseEvent(final RpcEventProgressHelper.RpcEventHandler handler) {
        super(handler);
        // Read once here, so the event must be created while OrderModel still holds the
        // transaction this response belongs to.
        mTransactionId = OrderModel.Instance().getTransactionId();
    }

    public SendReaderResponseEvent(final List<ReaderResponse> readerResponses, final RpcEventProgressHelper.RpcEventHandler handler, final CardReaderDeviceInfo deviceInfo) {
        this(handler);
        // The responses constructors and the result constructor each fill one field and leave the
        // other null. A consumer can tell which kind arrived by checking which one is non-null.
        mProcessingResult = null;
        mReaderResponses = readerResponses;
        mCardReaderDeviceInfo = deviceInfo;
    }

    /**
     * Device info stays null on this path, unlike the three-argument responses constructor.
     */
    public SendReaderResponseEvent(final List<ReaderResponse> readerResponses, final RpcEventProgressHelper.RpcEventHandler handler) {
        this(handler);
        mProcessingResult = null;
        mReaderResponses = readerResponses;
    }

    public SendReaderResponseEvent(final Integer processingResult, final RpcEventProgressHelper.RpcEventHandler handler) {
        this(handler);
        mProcessingResult = processingResult;
        mReaderResponses = null;
    }

    public CardReaderDeviceInfo getCardReaderDeviceInfo() {
        return mCardReaderDeviceInfo;
    }

    public Integer getProcessingResult() {
        return mProcessingResult;
    }

    public List<ReaderResponse> getReaderResponses() {
        return mReaderResponses;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    @Override
    public String toString() {
        return "SendReaderResponseEvent{" +
                "mTransactionId='" + mTransactionId + '\'' +
                ", mReaderResponses=" + mReaderResponses +
                ", mProcessingResult=" + mProcessingResult +
                ", mCardReaderDeviceInfo=" + mCardReaderDeviceInfo +
                '}';
    }
}
