/*
 * Turns the asynchronous USB permission request for a TSE device into a Future of WormStore.
 * getUSBWormStore picks the first attached device that TSEConstants accepts and builds the
 * creator, whose constructor registers it as a broadcast receiver and asks UsbManager for
 * permission. When the permission broadcast arrives, onReceive unregisters the receiver and, under
 * the object's monitor, records either a store or an ExecutionException and wakes all waiters. The
 * fields wormStore, exception and cancelled form the shared state that get, cancel and isDone
 * read.
 */
package eu.dalmedex.pretixpos.fiscal.germany.swissbit;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import androidx.core.app.PendingIntentCompat;
import androidx.core.content.ContextCompat;

import com.dravozo.wormapi.DefaultWormStoreUsbFactory;
import com.dravozo.wormapi.WormException;
import com.dravozo.wormapi.WormStore;
import com.dravozo.wormapi.WormStoreUsbFactory;
import com.dravozo.wormapi.usb.internal.TSEConstants;

import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PatchedWormStoreUsbCreator extends BroadcastReceiver implements Future<WormStore> {
    /**
     * Action of the permission broadcast; the same string is used for the pending intent and for
     * the receiver's filter, so the two stay matched.
     */
    public static final String USB_PERMISSION = "com.dravozo.wormapi.USB_PERMISSION";
    private final Context context;
    private final WormStoreUsbFactory factory;
    private UsbManager usbManager;
    private boolean cancelled = false;
    private WormStore wormStore = null;
    private ExecutionException exception = null;

    private PatchedWormStoreUsbCreator(Context context, WormStoreUsbFactory factory, UsbManager usbManager, UsbDevice device) {
        this.context = context;
        this.factory = factory;
        this.usbManager = usbManager;

        Intent broadcastIntent = new Intent(USB_PERMISSION);
        broadcastIntent.setPackage(context.getPackageName());
        // The pending intent is created mutable so the system can add the device and
        // permission-granted extras that onReceive reads, and setPackage limits the broadcast to
        // this app's package.
        PendingIntent usbPermissionIntent = PendingIntentCompat.getBroadcast(context, 0, broadcastIntent, 0, true);
        ContextCompat.registerReceiver(context, this, new IntentFilter(USB_PERMISSION), ContextCompat.RECEIVER_EXPORTED);
        // Permission is requested last, after the receiver is registered, so a quick answer cannot
        // arrive before anything is listening.
        usbManager.requestPermission(device, usbPermissionIntent);
    }

    public static Future<WormStore> getUSBWormStore(Context context) {
        return getUSBWormStore(context, new DefaultWormStoreUsbFactory());
    }

    public static Future<WormStore> getUSBWormStore(Context context, WormStoreUsbFactory factory) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Returns null instead of a Future when the USB service is unavailable or no attached
        // device qualifies; the caller in PatchedWormStoreAndroidCompat treats null as no USB TSE
        // found.
        if (usbManager == null) {
            return null;
        } else {
            Iterator<UsbDevice> iterator = usbManager.getDeviceList().values().iterator();

            UsbDevice device;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                device = iterator.next();
            } while (!TSEConstants.isTSEDevice(device));

            return new PatchedWormStoreUsbCreator(context, factory, usbManager, device);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (USB_PERMISSION.equals(intent.getAction())) {
            // Unregistered before taking the lock so each creator handles one permission result; a
            // denial or a missing device extra is stored as an ExecutionException whose cause get
            // later rethrows.
            this.context.unregisterReceiver(this);
            synchronized (this) {
                UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    this.exception = new ExecutionException(new SecurityException("Access to USB TSE denied."));
                } else if (device == null) {
                    this.exception = new ExecutionException(new WormException("Cant access USB TSE."));
                } else {
                    this.createWormStore(device);
                }

                this.notifyAll();
            }
        }

    }

    private void createWormStore(UsbDevice device) {
        try {
            // Store creation runs inside onReceive while the monitor is held; a WormException is
            // wrapped so get can throw it.
            this.wormStore = this.factory.createWormStoreUsb(device, this.usbManager);
        } catch (WormException e) {
            this.exception = new ExecutionException(e);
        }

    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling succeeds only before a result or error is recorded; once either exists the
        // call returns false and leaves the state unchanged.
        if (this.wormStore == null && this.exception == null) {
            this.context.unregisterReceiver(this);
            this.cancelled = true;
            // Waiting get() calls are woken here.
            this.notifyAll();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public boolean isDone() {
        return this.wormStore != null || this.exception != null || this.cancelled;
    }

    @Override
    public WormStore get() throws ExecutionException, InterruptedException {
        WormStore result;
        synchronized (this) {
            // Waits in a loop so spurious wakeups are tolerated, and checks cancelled before
            // exception, so a cancelled future always reports cancellation.
            while (this.wormStore == null && this.exception == null && !this.cancelled) {
                this.wait();
            }

            if (this.cancelled) {
                throw new CancellationException();
            }

            if (this.exception != null) {
                throw this.exception;
            }

            result = this.wormStore;
        }

        return result;
    }

    @Override
    public WormStore get(long timeout, final TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        synchronized (this) {
            WormStore result;
            synchronized (this) {
                long start = System.nanoTime();

                while (true) {
                    // The remaining time is recomputed from the start on each pass: with a
                    // 2-second timeout and 0.5 seconds already spent, the next wait is 1.5
                    // seconds, and once elapsed time exceeds the limit TimeoutException is thrown
                    // even after a spurious wakeup.
                    while (this.wormStore == null && this.exception == null && !this.cancelled) {
                        long elapsed = System.nanoTime() - start;
                        long maxWaitNanos = unit.toNanos(timeout);
                        long remainingNanos = maxWaitNanos - elapsed;
                        if (remainingNanos < 0L) {
                            throw new TimeoutException();
                        }

                        TimeUnit.NANOSECONDS.timedWait(this, remainingNanos);
                    }

                    if (this.cancelled) {
                        throw new CancellationException();
                    }

                    if (this.exception != null) {
                        throw this.exception;
                    }

                    result = this.wormStore;
                    break;
                }
            }

            return result;
        }
    }
}
