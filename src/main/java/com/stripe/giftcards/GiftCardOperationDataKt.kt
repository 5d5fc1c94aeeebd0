/*
 * Maps a nullable swipe error to the swipe prompt, one prompt per error value.
 */
@file:JvmName("GiftCardOperationDataKt")

package com.stripe.giftcards

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public fun GiftCardSwipeError?.toSwipePrompt(): GiftCardSwipePrompt =
    when (this) {
        // Null means no card has been swiped yet or the swipe was valid.
        null -> GiftCardSwipePrompt.NORMAL
        GiftCardSwipeError.TRY_AGAIN -> GiftCardSwipePrompt.TRY_AGAIN
        GiftCardSwipeError.BAD_SWIPE -> GiftCardSwipePrompt.BAD_SWIPE
    }
