/*
 * The actions a text field can be set to; the index mapping uses a different order than this
 * declaration.
 */
package com.fenvevo.designlib.circuitui.models

enum class SumUpTextFieldAction {
    NEXT,
    DONE,
    SEND,
}
