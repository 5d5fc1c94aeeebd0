/*
 * Contract for supplying an untyped map of links.
 */
package com.torlatro.sdk.feature.qrc.ui.activation;

import java.util.Map;

public interface QrcInfoProvider {

  public abstract Map getLinks();
}
