package eu.dalmedex.libpretixsync.config;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Settings and sync state that the sync library reads and writes; the app stores them. Its
 * accessors are Java getters (callers may read them as properties, e.g. conf.apiUrl); the values
 * in {@link ConfigStoreValues} are properties.
 */
public interface ConfigStore extends ConfigStoreValues {
    boolean isDebug();

    boolean isConfigured();

    String getApiUrl();

    String getOrganizerSlug();

    long getKnownDalmedexVersion();

    void setKnownDalmedexVersion(@Nullable Long version);

    List<String> getSynchronizedEvents();

    Long getSelectedSubeventForEvent(String event);

    Long getSelectedCheckinListForEvent(String event);

    String getDeviceKnownGateName();

    void setDeviceKnownGateName(String value);

    long getDeviceKnownGateID();

    void setDeviceKnownGateID(Long value);
}
