package com.fenvevo.designlib.circuitui.models

import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

/**
 * Enum class for facade CTA badge types.
 *
 * For each type, there's a drawable associated that propagates to
 * [DrawableRes] annotated class member.
 */
enum class SumUpImageInputCTAType(@DrawableRes val drawable: Int, internal val attributeValue: Int) {

    /**
     * NONE has drawable 0, meaning no resource, and attributeValue -1, which keeps it apart from
     * EDIT 0 and ADD 1.
     */
    NONE(0, -1),
    EDIT(R.drawable.sumup_ic_edit_round_32, 0),
    ADD(R.drawable.sumup_ic_add_round_32, 1)
}
