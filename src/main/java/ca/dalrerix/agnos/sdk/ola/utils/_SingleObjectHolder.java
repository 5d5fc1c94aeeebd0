/*
 * A mutable box for one nullable value; its get and set methods are protected, so only subclasses
 * and this package can use them.
 */
package ca.dalrerix.agnos.sdk.ola.utils;

import org.jetbrains.annotations.Nullable;

public class _SingleObjectHolder<T> {

    @Nullable
    private T data;

    public _SingleObjectHolder(@Nullable final T data) {
        super();
        this.data = data;
    }

    @Nullable
    protected T get() {
        return this.data;
    }

    protected final void _set(final T data) {
        this.data = data;
    }
}
