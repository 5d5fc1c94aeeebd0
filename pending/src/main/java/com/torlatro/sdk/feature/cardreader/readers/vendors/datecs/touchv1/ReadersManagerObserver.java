/*
 * Watches the readers manager's state and saves a DatecsTouchV1 reader when none is listed. An
 * Empty state, or a HasReaders state with no reader of that model, leads to a Save under the
 * info's tag with fixed reader details and a reader made by the factory. Every other state is
 * ignored.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1;

import com.torlatro.sdk.commons.state.StateObserver;
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState;
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo;
import com.torlatro.sdk.feature.cardreader.readers.core.Reader;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderSoftwareInfo;
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager;

import kotlin.jvm.functions.Function0;

public final class ReadersManagerObserver implements StateObserver<ReadersManager.State> {
    public final DatecsReaderTouchV1Info info;
    public final ReadersManager readersManager;
    /**
     * Invoked once for each save, so each save creates a new Reader.
     */
    public final Function0<Reader> factory;

    public ReadersManagerObserver(
        final DatecsReaderTouchV1Info info,
        final ReadersManager readersManager,
        final Function0<Reader> factory
    ) {
        this.info = info;
        this.readersManager = readersManager;
        this.factory = factory;
    }

    @Override
    public void onNext(final ReadersManager.State state) {
        // Only adds the reader when no DatecsTouchV1 reader is known yet
        if (state instanceof ReadersManager.State.HasReaders) {
            // Each listed element is cast to CardReaderState; an element of any other type throws
            // ClassCastException.
            for (final Object reader : ((ReadersManager.State.HasReaders)state).getReaders()) {
                if (((CardReaderState) reader).getInfo().getModel() == ReaderModel.DatecsTouchV1) {
                    return;
                }
            }
        } else if (!(state instanceof ReadersManager.State.Empty)) {
            // Any state that is neither HasReaders nor Empty returns without saving.
            return;
        }
        // The local info shadows the field, so the name and tag must come from this.info.
        final CardReaderInfo info = new CardReaderInfo(
            ReaderModel.DatecsTouchV1, this.info.getName(),
            ReaderColor.Unknown, "",
            new ReaderCapabilities(false, true, false, true, false),
            new ReaderSoftwareInfo(0L, "", "", null, 8, null),
            0, 64, null
        );
        // If the manager then publishes a HasReaders state that lists this reader, the next onNext
        // returns early and the reader is not saved again.
        readersManager.action(new ReadersManager.Action.Save(this.info.getTag(), info, factory.invoke()));
    }
}
