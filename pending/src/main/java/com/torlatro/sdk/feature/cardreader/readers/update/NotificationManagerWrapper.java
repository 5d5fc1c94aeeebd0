/*
 * Declares a notify(id, builder) abstraction and a singleton Companion whose invoke(context)
 * creates a NotificationManagerWrapperImpl.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

import android.content.Context;

public interface NotificationManagerWrapper
{
    // Qualified access: a plain "Companion" here would name this field itself
    public static final Companion Companion = NotificationManagerWrapper.Companion.INSTANCE;
    
    void notify(final int id, final NotificationBuilder builder);
    
    public static final class Companion
    {
        static final Companion INSTANCE;
        
        static {
            INSTANCE = new Companion();
        }
        
        private Companion() {
        }
        
        public final NotificationManagerWrapper invoke(final Context context) {
            // Each call returns a new instance, and nothing is cached.
            return new NotificationManagerWrapperImpl(context);
        }
    }
}
