/*
 * Dagger implementation of TtsInternalComponent, reached only through factory(). The nested
 * Factory null-checks the Context and the TtsComponent before building TtsInternalComponentImpl.
 * That constructor keeps neither argument, so the component holds no bindings of its own.
 */
package com.fenvevo.tts.implementation.di;

import android.content.Context;

import com.fenvevo.tts.api.di.TtsComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerTtsInternalComponent {
    private DaggerTtsInternalComponent() {
    }

    public static TtsInternalComponent.Factory factory() {
        return new Factory();
    }

    public static final class Factory implements TtsInternalComponent.Factory {
        private Factory() {
        }

        @Override
        public TtsInternalComponent create(Context context, TtsComponent ttsComponent) {
            // checkNotNull throws NullPointerException on null, so a null argument fails here
            // rather than later inside the component.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(ttsComponent);
            // The arguments go in the order the impl constructor declares, TtsComponent first,
            // which is the reverse of create's parameter order.
            return new TtsInternalComponentImpl(ttsComponent, context);
        }
    }

    public static final class TtsInternalComponentImpl implements TtsInternalComponent {
        private final TtsInternalComponentImpl ttsInternalComponentImpl = this;

        private TtsInternalComponentImpl(TtsComponent ttsComponent, Context context) {

        }
    }
}
