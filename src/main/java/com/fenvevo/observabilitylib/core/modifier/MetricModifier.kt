/*
 * Marker subtype of Modifier for metrics; declares no own members.
 */
package com.fenvevo.observabilitylib.core.modifier

interface MetricModifier : Modifier
