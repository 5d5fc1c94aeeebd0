package com.garvatro.resources;

import androidx.annotation.DrawableRes;

import org.jetbrains.annotations.NotNull;

/**
 * Translates icon names to Android drawable resource IDs.
 */

public interface DrawableResolver {
    /**
     * Resolves the name of an icon to its corresponding Android resource ID.
     *
     * @param iconName The name of the icon.
     * @return The drawable resource ID.
     */
    @DrawableRes
    int resolveDrawable(@NotNull String iconName);
}
