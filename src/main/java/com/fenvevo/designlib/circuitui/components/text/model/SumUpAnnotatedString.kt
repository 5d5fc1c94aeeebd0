package com.fenvevo.designlib.circuitui.components.text.model

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.fromHtml

/**
 * Immutable [CharSequence] wrapper around [AnnotatedString], built with its own [Builder].
 * */
@JvmInline
value class SumUpAnnotatedString internal constructor(
    internal val annotatedString: AnnotatedString,
) : CharSequence {

    /**
     * Kotlin prefers the overload that needs no default arguments, so SumUpAnnotatedString("x")
     * resolves here rather than to the list-based constructor below.
     */
    constructor(text: String) : this(AnnotatedString(text))

    constructor(
        text: String,
        spanStyle: SpanStyle
    ) : this(AnnotatedString(text, spanStyle))

    /**
     * Each Range keeps its own start, end and tag, so a style can be tagged and looked up later.
     * The offsets must lie within text.
     */
    constructor(
        text: String,
        spanStyles: List<Range<SumUpSpanStyle>> = emptyList()
    ) : this(
        AnnotatedString(
            text = text,
            spanStyles = spanStyles.map { style ->
                AnnotatedString.Range(style.item.spanStyle, style.start, style.end, style.tag)
            }
        )
    )

    override val length: Int get() = annotatedString.length

    public override operator fun get(index: Int): Char = annotatedString[index]

    /**
     * Returns the wrapper type instead of a plain CharSequence, so styles and annotations inside
     * the cut survive the slice.
     */
    public override fun subSequence(
        startIndex: Int,
        endIndex: Int,
    ): SumUpAnnotatedString {
        return SumUpAnnotatedString(annotatedString.subSequence(startIndex, endIndex))
    }

    /**
     * Uses min and max, so a backward selection (start after end) still yields the same slice as
     * the forward one.
     */
    public fun subSequence(range: TextRange): SumUpAnnotatedString {
        return subSequence(range.min, range.max)
    }

    /**
     * The right-hand text's ranges are shifted by this text's length. For example, "ab" + "cd"
     * puts a style on "cd" at 0..2 onto 2..4.
     */
    public operator fun plus(other: SumUpAnnotatedString): SumUpAnnotatedString {
        return SumUpAnnotatedString(this.annotatedString + other.annotatedString)
    }

    public fun hasStringAnnotations(
        tag: String,
        start: Int,
        end: Int,
    ): Boolean = annotatedString.hasStringAnnotations(tag, start, end)

    /**
     * Returns a list of annotations attached on this text. The annotations can be retrieved by
     * tag.
     *
     * @see AnnotatedString.getStringAnnotations
     */
    public fun getStringAnnotations(tag: String, start: Int, end: Int): List<Range<String>> {
        // Converts each entry to this file's Range, so callers never handle the Compose Range type
        // directly.
        return annotatedString.getStringAnnotations(tag, start, end).map { range ->
            Range(range.item, range.start, range.end, range.tag)
        }
    }

    /**
     * Returns a list of annotations attached on this text.
     *
     * @see AnnotatedString.getStringAnnotations
     */
    public fun getStringAnnotations(start: Int, end: Int): List<Range<String>> {
        return annotatedString.getStringAnnotations(start, end).map { range ->
            Range(range.item, range.start, range.end, range.tag)
        }
    }

    /**
     * Returns true if this text has annotations equal to those of [other].
     *
     * @see hashCode
     * @see AnnotatedString.hasEqualAnnotations
     */
    @ExperimentalTextApi
    public fun hasEqualAnnotations(other: SumUpAnnotatedString): Boolean {
        return annotatedString.hasEqualAnnotations(other.annotatedString)
    }

    /**
     * Gives only the plain characters. All styles, annotations and links are dropped.
     */
    override fun toString(): String {
        return annotatedString.toString()
    }

    // Equality is the value class's own: two wrappers are equal only when the underlying text and
    // every span and annotation match (a value class may not declare equals or hashCode itself).

    data class Range<T>(val item: T, val start: Int, val end: Int, val tag: String) {
        /**
         * @param item the styling or annotation to attach to the range.
         * @param start the inclusive starting offset of the range.
         * @param end the exclusive end offset of the range.
         */
        init {
            // An empty range (start == end) is allowed. Only a reversed one throws
            // IllegalArgumentException.
            require(start <= end) { "Reversed range is not supported" }
        }
    }

    companion object {
        /**
         * A single onClick is shared by every link in the HTML, so the callback cannot tell which
         * link was tapped. When onClick is null, no listener is attached.
         */
        fun fromHtml(
            htmlString: String,
            onClick: (() -> Unit)? = null,
            colors: SumUpTextLinkColors? = null,
        ): SumUpAnnotatedString {
            return SumUpAnnotatedString(
                AnnotatedString.fromHtml(
                    htmlString = htmlString,
                    linkStyles = colors.toTextLinkStyles(),
                    linkInteractionListener = onClick?.let { onLinkClick ->
                        LinkInteractionListener { onLinkClick() }
                    }
                )
            )
        }
    }

    /**
     * capacity only presizes the internal buffer. It does not limit how much text can be appended.
     */
    class Builder(capacity: Int = 16) {

        private val builder: AnnotatedString.Builder = AnnotatedString.Builder(capacity)

        constructor(text: String) : this() {
            append(text)
        }

        constructor(text: SumUpAnnotatedString) : this() {
            append(text)
        }

        /**
         * Returns the length of the text that has been built so far.
         */
        fun getLength(): Int = builder.length

        /**
         * Adds [text] to the end of the text being constructed by the [Builder].
         */
        fun append(text: String) {
            builder.append(text)
        }

        /**
         * Appends the part of [text] between [start] and [end].
         */
        fun append(text: String, start: Int, end: Int) {
            builder.append(text, start, end)
        }

        /**
         * Adds [text] to the end of the text being constructed by the [Builder].
         */
        fun append(text: SumUpAnnotatedString) {
            builder.append(text.annotatedString)
        }

        /**
         * Appends the part of [text] between [start] and [end].
         */
        fun append(text: SumUpAnnotatedString, start: Int, end: Int) {
            builder.append(text.annotatedString, start, end)
        }

        /**
         * Applies [style] to the range ([start], [end]) of the text being constructed by the
         * Builder. The range is relative to a zero based index location.
         */
        fun addStyle(style: SumUpSpanStyle, start: Int, end: Int) {
            builder.addStyle(style.spanStyle, start, end)
        }

        /**
         * Attach an annotation to a range of text. The annotation is specified relative to a zero based
         * index location in the [AnnotatedString] being constructed by the Builder.
         * The Annotation extends for the index range ([start], [end]) inside the AnnotatedString.
         */
        fun addStringAnnotation(tag: String, annotation: String, start: Int, end: Int) {
            builder.addStringAnnotation(tag, annotation, start, end)
        }

        /**
         * Attach a [SumUpLinkAnnotation.Url] to the AnnotatedString, which can be handled by
         * [SumUpLinkAnnotation.Url.onClick] when the time comes.
         */
        fun addLink(
            url: SumUpLinkAnnotation.Url,
            start: Int,
            end: Int,
        ) {
            // When url.onClick is null, no listener is attached.
            builder.addLink(
                url = LinkAnnotation.Url(
                    url = url.url,
                    styles = url.colors.toTextLinkStyles(),
                    linkInteractionListener = url.onClick?.let { onLinkClick ->
                        LinkInteractionListener { onLinkClick() }
                    }
                ),
                start = start,
                end = end
            )
        }

        /**
         * Attach a [SumUpLinkAnnotation.Clickable] to the AnnotatedString, which can be handled by
         * [SumUpLinkAnnotation.Clickable.onClick] when the time comes.
         */
        fun addLink(
            clickable: SumUpLinkAnnotation.Clickable,
            start: Int,
            end: Int,
        ) {
            // onClick is non-null here, so every Clickable link always gets a listener.
            builder.addLink(
                clickable = LinkAnnotation.Clickable(
                    tag = clickable.tag,
                    styles = clickable.colors.toTextLinkStyles(),
                    linkInteractionListener = clickable.onClick.let { onLinkClick ->
                        LinkInteractionListener { onLinkClick() }
                    }
                ),
                start = start,
                end = end
            )
        }

        /**
         * Start adding [style] to this text.
         * The style will be applied to the text that's added between the call to this method and
         * the corresponding call to [pop].
         *
         * @return the index of the style in the style stack when it was pushed. Can be used to pop this
         * style or any style above it.
         *
         * @see pop
         */
        fun pushStyle(style: SumUpSpanStyle): Int {
            // Keep the returned index and pass it to pop(index). Passing an older index also
            // closes every style pushed after it.
            return builder.pushStyle(style.spanStyle)
        }

        /**
         * Start attaching the [annotation] (with the given [tag]) for this [AnnotatedString].
         * The annotation will be applied to the text that's added to this [AnnotatedString] between the
         * call to this method and the corresponding call to [pop].
         * An annotation is kept in the range until [pop] is called.
         */
        fun pushStringAnnotation(tag: String, annotation: String): Int {
            return builder.pushStringAnnotation(tag, annotation)
        }

        /**
         * Sets a [SumUpLinkAnnotation] for a section of text.
         * The link is applied to the text added until the corresponding call to [pop].
         * See [withLink] for a convenient way to push/pop new annotations.
         */
        fun pushLink(link: SumUpLinkAnnotation): Int {
            return builder.pushLink(link.toLinkAnnotation())
        }

        /**
         * Ends the most recently pushed style, annotation or link. The range extends between the
         * corresponding push call and the builder offset at [pop].
         */
        fun pop() {
            // Each push needs exactly one matching pop, because anything still open when the text
            // is built has no end.
            builder.pop()
        }

        /**
         * End the style at [index] in the style stack, and all nested styles above it. This will pop
         * back to the style pushed at [index].
         *
         * @see pop
         */
        fun pop(index: Int) {
            builder.pop(index)
        }

        /**
         * Creates a SumUpAnnotatedString based on the current information in the builder.
         *
         * @return the newly created SumUpAnnotatedString
         */
        fun toSumUpAnnotatedString(): SumUpAnnotatedString {
            // Can be called more than once. Later appends do not change results that were already
            // built.
            return SumUpAnnotatedString(builder.toAnnotatedString())
        }
    }
}
