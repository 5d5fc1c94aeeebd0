/*
 * Contract for fragments that take part in shared-element transitions: they expose their shared
 * element tags and get setup callbacks naming the class of the fragment on the other side.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers;

import java.util.Set;

public interface TransitionController {

    /** Default no-op implementations of the transition setup callbacks. */
    abstract class DefaultImpls {
        public static void onSetupEnterTransition(TransitionController transitionController, Class cls) {
        }

        public static void onSetupExitTransition(TransitionController transitionController, Class cls) {
        }
    }

    /**
     * beginSharedElementTransaction registers one placeholder view per tag returned here.
     */
    Set<String> getSharedElementTags();

    void onSetupEnterTransition(Class<?> cls);

    void onSetupExitTransition(Class<?> cls);
}
