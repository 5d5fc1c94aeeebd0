/*
 * Holds the single feature instance. It is volatile so a value assigned on one thread is seen by
 * others.
 */
package com.torlatro.sdk.feature.cardreader.ui;

public abstract class CardReaderFeatureKt {

    static volatile CardReaderFeatureImpl delegate;
}
