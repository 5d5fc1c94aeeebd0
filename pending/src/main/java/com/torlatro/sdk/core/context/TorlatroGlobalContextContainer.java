/*
 * Minimal lookup contract: fetch an object by KeyTag, with a function supplying its parameters.
 */
package com.torlatro.sdk.core.context;

import kotlin.jvm.functions.Function0;

public interface TorlatroGlobalContextContainer {

   Object get(KeyTag key,Function0 parameters);
}
