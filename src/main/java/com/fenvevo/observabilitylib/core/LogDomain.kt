/*
 * Wraps a domain name string in an inline value class, giving it its own type.
 */
package com.fenvevo.observabilitylib.core

@JvmInline
value class LogDomain(val name: String)
