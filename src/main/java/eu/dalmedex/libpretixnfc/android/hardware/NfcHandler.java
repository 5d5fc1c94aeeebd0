package eu.dalmedex.libpretixnfc.android.hardware;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.dalmedex.libpretixnfc.communication.ChipReadError;
import eu.dalmedex.libpretixsync.db.ReusableMediaType;

import java.util.List;

/**
 * Reads NFC chips as media of the given types while it runs, and tells the listener about each chip
 * (its identifier and media type) or why it could not be read. Listener calls come on the main
 * thread.
 */
public abstract class NfcHandler {

    public interface OnChipReadListener {
        void chipReadSuccessfully(@NonNull String identifier, @NonNull ReusableMediaType mediaType);

        void chipReadError(@NonNull ChipReadError error, @Nullable String identifier);
    }

    @Nullable
    private OnChipReadListener onChipReadListener;
    @Nullable
    private List<ReusableMediaType> mediaTypes;
    private boolean running;

    @Nullable
    public OnChipReadListener getOnChipReadListener() {
        return onChipReadListener;
    }

    public void setOnChipReadListener(@Nullable OnChipReadListener onChipReadListener) {
        this.onChipReadListener = onChipReadListener;
    }

    /** The media types of the last start, or null if it never started. */
    @Nullable
    public List<ReusableMediaType> getMediaTypes() {
        return mediaTypes;
    }

    public boolean isRunning() {
        return running;
    }

    /** Starts reading chips of mediaTypes; throws if the device cannot read NFC now. */
    public void start(@NonNull List<ReusableMediaType> mediaTypes) throws NfcUnsupported, NfcDisabled {
        this.mediaTypes = mediaTypes;
        startReader(mediaTypes);
        running = true;
    }

    public void stop() {
        if (running) {
            stopReader();
        }
        running = false;
    }

    protected abstract void startReader(@NonNull List<ReusableMediaType> mediaTypes) throws NfcUnsupported, NfcDisabled;

    protected abstract void stopReader();
}
