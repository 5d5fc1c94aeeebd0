/*
 * Characteristic that opens a value writer through newWriter.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

public interface WritableCharacteristic extends Characteristic {

    CharacteristicValueWriter newWriter();
}
