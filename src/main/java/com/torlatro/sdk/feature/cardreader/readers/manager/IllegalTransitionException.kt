/*
 * An AssertionError whose message names the rejected action and the state it arrived in.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

internal class IllegalTransitionException(state: ReadersManager.State, action: ReadersManager.Action) : AssertionError("Invalid action $action in state $state")
