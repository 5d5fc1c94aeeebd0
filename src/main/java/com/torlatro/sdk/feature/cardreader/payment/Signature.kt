package com.torlatro.sdk.feature.cardreader.payment

import kotlin.Triple

/**
 * Object that is used to operate captured signature.
 */
public class Signature internal constructor(
    internal val points: List<List<Triple<Int, Int, Long>>>
)
