/*
 * Service that receives link state changes as an int code.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic;

import com.torlatro.sdk.feature.cardreader.bluetooth.Service;

public interface ClassicService extends Service {
	void onLinkStateChanged(final int linkState);
}
