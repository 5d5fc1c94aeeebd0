/*
 * Adds locale-aware case conversion and scoped builder helpers for SumUpAnnotatedString. Each case
 * function runs the Compose function of the same name on the wrapped AnnotatedString and wraps the
 * result again. The with* helpers push a style, annotation or link, run the block, then pop back
 * to the returned index. buildSumUpAnnotatedString runs a block on a new Builder and returns what
 * it built.
 */
@file:JvmName("SumUpAnnotatedStringKt")

package com.fenvevo.designlib.circuitui.components.text.model

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.decapitalize
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.toLowerCase
import androidx.compose.ui.text.toUpperCase

fun SumUpAnnotatedString.toUpperCase(
    localeList: LocaleList = LocaleList.current
): SumUpAnnotatedString {
    return SumUpAnnotatedString(annotatedString.toUpperCase(localeList))
}

fun SumUpAnnotatedString.toLowerCase(
    localeList: LocaleList = LocaleList.current
): SumUpAnnotatedString {
    return SumUpAnnotatedString(annotatedString.toLowerCase(localeList))
}

fun SumUpAnnotatedString.capitalize(
    localeList: LocaleList = LocaleList.current
): SumUpAnnotatedString {
    return SumUpAnnotatedString(annotatedString.capitalize(localeList))
}

fun SumUpAnnotatedString.decapitalize(
    localeList: LocaleList = LocaleList.current
): SumUpAnnotatedString {
    return SumUpAnnotatedString(annotatedString.decapitalize(localeList))
}

/**
 * Created once when the file loads, so every call to emptySumUpAnnotatedString returns this same
 * instance.
 */
private val EmptySumUpAnnotatedString = SumUpAnnotatedString(AnnotatedString(""))

inline fun <R> SumUpAnnotatedString.Builder.withStyle(
    style: SumUpSpanStyle,
    block: (SumUpAnnotatedString.Builder).() -> R
): R {
    val pushStyleIndex = pushStyle(style)
    try {
        return block()
    } finally {
        // Popping by the pushed index in finally closes the range even when block throws, and also
        // ends anything block pushed but left open.
        pop(pushStyleIndex)
    }
}

inline fun <R> SumUpAnnotatedString.Builder.withAnnotation(
    tag: String,
    annotation: String,
    block: (SumUpAnnotatedString.Builder).() -> R
): R {
    val pushStyleIndex = pushStringAnnotation(tag, annotation)
    try {
        return block()
    } finally {
        pop(pushStyleIndex)
    }
}

inline fun <R> SumUpAnnotatedString.Builder.withLink(
    link: SumUpLinkAnnotation,
    block: (SumUpAnnotatedString.Builder).() -> R
): R {
    val pushStyleIndex = pushLink(link)
    try {
        return block()
    } finally {
        pop(pushStyleIndex)
    }
}

fun buildSumUpAnnotatedString(
    builder: (SumUpAnnotatedString.Builder).() -> Unit
): SumUpAnnotatedString {
    // The block appends and styles text on the Builder before the snapshot is taken.
    return SumUpAnnotatedString.Builder().apply(builder).toSumUpAnnotatedString()
}

fun emptySumUpAnnotatedString() = EmptySumUpAnnotatedString
