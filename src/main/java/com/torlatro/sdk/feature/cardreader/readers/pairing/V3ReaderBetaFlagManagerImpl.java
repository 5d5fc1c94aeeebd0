/*
 * Decides whether V3 readers are available from the user's beta features. isV3ReaderEnabled looks
 * for one feature name. updateSupportedReaderModels uses that answer to return either the input
 * list or a filtered copy.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing;

import com.torlatro.android.entities.UserConfig;
import com.torlatro.android.entities.UserInfo;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class V3ReaderBetaFlagManagerImpl implements V3ReaderBetaFlagManager {

    @NotNull
    @Override
    public List updateSupportedReaderModels(@Nullable final UserConfig userConfig, @NotNull final List readerList) {
        if (isV3ReaderEnabled(userConfig)) {
            // When the flag is on, the same list instance is returned rather than a copy. The
            // disabled path always builds a new list.
            return readerList;
        }
        // Without the beta flag the V3 reader is filtered out of the supported models
        ArrayList filtered = new ArrayList<>();
        Iterator iterator = readerList.iterator();
        while (iterator.hasNext()) {
            Object model = iterator.next();
            // For example, [DatecsV3, DatecsV2, DatecsV1] becomes [DatecsV2, DatecsV1]. Every
            // DatecsV3 entry is dropped and the others keep their order. An element that is not a
            // ReaderModel makes the cast throw ClassCastException.
            if ((ReaderModel) model != ReaderModel.DatecsV3) {
                filtered.add(model);
            }
        }
        return filtered;
    }

    @Override
    public boolean isV3ReaderEnabled(@Nullable final UserConfig userConfig) {
        // A null config, null user info or null beta-feature set each mean disabled. The flag is
        // on only when the set contains exactly "android-v3reader-GA-3".
        if (userConfig != null) {
            UserInfo userInfo = userConfig.getUserInfo();
            if (userInfo != null) {
                Set<String> betaFeatures = userInfo.getBetaFeatures();
                if (betaFeatures != null) {
                    return betaFeatures.contains("android-v3reader-GA-3");
                }
            }
        }
        return false;
    }
}
