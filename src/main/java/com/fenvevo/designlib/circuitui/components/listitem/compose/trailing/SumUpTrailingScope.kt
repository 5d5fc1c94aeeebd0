/*
 * Declares SumUpTrailingScope, a member-less receiver type for trailing composables.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

public interface SumUpTrailingScope
