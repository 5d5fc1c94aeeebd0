/*
 * Implements the first-transaction notification use case with an invoke that returns Unit at once,
 * doing nothing.
 */
package com.fenvevo.merchant.reader.tracking.stub

import androidx.annotation.Keep
import com.fenvevo.merchant.activation.NotifyFirstTransactionSuccessUseCase
import javax.inject.Inject

@Keep
class NotifyFirstTransactionSuccessUseCaseStub @Inject constructor() :
    NotifyFirstTransactionSuccessUseCase {

    override suspend fun invoke() = Unit
}
