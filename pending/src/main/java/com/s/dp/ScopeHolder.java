/*
 * Holds one Environment2 object and exposes it three ways: as a CoroutineScope, cast to
 * DispatcherProvider, and cast to Startable. The fields initialize in declaration order, and each
 * cast builds on the one before it. Construction therefore throws ClassCastException unless that
 * object implements both interfaces.
 */
package com.s.dp;

/**
 * 能够自己创建协程范围调度器
 */
public final class ScopeHolder {
    private final com.s.coroutines.Environment2 environment = new com.s.coroutines.Environment2();
    @org.jetbrains.annotations.NotNull() 
    private final kotlinx.coroutines.CoroutineScope scope = environment;
    @org.jetbrains.annotations.NotNull() 
    private final com.s.dp.DispatcherProvider dispatchers = (com.s.dp.DispatcherProvider) scope;
    private com.s.coroutines.Startable builder = (com.s.coroutines.Startable) dispatchers;
    
    public final void start() {
        builder.start();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final kotlinx.coroutines.CoroutineScope getScope() {
        return scope;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.s.dp.DispatcherProvider getDispatchers() {
        return dispatchers;
    }
    
    public ScopeHolder() {
        super();
    }
}
