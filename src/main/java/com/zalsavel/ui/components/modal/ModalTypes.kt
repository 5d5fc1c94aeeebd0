/*
 * Names the two presentation styles a modal can use.
 */
package com.zalsavel.ui.components.modal

enum class ModalTypes { MODAL_DIALOG,MODAL_BOTTOM_SHEET }
