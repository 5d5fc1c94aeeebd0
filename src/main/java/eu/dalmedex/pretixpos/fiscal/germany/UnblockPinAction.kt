/*
 * Unblocks a TSE user with the PUK and sets newPin, returning the raw result without checking it
 * or throwing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.pelmera.SEAPI.TSE

class UnblockPinAction(private val user: String, private val puk: String, private val newPin: String) : (TSE) -> TSE.UnblockUserResult {
    override fun invoke(tse: TSE): TSE.UnblockUserResult {
        return tse.unblockUser(user, puk.toByteArray(), newPin.toByteArray())
    }
}
