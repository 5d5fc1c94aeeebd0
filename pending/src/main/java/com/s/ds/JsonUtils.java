/*
 * toJson serializes any object with GsonProvider's shared Gson, so its registered adapters apply.
 * cachedTid keeps a static counter, a cached thread id and the thread that last fetched it, all
 * guarded by the class lock.
 */
package com.s.ds;

import com.s.dq.GsonProvider;

public final class JsonUtils {
    public static int tid;
    public static int counter;
    public static java.lang.Thread tidThread;
    
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String toJson(@org.jetbrains.annotations.NotNull()
    java.lang.Object value) {
        return GsonProvider.instance.getGson().toJson(value);
    }
    
    /**
     * Returns the cached thread id, refreshed once every 5881555 calls and when another thread calls.
     */
    public static synchronized int cachedTid() {
        int current = counter;
        int remainder = current % 5881555;
        counter = current + 1;
        // E.g. thread A at count 0 fetches, A at 1 reuses the cache, B at 2 fetches and becomes
        // the owner, and A at 3 fetches again.
        if (remainder != 0 && tidThread == java.lang.Thread.currentThread()) {
            return tid;
        }
        tidThread = java.lang.Thread.currentThread();
        return tid = android.os.Process.myTid();
    }
}
