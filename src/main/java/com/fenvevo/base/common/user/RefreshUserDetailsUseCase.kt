/*
 * Suspending use case that refreshes user details and reports success or failure as a Result.
 */
package com.fenvevo.base.common.user

interface RefreshUserDetailsUseCase {
    suspend operator fun invoke(): Result<Unit>
}
