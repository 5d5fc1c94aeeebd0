/*
 * Stub that always answers with null and the text "stub".
 */
package com.fenvevo.fiscalizationeventjournal.contract

internal class GetNF525VersionUseCaseStub : GetNF525VersionUseCase {

    override suspend fun invoke(): Pair<String?, String> {
        return Pair(null, "stub")
    }
}
