package com.s.util;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * A property delegate which uses the given function to determine its value
 * from the object it belongs to.
 *
 * @property function the function which will be called to determine the value
 * of the property
 */
public final class FunctionProperty<E, K> {

    private final Function1<E, K> getter;

    public FunctionProperty(@NotNull Function1<? super E, ? extends K> function) {
        getter = (Function1<E, K>) function;
    }

    /**
     * Calls the function on every read, so no value is cached; property is unused.
     */
    public final K getValue(E thisRef, @NotNull KProperty<?> property) {
        return getter.invoke(thisRef);
    }
}
