package com.fenvevo.core.localstorage

/**
 * The string value names existing stored preferences, so it must stay unchanged while old data is
 * still read.
 */
object PreferenceConfig {
    /**
     * This is the 'legacy' name for app preferences, it should not be used for new preferences
     *
     * If you have multiple sets of preferences to create it is recommended to create 1 set per feature/use-case and store
     * those preferences in a separate file
     */
    @Deprecated(message = "This is the 'legacy' name for app preferences, it should not be used for new preferences", replaceWith = ReplaceWith("PreferenceStorageBuilder"))
    const val basePreferenceName = "kaching_user_preferences"
}
