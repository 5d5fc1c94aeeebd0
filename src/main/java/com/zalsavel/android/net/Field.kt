/*
 * Holds one name/value pair; its builder URL-encodes both, turning the value into text with
 * toString first.
 */
package com.zalsavel.android.net

class Field internal constructor(
    val name: String,
    val value: Any
) {

    @RequestDsl
    class Builder {
        var name: String = ""
        var value: Any = ""

        fun build() = Field(name = name.urlEncode(), value = value.toString().urlEncode())
    }
}
