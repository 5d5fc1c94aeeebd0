/*
 * Takes actions through intent and exposes the resulting State.
 */
package com.torlatro.sdk.feature.cardreader.models;

import com.torlatro.sdk.commons.state.State;

public interface ViewModel {
	public void intent(final Object action);

	public State getState();
}
