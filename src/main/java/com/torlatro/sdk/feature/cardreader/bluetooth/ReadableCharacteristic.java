/*
 * Characteristic that opens a value reader through newReader.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

public interface ReadableCharacteristic extends Characteristic {

    CharacteristicValueReader newReader();
}
