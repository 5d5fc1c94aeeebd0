/*
 * Describes a link inside styled text as either a URL or a tagged clickable. Each variant turns
 * itself into a Compose LinkAnnotation whose styles come from its optional colors via
 * toTextLinkStyles.
 */
package com.fenvevo.designlib.circuitui.components.text.model

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

sealed class SumUpLinkAnnotation {
    internal abstract fun toLinkAnnotation(): LinkAnnotation

    data class Url(
        val url: String,
        val onClick: (() -> Unit)? = null,
        val colors: SumUpTextLinkColors? = null,
    ) : SumUpLinkAnnotation() {
        /**
         * With no onClick the listener is null, so Compose opens the URL itself; with one, the
         * listener runs onClick instead.
         */
        override fun toLinkAnnotation(): LinkAnnotation =
            LinkAnnotation.Url(
                url = url,
                styles = colors.toTextLinkStyles(),
                linkInteractionListener =
                    onClick?.let { onClick ->
                        LinkInteractionListener { onClick() }
                    },
            )

        /**
         * Prints only the url and leaves out the callback and the colors.
         */
        override fun toString(): String = "SumUpLinkAnnotation.Url(url='$url')"
    }

    data class Clickable(
        val tag: String,
        val onClick: () -> Unit,
        val colors: SumUpTextLinkColors? = null,
    ) : SumUpLinkAnnotation() {
        /**
         * Unlike Url, onClick is required here, so a listener is always attached.
         */
        override fun toLinkAnnotation(): LinkAnnotation =
            LinkAnnotation.Clickable(
                tag = tag,
                styles = colors.toTextLinkStyles(),
                linkInteractionListener =
                    LinkInteractionListener { onClick() },
            )

        /**
         * Like Url, this prints only the tag.
         */
        override fun toString(): String = "SumUpLinkAnnotation.Clickable(tag='$tag')"
    }
}
