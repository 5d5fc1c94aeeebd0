/*
 * Maps a reader model name taken from the configuration response to a ReaderModel, and returns
 * null for any name it does not recognise.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

public abstract class ResponseKt {

    static final ReaderModel toReaderModel(String readerModelString) {
        // Branches on hashCode first and then confirms with equals, because different strings can
        // share a hash. A null argument throws NullPointerException here.
        int hashCode = readerModelString.hashCode();
        if (hashCode != -476066839) {
            switch(hashCode) {
                case 793421577:
                    if (readerModelString.equals("DATECS_DEVICE_1")) {
                        return ReaderModel.DatecsV1;
                    }
                    break;
                case 793421578:
                    if (readerModelString.equals("DATECS_DEVICE_2")) {
                        return ReaderModel.DatecsV2;
                    }
                    break;
                case 793421579:
                    if (readerModelString.equals("DATECS_DEVICE_3")) {
                        return ReaderModel.DatecsV3;
                    }
            }
        } else if (readerModelString.equals("DATECS_DEVICE_TOUCH_1")) {
            return ReaderModel.DatecsTouchV1;
        }
        return null;
    }
}
