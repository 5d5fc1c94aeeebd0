/*
 * Maps a reader type to its home-screen drawable for the card reader page.
 */
package com.fenvevo.merchant.reader.usecase

import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.models.Reader.Type
import javax.inject.Inject

class GetCardReaderPageIconUseCase @Inject constructor() {

    operator fun invoke(reader: Type): Int {
        // The when has no else, so it must cover every Type, and a new type will not compile until
        // a drawable is chosen here. The three PIN_PLUS variants share one image.
        return when (reader) {
            Type.AIR -> R.drawable.air_homescreen
            Type.PIN_PLUS, Type.PIN_PLUS_LITE, Type.PIN_PLUS_CLESS -> R.drawable.pin_plus_homescreen
            Type.AIR_LITE -> R.drawable.air_lite_homescreen
            Type.THREE_G -> R.drawable.three_g_homescreen
            Type.SOLO_UL -> R.drawable.solo_ul_homescreen
            Type.SOLO -> R.drawable.solo_homescreen
        }
    }

}
