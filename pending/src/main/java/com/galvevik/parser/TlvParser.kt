package com.galvevik.parser

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

abstract class TlvParser<Result, out ChildResult : Any>(
    private val childParser: Parser<ChildResult>?
) : Parser<Result> {

    /**
     * With no child parser, parseChild always returns null.
     */
    constructor() : this(null)

    /**
     * Null both when no child parser exists and when it returns null.
     */
    protected fun parseChild(content: ByteArray): ChildResult? = childParser?.parse(content)

    companion object {
        // Returns the TLV with the given tag, or an empty TLV carrying that tag.
        protected fun findOrEmpty(content: List<Tlv>, tag: String): Tlv {
            return content.find { it.tag == tag } ?: Tlv(tag)
        }
    }
}
