package com.torlatro.sdk.meta

/**
 * An Android API level that code can test the device against.
 */
public interface Version {
    public val apiLevel: Int
}

public enum class AndroidVersion(override val apiLevel: Int) : Version {
    KitKatWatch(20),
    LollipopMr1(22),
    Marshmallow(23),
    Oreo(26),
    Pie(28),
    Android10(29),
    Android12(31),
}
