package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

/**
 * <h1>SumUp List Item Leading Scope</h1>
 *
 * [SumUpLeadingScope] is the scope you should use to design a custom leading content.
 *
 * Use:
 * ```kotlin
 *  // in some function
 *  val rowScope: SumUpLeadingScope = SumUpLeadingScopeInstance
 *  with(rowScope) { // a call to this scope
 *      SumUpListItemLeadingCardScheme(painterResource(id = "whatever it is"))
 *  }
 * ```
 * */
interface SumUpLeadingScope
