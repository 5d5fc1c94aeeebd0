/*
 * Lists the bundled Lottie animations, each tied to a raw resource, and maps the integer from the
 * XML attribute back to an entry by declaration order.
 */
package com.zalsavel.ui.components.movie

import com.torlatro.sdk.R

/**
 * Movie Animations
 */
enum class OttoMovieAnimations(val rawRes: Int) {
    PRODUCT_LIB(R.raw.lottie_movie_anim_product_lib),
    QUICK_PAYMENTS(R.raw.lottie_movie_anim_quick_payments),
    SMART_POINT_OF_SALE(R.raw.lottie_movie_anim_smart_point_of_sale),
    START_RUN_GROW(R.raw.lottie_movie_anim_start_run_grow),
    TEAMWORK(R.raw.lottie_movie_anim_teamwork);

    /**
     * Lookup uses the ordinal, so reordering entries changes which animation an XML value selects,
     * and an out-of-range value such as -1 gives null.
     */
    companion object {
        /**
         * Find [OttoMovieAnimations] enum by Position
         */
        fun findByValue(value: Int): OttoMovieAnimations? =
            values().firstOrNull { it.ordinal == value }
    }
}
