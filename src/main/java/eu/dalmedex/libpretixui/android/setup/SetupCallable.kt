package eu.dalmedex.libpretixui.android.setup

/** What SetupFragment needs from its host: the device setup itself and its outcome. */
interface SetupCallable {
    /** Remembers whether the camera (true) or a hardware scanner is used for scanning. */
    fun config(useCamera: Boolean)

    /** Registers the device at url with the setup token; runs off the main thread, throws on failure. */
    fun setup(url: String, token: String)

    fun onSuccessfulSetup()

    /** A failure that is not a known setup error (for reporting). */
    fun onGenericSetupException(e: Exception)
}
