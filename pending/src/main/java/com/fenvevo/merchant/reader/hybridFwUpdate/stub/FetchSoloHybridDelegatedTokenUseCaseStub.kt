/*
 * Supplies an injectable FetchSoloHybridDelegatedTokenUseCase whose invoke does no work and
 * returns a DelegatedTokenResponse with all three fields empty.
 */
package com.fenvevo.merchant.reader.hybridFwUpdate.stub

import com.fenvevo.merchant.reader.hybridFwUpdate.DelegatedTokenResponse
import com.fenvevo.merchant.reader.hybridFwUpdate.FetchSoloHybridDelegatedTokenUseCase
import javax.inject.Inject

class FetchSoloHybridDelegatedTokenUseCaseStub @Inject constructor() : FetchSoloHybridDelegatedTokenUseCase {
    override suspend fun invoke(): DelegatedTokenResponse = DelegatedTokenResponse(
        "",
        "",
        "",
    )
}
