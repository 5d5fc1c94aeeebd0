/*
 * Android CountDownTimer that calls the TimeoutCallBack passed to its constructor when the
 * countdown ends. The constructor and each tick format the current time but discard the result, so
 * only onFinish has an effect.
 */
package com.pelvinex.vac.tc.session;

import android.os.CountDownTimer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VisaTimerTask extends CountDownTimer {

    private final String logTag = VisaTimerTask.class.getSimpleName();
    private TimeoutCallBack timeoutCallback;
    private DateFormat dateFormat = new SimpleDateFormat("MMM-dd-yyyy HH:mm:ss");

    public VisaTimerTask(long totalTime, long intervalTime, TimeoutCallBack callback) {
        super(totalTime, intervalTime);
        final Date currentTime = new Date();
        dateFormat.format(currentTime);
        timeoutCallback = callback;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        final Date currentTime = new Date();
        dateFormat.format(currentTime);
    }

    @Override
    public void onFinish() {
        // The callback passed at construction must be non-null.
        this.timeoutCallback.onFinish();
    }

    public interface TimeoutCallBack {
        void onFinish();
    }
}
