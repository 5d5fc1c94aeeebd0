/*
 * Exposes one shared Singleton2 as SINGLETON; the private constructor leaves INSTANCE as its only
 * object.
 */
package com.s.marker;

public interface Marker {
    @org.jetbrains.annotations.NotNull() 
    public static final com.s.marker.Marker.Singleton2 SINGLETON = com.s.marker.Marker.Singleton2.INSTANCE;
    
    public static final class Singleton2 {
        static final com.s.marker.Marker.Singleton2 INSTANCE = new Singleton2();
        
        private Singleton2() {
        }
    }
}
