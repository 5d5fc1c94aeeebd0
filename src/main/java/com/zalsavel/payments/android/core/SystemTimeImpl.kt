/*
 * Reports wall-clock milliseconds since the epoch, read anew on each access.
 */
package com.zalsavel.payments.android.core

class SystemTimeImpl : SystemTime {

    override val current: Long
        get() {
            return System.currentTimeMillis()
        }
}
