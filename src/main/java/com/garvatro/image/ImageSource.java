/*
 * Image target that also lists display items and can start loading.
 */
package com.garvatro.image;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ImageSource extends ImageTarget {
    @NotNull List<Object> getDisplayItems();
    void load();
}
