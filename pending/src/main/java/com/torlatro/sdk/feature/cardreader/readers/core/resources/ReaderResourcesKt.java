/*
 * Maps a reader model and colour to the singleton that holds its image and model-name resources.
 * Only V2 and V3 look at the colour. For them, any colour without its own branch takes the white
 * resources.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.resources;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import kotlin.NoWhenBranchMatchedException;

public abstract class ReaderResourcesKt {

    public static final ReaderResources toReaderResources(ReaderModel model, ReaderColor readerColor) {
        ReaderResources readerResources;
        // A null model makes the enum switch throw `NullPointerException` before any branch runs.
        switch (model) {
            case DatecsV3:
                // V3 tells only Black apart, so Ocean or any other colour gets the white set.
                switch (readerColor) {
                    case Black:
                        readerResources = DatecsV3BlackResources.INSTANCE;
                        break;
                    default:
                        readerResources = DatecsV3WhiteResources.INSTANCE;
                        break;
                }
                break;
            case DatecsV2:
                // V2 has three variants: Black and Ocean map to their own sets, and everything
                // else falls to white. A null colour throws `NullPointerException` here and in the
                // V3 branch.
                switch (readerColor) {
                    case Black:
                        readerResources = DatecsV2BlackResources.INSTANCE;
                        break;
                    case Ocean:
                        readerResources = DatecsV2OceanResources.INSTANCE;
                        break;
                    default:
                        readerResources = DatecsV2WhiteResources.INSTANCE;
                        break;
                }
                break;
            // V1 and Touch V1 have one set each, so the colour is never read and may even be null.
            case DatecsV1:
                readerResources = DatecsV1Resources.INSTANCE;
                break;
            case DatecsTouchV1:
                readerResources = DatecsTouchV1ReaderResources.INSTANCE;
                break;
            // Any model added to `ReaderModel` without a case here fails at runtime with
            // `NoWhenBranchMatchedException` instead of returning a default.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return readerResources;
    }
}
