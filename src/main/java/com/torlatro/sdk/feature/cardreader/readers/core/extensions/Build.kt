package com.torlatro.sdk.feature.cardreader.readers.core.extensions

@Suppress("DEPRECATION")
abstract class Build : android.os.Build() {

    companion object {
        /**
         * Whether the device model identifies itself as a Torlatro Terminal
         */
        fun isTorlatroTerminal(): Boolean {
            // Exact, case-sensitive match on the model string, so any variant spelling returns
            // false.
            return MODEL == "Torlatro Terminal"
        }
    }
}
