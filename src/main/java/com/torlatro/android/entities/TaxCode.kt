/*
 * Pairs an optional tax code with an optional label, and either may be null.
 */
package com.torlatro.android.entities

public interface TaxCode {
    public val code: String?
    public val label: String?

    public companion object : (String?, String?) -> TaxCode {
        // Code comes before label, and both are passed through unchanged.
        public override operator fun invoke(
            code: String?,
            label: String?,
        ): TaxCode = TaxCodeImpl(
            code = code,
            label = label,
        )
    }
}
