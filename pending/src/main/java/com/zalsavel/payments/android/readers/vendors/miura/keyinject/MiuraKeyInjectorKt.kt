/*
 * Adds a lazily created log to the Log companion for key-injection messages.
 */
package com.zalsavel.payments.android.readers.vendors.miura.keyinject

import com.zalsavel.android.commons.util.Log

private const val MIURA_KEY_INJECT = "miura/inject"

internal val Log.Companion.MiuraKeyInjector: Log by lazy { createMiuraKeyInjectorLog() }
