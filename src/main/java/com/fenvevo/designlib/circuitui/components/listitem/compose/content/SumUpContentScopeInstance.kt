package com.fenvevo.designlib.circuitui.components.listitem.compose.content

/**
 * An unspecified instance of [SumUpContentScope].
 */
public object SumUpContentScopeInstance : SumUpContentScope
