/*
 * Lazily creates one process-wide thread pool, guarded by lock, that runs every submitted request.
 */
package lib.android.paypal.com.magnessdk.network.base;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestExecutor {
    public ThreadPoolExecutor executor;
    public static RequestExecutor instance = null;
    public static final Object lock = new Object();

    public RequestExecutor() {
        try {
            // Ten fixed threads and a 256-slot queue; once both are full, further tasks are
            // dropped silently. If construction throws, executor stays null.
            this.executor = new ThreadPoolExecutor(10, 10, 60000L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(256), new ThreadPoolExecutor.DiscardPolicy());
        } catch (Exception unused) {
        }
    }

    public static RequestExecutor getInstance() {
        RequestExecutor requestExecutor;
        synchronized (lock) {
            if (instance == null) {
                instance = new RequestExecutor();
            }
            requestExecutor = instance;
        }
        return requestExecutor;
    }
}
