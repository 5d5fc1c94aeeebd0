/*
 * Drives a printer through a native handle: the public constructor sets up logging and storage,
 * loads the native environment by reflection, then creates the handle that later native calls use.
 * connect, disconnect and sendLFCData forward to native methods and turn nonzero native results
 * into Epos2Exception, logging the call, the error and the return. getStatus forwards to its
 * native method and logs the result. Transactions, forced recover, pulse and reset, and
 * setInterval always throw error 15, and the logo methods do nothing. The private callbacks
 * onLFCStatusChange, onPrintComplete and onSendComplete each pass an event to the listener stored
 * by the matching setter, if any. finalize clears the listeners and tears down the handle.
 */
package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.storage.ConnectionInfo;

import java.lang.reflect.Method;

public class LFCPrinter extends CommonPrinter {
    /**
     * Battery level constants 0 through 6; no code in this class reads them.
     */
    public static final int BATTERY_LEVEL_0 = 0;
    public static final int BATTERY_LEVEL_1 = 1;
    public static final int BATTERY_LEVEL_2 = 2;
    public static final int BATTERY_LEVEL_3 = 3;
    public static final int BATTERY_LEVEL_4 = 4;
    public static final int BATTERY_LEVEL_5 = 5;
    public static final int BATTERY_LEVEL_6 = 6;
    /**
     * Event type constants; onLFCStatusChange forwards eventType unchanged and never compares it
     * with these.
     */
    public static final int EVENT_BATTERY_EMPTY = 11;
    public static final int EVENT_BATTERY_ENOUGH = 10;
    public static final int EVENT_REMOVAL_WAIT_NONE = 17;
    public static final int EVENT_REMOVAL_WAIT_PAPER = 16;
    /**
     * Series constants; the constructor passes series straight to native handle creation without
     * checking it against these.
     */
    public static final int TM_L100 = 28;
    public static final int TM_L90LFC = 26;
    /**
     * Each listener stays null until its setter stores one, and finalize clears all three.
     */
    private LFCPrintCompleteListener mPrintCompleteListener;
    private LFCSendCompleteListener mSendCompleteListener;
    private LFCStatusChangeListener mStatusChangeListener;

