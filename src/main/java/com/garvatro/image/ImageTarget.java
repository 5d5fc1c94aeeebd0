/*
 * Receives image data as bytes, either the main image or a fallback.
 */
package com.garvatro.image;

import org.jetbrains.annotations.NotNull;

public interface ImageTarget {
    void setImageBytes(@NotNull byte[] imageBytes);
    void setImageFallback(@NotNull byte[] image);
}
