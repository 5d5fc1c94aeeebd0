/*
 * Unchecked exception that InternalDependencyHolder.instance throws when its delegate is null.
 */
package com.torlatro.sdk.feature.cardreader.ui

class CardReaderFeatureNotInitializedException :
        RuntimeException("ZalsaVel SDK must be initialized before")
