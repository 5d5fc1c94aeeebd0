/*
 * Forwards AudioTrack marker callbacks to AudioTrackExt.onMarkerReached and ignores periodic
 * position notifications; only code in this package can construct it.
 */
package com.s.hr;

import android.media.AudioTrack;

import org.jetbrains.annotations.NotNull;

public final class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    @Override
    public void onMarkerReached(@NotNull AudioTrack track) {
        AudioTrackExt.onMarkerReached(track);
    }

    PlaybackListener() {}

    @Override
    public void onPeriodicNotification(@NotNull AudioTrack track) {
    }
}
