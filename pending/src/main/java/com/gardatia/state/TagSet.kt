/*
 * Immutable holder of three TLVs, a proprietary template and a flag. Every field defaults to null
 * or false, so any subset can be given, and toString delegates to Describer.
 */
package com.gardatia.state

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.r.ProprietaryTemplateDataSelect
import com.gardatia.util.Describer

internal data class TagSet(val tagOne: Tlv? = null,
                   val template: ProprietaryTemplateDataSelect? = null,
                   val tagThree: Tlv? = null,
                   val tagFour: Tlv? = null,
                   val flag: Boolean = false) {

    override fun toString() = Describer.describe(this)
}
