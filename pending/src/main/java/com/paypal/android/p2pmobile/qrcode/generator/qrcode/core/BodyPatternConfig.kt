package com.paypal.android.p2pmobile.qrcode.generator.qrcode.core

import android.graphics.Color

import com.paypal.android.p2pmobile.qrcode.generator.qrcode.body.CircleBodyGenerator

/**
 * Config of body pattern.
 */
data class BodyPatternConfig(val generator: QrcBodyGenerator = CircleBodyGenerator(),
                             val scaleFactor: Float = 0.8F,
                             val color: Int = Color.BLACK)
