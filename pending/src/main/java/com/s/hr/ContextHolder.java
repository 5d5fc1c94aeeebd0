/*
 * Holds an Android Context behind the AppContext interface; nothing here reads the stored context.
 */
package com.s.hr;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class ContextHolder implements AppContext {
   @NotNull
   private final Context context;

   public ContextHolder(@NotNull Context context) {
      super();
      this.context = context;
   }
}
