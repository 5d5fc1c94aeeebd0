/*
 * Maps the integer sh_type attribute to a header type, and unknown values give DEFAULT.
 */
package com.zalsavel.ui.components.sectionheader

enum class SectionHeaderTypes(val value: Int) {
    DEFAULT(0), SMALL(1);

    companion object {
        fun findByValue(value: Int) = values().find { it.value == value } ?: DEFAULT
    }
}
