/*
 * Single-method interface; ScopeHolder exposes one through a cast.
 */
package com.s.dp;

/**
 * 提供协程调度器。
 */
public interface DispatcherProvider {

    @org.jetbrains.annotations.NotNull()
    public abstract kotlinx.coroutines.CoroutineDispatcher getDispatcher();
}
