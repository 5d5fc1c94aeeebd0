/*
 * Closeable source of CroneCommand values, taken one per read call.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone;

import java.io.Closeable;

public interface CronePlainCommandReader extends Closeable {

    CroneCommand read();
}
