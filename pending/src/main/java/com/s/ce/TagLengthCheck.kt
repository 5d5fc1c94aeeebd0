/*
 * Passes only when the signed data is non-empty and exactly as long as the modulus.
 */
package com.s.ce

internal object TagLengthCheck : (Any) -> Boolean {
    override fun invoke(input: Any): Boolean {
        val dashboard = (input as SignedDynamicData)
        val isEmptyEM = dashboard.signedData.isEmpty()
        val sizeMatchEM = dashboard.signedData.size == dashboard.modulus.size
        return !isEmptyEM && sizeMatchEM
    }
}
