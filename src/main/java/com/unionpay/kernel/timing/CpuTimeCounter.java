package com.unionpay.kernel.timing;

import com.unionpay.kernel.constants.TlvBase;

public class CpuTimeCounter extends TlvBase {

    /**
     * Last CPU time read, in milliseconds, narrowed from long to int.
     */
    public static int originalTime = 0;
    public static int iterator = 0;

    public CpuTimeCounter() {
        super();

    }

    // Reads the CPU time on the first call, then again only once every 5389222 calls.
    public static int getCpuTime() {
        // Call 0 reads, as do calls 5389222, 10778444 and so on; the rest return the cached value.
        if(iterator%5389222!=0) {
            iterator++;
            return originalTime;
        }
        originalTime = (int)android.os.Process.getElapsedCpuTime();
        iterator++;
        return originalTime;
    }
}
