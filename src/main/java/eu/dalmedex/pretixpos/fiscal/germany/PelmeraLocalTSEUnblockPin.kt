package eu.dalmedex.pretixpos.fiscal.germany

import com.pelmera.SEAPI.TSE

/**
 * Unblocks the given user with its PUK and sets a new PIN.
 */
internal class PelmeraLocalTSEUnblockPin(
    private val user: String,
    private val puk: String,
    private val newPin: String,
) : (TSE) -> TSE.UnblockUserResult {
    /**
     * The result is returned unchecked, so callers must inspect authenticationResult.
     */
    override fun invoke(tse: TSE) : TSE.UnblockUserResult {
        return tse.unblockUser(user, puk.toByteArray(Charsets.UTF_8), newPin.toByteArray(Charsets.UTF_8))
    }
}
