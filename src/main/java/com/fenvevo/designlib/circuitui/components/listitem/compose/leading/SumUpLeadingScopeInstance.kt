package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

/**
 * <h1>Default Implementation of a [SumUpLeadingScope] </h1>
 *
 * It is a minimal implementation just to expose a type that could be used on ListItem content.
 * */
object SumUpLeadingScopeInstance : SumUpLeadingScope
