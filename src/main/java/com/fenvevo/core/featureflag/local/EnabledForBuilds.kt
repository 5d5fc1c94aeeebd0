/*
 * Enumerates which builds a flag may be enabled for, from NONE to ALL.
 */
package com.fenvevo.core.featureflag.local

enum class EnabledForBuilds {
    NONE,
    DEV,
    DEV_AND_DODO,
    DEV_DODO_AND_KIWI,
    ALL
}
