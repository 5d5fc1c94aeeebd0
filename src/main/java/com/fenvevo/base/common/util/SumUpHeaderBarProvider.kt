package com.fenvevo.base.common.util

/**
 * Provides a [SumUpHeaderBarConfiguration] for the current component.
 *
 * When this interface is implemented by a Fragment, the Fragment manages its own header bar.
 * When implemented by an Activity, the Activity takes control of the header bar instead.
 *
 * To configure the header bar in certain activities, change its properties like this:
 * ```
 * findToolbarProvider()?.toolbarConfiguration?.headerBar
 * ```
 */
public interface SumUpHeaderBarProvider {
    /**
     * Null means no header bar is configured; findHeaderBar then returns null as well.
     */
    public val toolbarConfiguration: SumUpHeaderBarConfiguration?
}
