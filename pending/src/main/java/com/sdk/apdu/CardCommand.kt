/*
 * Passes the request, parser and validator straight to ApduCommand and supplies a CommandHandler
 * that is built on the first handler() call rather than at construction; later calls return that
 * same instance.
 */
package com.sdk.apdu

import com.talrolio.mpos.sdk.card.apdu.base.ApduCommand
import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.error.ApduError
import com.s.dt.Validator
import com.s.v.ApduParser
import com.s.ds.Lazies
import kotlin.Lazy

internal class CardCommand constructor(
    request: ApduRequest<ByteArray>,
    apduParser: ApduParser<CommandResult, ApduError>,
    validator: Validator<ByteArray>
) : ApduCommand(request, apduParser, validator) {

    private val lazyHandler: Lazy<CommandHandler> = Lazies.create {
        CommandHandler()
    }

    override fun handler(): Any {
        return lazyHandler.value
    }
}
