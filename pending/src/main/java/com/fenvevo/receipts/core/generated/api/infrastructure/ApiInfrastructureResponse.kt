/*
 * Abstract API response that carries its response type, status code and multi-valued headers.
 */
package com.fenvevo.receipts.core.generated.api.infrastructure

@Suppress("UNUSED")
abstract class ApiInfrastructureResponse<out T>(val responseType: ResponseType) {
    abstract val statusCode: Int
    abstract val headers: Map<String, List<String>>
}
