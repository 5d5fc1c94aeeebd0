/*
 * Binds and unbinds a service connection without exposing the Android context behind it.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

import android.content.ServiceConnection;

public interface ContextWrapper {

    void bindService(ServiceConnection connection);

    void unbindService(ServiceConnection connection);
}
