package com.stripe.jvmcore.device

/** The kind of OS build a device runs, from its build type (user, userdebug, eng). */
enum class RomType {
    USER,
    USER_DEBUG,
    ENG,
    UNKNOWN,
}
