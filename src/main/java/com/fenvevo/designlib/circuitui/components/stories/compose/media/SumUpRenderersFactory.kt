/*
 * Builds player renderers whose image renderer decodes with the default decoder and passes bitmaps
 * to a settable ImageOutput. The output is read only when renderers are built, so setImageOutput
 * must come before that; until then a no-op output drops every image.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose.media

import android.content.Context
import android.graphics.Bitmap
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.image.ImageDecoder
import androidx.media3.exoplayer.image.ImageOutput
import androidx.media3.exoplayer.image.ImageRenderer

internal class SumUpRenderersFactory(context: Context) : DefaultRenderersFactory(context) {

    private var imageOutput: ImageOutput = IMAGE_OUTPUT_NO_OP

    /**
     * Adds exactly one ImageRenderer without calling the parent, capturing the output current at
     * this moment.
     */
    override fun buildImageRenderers(out: ArrayList<Renderer>) {
        out.add(
            ImageRenderer(
                ImageDecoder.Factory.DEFAULT,
                imageOutput,
            ),
        )
    }

    fun setImageOutput(imageOutput: ImageOutput) {
        this.imageOutput = imageOutput
    }

    companion object {
        val IMAGE_OUTPUT_NO_OP = object : ImageOutput {
            override fun onImageAvailable(
                presentationTimeUs: Long,
                bitmap: Bitmap,
            ) = Unit

            override fun onDisabled() = Unit
        }
    }
}