    /**
     * Logging must be initialized before the first outputLogCallFunction call. If loading or
     * invoking the native initializer fails, the exception is only logged and printed, and
     * construction goes on. An error from handle creation propagates as Epos2Exception, and in
     * that case no return is logged.
     */
    public LFCPrinter(int series, int lang, Context context) throws Epos2Exception {
        this();
        initializeOuputLogFunctions(context);
        ConnectionInfo.setStoragePath(context);
        outputLogCallFunction("LFCPrinter", Integer.valueOf(series), Integer.valueOf(lang), context);
        // Native environment must be set up before a handle can be created
        try {
            // setAccessible lets a non-public method be invoked; for a static method invoke
            // ignores the cls receiver.
            Class<?> cls = Class.forName("com.epson.epos2.NativeInitializer");
            Method declaredMethod = cls.getDeclaredMethod("initializeNativeEnv", Context.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(cls, context);
        } catch (Exception e) {
            outputException("LFCPrinter", e);
            e.printStackTrace();
        }
        // The context is kept in mContext and is later handed to nativeEpos2Connect.
        this.mContext = context;
        initializeLFCPrinterInstance(series, lang);
        outputLogReturnFunction("LFCPrinter", 0, Integer.valueOf(series), Integer.valueOf(lang), context);
    }

    /**
     * The native call writes the new handle into handles[0]. A nonzero return becomes the
     * exception's error status, and mPrinterHandle is then not assigned.
     */
    private void initializeLFCPrinterInstance(int series, int lang) throws Epos2Exception {
        long[] handles = new long[1];
        int nativeEpos2CreateHandle = nativeEpos2CreateHandle(series, lang, handles);
        if (nativeEpos2CreateHandle != 0) {
            throw new Epos2Exception(nativeEpos2CreateHandle);
        }
        this.mPrinterHandle = handles[0];
        handles[0] = 0;
    }

    /**
     * Returns an empty string without calling nativeEpos2GetAdmin; getLocation does the same with
     * nativeEpos2GetLocation.
     */
    public String getAdmin() {
        return "";
    }

    public String getLocation() {
        return "";
    }

    /**
     * This printer has no logo list, so null is returned; the logo register and unregister methods
     * below have empty bodies.
     */
    protected LogoKeyCode[] getLogoList() throws Epos2Exception {
        return null;
    }

    protected native int nativeEpos2Connect(long handle, String target, long timeout, Object context);

    protected native int nativeEpos2CreateHandle(int series, int lang, long[] handles);

    protected native int nativeEpos2DestroyHandle(long handle);

    protected native int nativeEpos2Disconnect(long handle);

    protected native String nativeEpos2GetAdmin(long handle);

    protected native String nativeEpos2GetLocation(long handle);

    protected native LFCPrinterStatusInfo nativeEpos2GetStatus(long handle);

    protected native int nativeEpos2SendLFCData(long handle, long timeout, long data);

    protected void registerLogo(int keyCode1, int keyCode2, Bitmap bitmap, int x, int y, int width, int height, int color, int mode, int halftone, double brightness) throws Epos2Exception {
    }

    protected void unregisterAllLogo() throws Epos2Exception {
    }

    protected void unregisterLogo(int keyCode1, int keyCode2) throws Epos2Exception {
    }

    /**
     * Used only through this() from the public constructor.
     */
    private LFCPrinter() {
    }

    /**
     * The handle is disconnected, its command buffer cleared and then destroyed, in that order,
     * and is then zeroed so a second pass makes no native calls. Native return codes are ignored,
     * and super.finalize runs even if a native call throws.
     */
    @Override
    protected void finalize() throws Throwable {
        outputLogCallFunction("finalize");
        this.mStatusChangeListener = null;
        this.mSendCompleteListener = null;
        this.mPrintCompleteListener = null;
        try {
            long handle = this.mPrinterHandle;
            if (handle != 0) {
                nativeEpos2Disconnect(handle);
                nativeEpos2ClearCommandBuffer(this.mPrinterHandle);
                nativeEpos2DestroyHandle(this.mPrinterHandle);
                this.mPrinterHandle = 0L;
            }
        } finally {
            super.finalize();
        }
        outputLogReturnFunction("finalize", 0);
    }

    /**
     * Error 15 is thrown by each inherited operation this printer does not provide:
     * beginTransaction, endTransaction, forceRecover, forcePulse, forceReset and setInterval.
     */
    @Override
    public void beginTransaction() throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    /**
     * A null target fails with error 1 before the handle is checked. After a successful native
     * connect, the stored mInterval is pushed to the native side and the result of that call is
     * not checked. Each Epos2Exception is logged with its status and rethrown unchanged.
     */
    public void connect(String target, int timeout) throws Epos2Exception {
        outputLogCallFunction("connect", target, Integer.valueOf(timeout));
        try {
            if (target == null) {
                throw new Epos2Exception(1);
            }
            checkHandle();
            int nativeEpos2Connect = nativeEpos2Connect(this.mPrinterHandle, target, timeout, this.mContext);
            if (nativeEpos2Connect != 0) {
                throw new Epos2Exception(nativeEpos2Connect);
            }
            nativeEpos2SetInterval(this.mPrinterHandle, this.mInterval);
        } catch (Epos2Exception e) {
            outputException("connect", e);
            outputLogReturnFunction("connect", Integer.valueOf(e.getErrorStatus()), target, Integer.valueOf(timeout));
            throw e;
        }
        outputLogReturnFunction("connect", 0, target, Integer.valueOf(timeout));
    }

    /**
     * Success logs a return of 0 and leaves early. A nonzero native result is thrown into the same
     * handler, so failures from checkHandle and from the native call are logged alike.
     */
    public void disconnect() throws Epos2Exception {
        outputLogCallFunction("disconnect");
        try {
            checkHandle();
            int nativeEpos2Disconnect = nativeEpos2Disconnect(this.mPrinterHandle);
            if (nativeEpos2Disconnect == 0) {
                outputLogReturnFunction("disconnect", 0);
                return;
            }
            throw new Epos2Exception(nativeEpos2Disconnect);
        } catch (Epos2Exception e) {
            outputException("disconnect", e);
            outputLogReturnFunction("disconnect", Integer.valueOf(e.getErrorStatus()));
            throw e;
        }
    }

    @Override
    public void endTransaction() throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    @Override
    public void forceRecover(int timeout) throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    @Override
    public void forcePulse(int drawer, int pulseTime, int timeout) throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    @Override
    public void forceReset(int timeout) throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    /**
     * Since setInterval always throws, this returns whatever value mInterval already holds.
     */
    @Override
    public int getInterval() {
        return this.mInterval;
    }

    /**
     * Unlike connect and sendLFCData, it does not run checkHandle. A null from native is logged
     * with status 257 and returned as null; otherwise the fields are logged and the native object
     * is returned.
     */
    public LFCPrinterStatusInfo getStatus() {
        outputLogCallFunction("getStatus");
        LFCPrinterStatusInfo nativeEpos2GetStatus = nativeEpos2GetStatus(this.mPrinterHandle);
        if (nativeEpos2GetStatus == null) {
            outputLogReturnFunction("getStatus", 257);
        } else {
            int connection = nativeEpos2GetStatus.getConnection();
            int online = nativeEpos2GetStatus.getOnline();
            int coverOpen = nativeEpos2GetStatus.getCoverOpen();
            int paper = nativeEpos2GetStatus.getPaper();
            int paperFeed = nativeEpos2GetStatus.getPaperFeed();
            int panelSwitch = nativeEpos2GetStatus.getPanelSwitch();
            int waitOnline = nativeEpos2GetStatus.getOnline();
            int drawer = nativeEpos2GetStatus.getDrawer();
            int errorStatus = nativeEpos2GetStatus.getErrorStatus();
            int autoRecoverError = nativeEpos2GetStatus.getAutoRecoverError();
            int buzzer = nativeEpos2GetStatus.getBuzzer();
            int adapter = nativeEpos2GetStatus.getAdapter();
            int batteryLevel = nativeEpos2GetStatus.getBatteryLevel();
            int removalWaiting = nativeEpos2GetStatus.getRemovalWaiting();
            outputLogReturnFunction("getStatus", 0, "connection->" + connection, "online->" + online, "coverOpen->" + coverOpen, "paper->" + paper, "paperFeed->" + paperFeed, "panelSwitch->" + panelSwitch, "waitOnline->" + waitOnline, "drawer->" + drawer, "errorStatus->" + errorStatus, "autoRecoverError->" + autoRecoverError, "buzzer->" + buzzer, "adapter->" + adapter, "batteryLevel->" + batteryLevel, "removalWaiting->" + removalWaiting);
        }
        return nativeEpos2GetStatus;
    }

    /**
     * timeout and data are widened to long for the native call, and errors are logged and rethrown
     * the same way as in connect.
     */
    public void sendLFCData(int timeout, int data) throws Epos2Exception {
        outputLogCallFunction("sendLFCData", Integer.valueOf(timeout), Integer.valueOf(data));
        try {
            checkHandle();
            int nativeEpos2SendLFCData = nativeEpos2SendLFCData(this.mPrinterHandle, timeout, data);
            if (nativeEpos2SendLFCData != 0) {
                throw new Epos2Exception(nativeEpos2SendLFCData);
            }
        } catch (Epos2Exception e) {
            outputException("sendLFCData", e);
            outputLogReturnFunction("sendLFCData", Integer.valueOf(e.getErrorStatus()), Integer.valueOf(timeout), Integer.valueOf(data));
            throw e;
        }
    }

    @Override
    public void setInterval(int interval) throws Epos2Exception {
        throw new Epos2Exception(15);
    }

    /**
     * While mPrinterHandle is 0 the call is only logged and the stored listener is left unchanged.
     * Otherwise the field takes the argument, and null removes the listener. The other two setters
     * work the same way.
     */
    public void setPrintCompleteEventListener(LFCPrintCompleteListener listener) {
        outputLogCallFunction("setPrintCompleteEventListener", listener);
        if (this.mPrinterHandle == 0) {
            return;
        }
        if (listener != null) {
            this.mPrintCompleteListener = listener;
        } else {
            this.mPrintCompleteListener = null;
        }
    }

    public void setSendCompleteEventListener(LFCSendCompleteListener listener) {
        outputLogCallFunction("setSendCompleteEventListener", listener);
        if (this.mPrinterHandle == 0) {
            return;
        }
        if (listener != null) {
            this.mSendCompleteListener = listener;
        } else {
            this.mSendCompleteListener = null;
        }
    }

    public void setStatusChangeEventListener(LFCStatusChangeListener listener) {
        outputLogCallFunction("setStatusChangeEventListener", listener);
        if (this.mPrinterHandle == 0) {
            return;
        }
        if (listener != null) {
            this.mStatusChangeListener = listener;
        } else {
            this.mStatusChangeListener = null;
        }
    }

    /**
     * The listener is read once into a local variable, so the null check and the call see the same
     * object even if a setter runs in between. The event is logged only when a listener exists.
     */
    private void onLFCStatusChange(int eventType) {
        outputLogCallFunction("onLFCStatusChange", Integer.valueOf(eventType), this);
        LFCStatusChangeListener listener = this.mStatusChangeListener;
        if (listener != null) {
            listener.onLFCStatusChange(this, eventType);
            outputLogEvent("onLFCStatusChange", "eventType->", Integer.valueOf(eventType));
        }
        outputLogReturnFunction("onLFCStatusChange", 0, Integer.valueOf(eventType), this);
    }

    private void onPrintComplete(int code) {
        outputLogCallFunction("onPrintComplete", Integer.valueOf(code), this);
        LFCPrintCompleteListener listener = this.mPrintCompleteListener;
        if (listener != null) {
            listener.onPrintComplete(this, code);
            outputLogEvent("onPrintComplete", Integer.valueOf(code));
        }
        outputLogReturnFunction("onPrintComplete", 0, Integer.valueOf(code), this);
    }

    /**
     * Every status field is read before anything else, so statusInfo must not be null. The values
     * are used only for the event log written after the listener returns.
     */
    private void onSendComplete(int data, int code, LFCPrinterStatusInfo statusInfo) {
        int connection = statusInfo.getConnection();
        int online = statusInfo.getOnline();
        int coverOpen = statusInfo.getCoverOpen();
        int paper = statusInfo.getPaper();
        int paperFeed = statusInfo.getPaperFeed();
        int panelSwitch = statusInfo.getPanelSwitch();
        int waitOnline = statusInfo.getOnline();
        int drawer = statusInfo.getDrawer();
        int errorStatus = statusInfo.getErrorStatus();
        int autoRecoverError = statusInfo.getAutoRecoverError();
        int buzzer = statusInfo.getBuzzer();
        int adapter = statusInfo.getAdapter();
        int batteryLevel = statusInfo.getBatteryLevel();
        int removalWaiting = statusInfo.getRemovalWaiting();
        outputLogCallFunction("onSendComplete", Integer.valueOf(data), Integer.valueOf(code), statusInfo, this);
        LFCSendCompleteListener listener = this.mSendCompleteListener;
        if (listener != null) {
            listener.onSendComplete(this, data, code, statusInfo);
            outputLogEvent("onSendComplete", "code->", Integer.valueOf(code), "connection->", Integer.valueOf(connection), "online->", Integer.valueOf(online), "coverOpen->", Integer.valueOf(coverOpen), "paper->", Integer.valueOf(paper), "paperFeed->", Integer.valueOf(paperFeed), "panelSwitch->", Integer.valueOf(panelSwitch), "waitOnline->", Integer.valueOf(waitOnline), "drawer->", Integer.valueOf(drawer), "errorStatus->", Integer.valueOf(errorStatus), "autoRecoverError->", Integer.valueOf(autoRecoverError), "buzzer->", Integer.valueOf(buzzer), "adapter->", Integer.valueOf(adapter), "batteryLevel->", Integer.valueOf(batteryLevel), "removalWaiting->", Integer.valueOf(removalWaiting));
        }
        outputLogReturnFunction("onSendComplete", 0, Integer.valueOf(data), Integer.valueOf(code), statusInfo, this);
    }
}
