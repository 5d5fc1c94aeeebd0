/*
 * A log strategy that drops every message, priority and throwable.
 */
package com.zalsavel.payments.android.core

internal class EmptyStrategy : Log.Strategy {
    override fun log(priority: Log.Priority, tag: String, message: String, throwable: Throwable?) {
    }
}
