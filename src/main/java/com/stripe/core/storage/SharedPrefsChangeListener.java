/*
 * Marker parent for four nested callback interfaces, each taking one value of a fixed type.
 */
package com.stripe.core.storage;

public interface SharedPrefsChangeListener {

    /**
     * The common parent lets differently typed listeners share one collection or parameter type.
     */
    public interface SharedPrefsBooleanChangeListener extends SharedPrefsChangeListener {
        void invoke(boolean value);
    }

    public interface SharedPrefsIntChangeListener extends SharedPrefsChangeListener {
        void invoke(int value);
    }

    public interface SharedPrefsLongChangeListener extends SharedPrefsChangeListener {
        void invoke(long value);
    }

    public interface SharedPrefsStringChangeListener extends SharedPrefsChangeListener {
        void invoke(String value);
    }
}
