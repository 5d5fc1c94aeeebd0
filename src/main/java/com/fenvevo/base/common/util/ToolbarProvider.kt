/*
 * Contract whose implementers return a toolbar configuration, or null if they supply none.
 */
package com.fenvevo.base.common.util

interface ToolbarProvider {
    fun getToolbarConfiguration(): ToolbarConfiguration?
}
