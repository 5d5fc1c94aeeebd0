/*
 * Drives one builder per command: startRecordingEvent opens it, finishRecordingEvents closes it
 * into an indicator, and sendEvent posts that indicator on the main thread.
 */
package com.fenvevo.reader.core.pinplus;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.fenvevo.reader.core.pinplus.model.BaseMessage;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Collects quality data for a reader command and its response and posts it
 * as a {@link ReaderQualityIndicatorEvent} on the event bus.
 * Protected and unprotected messages record different identifiers.
 */
public class ReaderQualityIndicatorCollector {
    /**
     * May be null; sendEvent then posts nothing.
     */
    private EventBus mBus;
    /**
     * Replaced on each startRecordingEvent, so only one command is tracked at a time; null until
     * the first start.
     */
    private ReaderQualityIndicator.Builder mCurrentEventBuilder;
    private boolean mIsProtectedMessage;


    public ReaderQualityIndicatorCollector(EventBus b) {
        mBus = b;
    }

    /**
     * Requires startRecordingEvent to have run first. With a null response only the duration is
     * set. Otherwise the unframed response length is stored, and for protected messages the
     * unsigned byte at index 4 of the framed response is recorded as a hex string.
     */
    public ReaderQualityIndicator finishRecordingEvents(@Nullable byte[] response) {
        if (response != null) {
            mCurrentEventBuilder.setRspLength(Utils.removeFrame(response).length);
            if (mIsProtectedMessage) {
                mCurrentEventBuilder.setRandomPEDValue(HexUtils.intToHexString(Utils.unsignedByte(response[4])));
            }
        }
        return mCurrentEventBuilder.setDuration().create();
    }

    public ReaderQualityIndicator.Builder getCurrentEventBuilder() {
        return mCurrentEventBuilder;
    }

    public void sendEvent(final ReaderQualityIndicator indicator, @Nullable final byte[] response) {
        // Posting through a main-looper Handler delivers the bus event on the Android main thread,
        // whatever thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mBus != null) {
                    ReaderQualityIndicatorEvent event = new ReaderQualityIndicatorEvent(indicator, response);
                    mBus.post(event);
                }
            }
        });
    }

    /**
     * Records necessary data from command into builder
     */
    public void startRecordingEvent(BaseMessage message) {
        mCurrentEventBuilder = new ReaderQualityIndicator.Builder()
                .setCmdLength(message.getLengthWithoutFrame())
                .setSeqNo(HexUtils.intToHexString(message.getSequenceNumber()))
                .setTimeStamp(new Date());

        mIsProtectedMessage = message.isProtectedMessage();
        // Protected messages record only the server random value; unprotected ones record the
        // command and module ids instead.
        if (mIsProtectedMessage) {
            mCurrentEventBuilder.setRandomServerValue(HexUtils.intToHexString(message.getRandomServerNumber()));
        } else {
            mCurrentEventBuilder.setCommandId(HexUtils.intToHexString(message.getCommandId()))
                    .setModuleId(HexUtils.intToHexString(message.getModuleId()));
        }
    }
}
