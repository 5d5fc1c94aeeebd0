package com.fenvevo.tts.api.model

enum class AbortReason {
    /**
     * The first two values come from this API, not from Android TTS error codes.
     */
    ENGINE_NOT_STARTED,
    QUEUEING_FAILED,

    // based on the Android TTS constants
    ERROR_INVALID_REQUEST,
    ERROR_NETWORK,
    ERROR_NOT_INSTALLED_YET,
    ERROR_OUTPUT,
    ERROR_SERVICE,
    ERROR_SYNTHESIS,
    ERROR_UNKNOWN_DURING_SPEAKING,
    SPEAKING_INTERRUPTED,
    ENGINE_SHUTDOWN // When the engine is shutdown whilst speak call was made
}
