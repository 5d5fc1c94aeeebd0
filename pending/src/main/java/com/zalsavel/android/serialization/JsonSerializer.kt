package com.zalsavel.android.serialization

interface JsonSerializer {
    fun serializeToJson(obj: Any?): JsonElement
    fun serializeToString(obj: Any?): String

    companion object {
        /**
         * Returns a new instance on each call; no serializer state is shared between callers.
         */
        fun create(): JsonSerializer = JsonSerializerImpl()

        /**
         * Helper function to avoid having to create a JsonSerializer instance just to serialize a single object.
         */
        fun serializeToString(obj: Any): String = JsonSerializerImpl().serializeToJson(obj).toString()
    }
}
