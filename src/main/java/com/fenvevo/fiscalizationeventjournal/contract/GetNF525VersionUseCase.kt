/*
 * Contract returning a pair with a nullable first value and a non-null second.
 */
package com.fenvevo.fiscalizationeventjournal.contract

interface GetNF525VersionUseCase {

    suspend operator fun invoke(): Pair<String?, String>
}
