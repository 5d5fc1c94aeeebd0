/*
 * Contract for turning modifier parameters into network span attributes.
 */
package com.fenvevo.base.analytics.observability.exporters.otel

import io.opentelemetry.api.common.Attributes

internal interface OtelNetworkAttributesMapper {
    fun fromModifiersToAttributes(): Attributes
}
