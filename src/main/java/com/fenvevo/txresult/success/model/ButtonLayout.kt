/*
 * Lists three ways to arrange buttons, one of which is read from XML.
 */
package com.fenvevo.txresult.success.model

internal enum class ButtonLayout {
    FROM_XML,
    HORIZONTAL,
    VERTICAL,
}
