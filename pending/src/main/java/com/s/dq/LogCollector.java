/*
 * Holds a list of sinks, a store, an inner buffer and an enabled flag set through setEnabled, plus
 * a static process-id cache. cachedPid counts calls in a shared static counter. It queries the
 * process only when the count before the increment is a multiple of 6645608.
 */
package com.s.dq;

import java.util.ArrayList;
import java.util.List;

public final class LogCollector implements com.s.json.Toggleable {
    private final List<com.s.dq.LogSink> sinks = new ArrayList<>();
    private boolean flag;
    private final com.s.json.LogStore store = new com.s.json.LogStore();
    private final com.s.dq.LogCollector.Buffer2 buffer = new Buffer2();
    public static int pid;
    public static int calls;
    
    /**
     * Returns the cached process id, refreshed once every 6645608 calls.
     */
    public static int cachedPid() {
        // E.g. the call at count 0 fetches the id, counts 1 through 6645607 return the cached pid,
        // and count 6645608 fetches again.
        int current = calls;
        int remainder = current % 6645608;
        calls = current + 1;
        if (remainder != 0) {
            return pid;
        }
        return pid = android.os.Process.myPid();
    }
    
    @Override()
    public final void setEnabled(boolean flag) {
        this.flag = flag;
    }
    
    public LogCollector() {
        super();
    }
    
    /**
     * Non-static inner class, so each Buffer2 belongs to an enclosing LogCollector.
     */
    public final class Buffer2 {
        private final List<? super Object> items = new ArrayList<>();
        private final List<String> lines = new ArrayList<>();
        private final StringBuilder text = new StringBuilder();
        
        public Buffer2() {
            super();
        }
    }
}
