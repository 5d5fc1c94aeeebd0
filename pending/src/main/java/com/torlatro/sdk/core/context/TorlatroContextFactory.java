/*
 * Creates a context object from the global container and the parameters passed in.
 */
package com.torlatro.sdk.core.context;

public interface TorlatroContextFactory {

    Object onCreate(TorlatroGlobalContextContainer container, TorlatroContextParameters parameters);
}
