/*
 * Single-method contract for setting up a given KernelContext. DpasKernelConfigurator implements
 * it by installing its step flow.
 */
package com.s.kernel;

import com.s.context.KernelContext;

import org.jetbrains.annotations.NotNull;

public interface KernelConfigurator {
    void configure(@NotNull KernelContext context);
}
