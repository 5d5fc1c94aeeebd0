package com.garvatro.image;

import org.jetbrains.annotations.NotNull;

/**
 * A factory to return an {@link ImageSourceView} for an {@link ImageSource}
 */
public interface ViewFactory {
    /**
     * Must return a non-null view for the given non-null image source.
     */
    @NotNull
    ImageSourceView create(@NotNull ImageSource imageSource);
}
