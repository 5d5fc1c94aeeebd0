/*
 * Factory that returns a new BluetoothInfoImpl on each invocation.
 */
package com.torlatro.sdk.meta

internal object BluetoothInfoProvider : () -> BluetoothInfoImpl {
    override operator fun invoke() = BluetoothInfoImpl()
}
