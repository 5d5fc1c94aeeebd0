package com.fenvevo.designlib.circuitui.components.listitem.compose.content

/**
 * Receiver scope for list item content composables.
 */
public interface SumUpContentScope
