/*
 * Groups the internal transaction and activation managers into one holder, the type of the
 * delegate in PayPalQrcSDK.kt.
 */
package com.zalsavel.android.qrc.paypal

import com.zalsavel.android.qrc.activation.QrcActivationManagerInternal
import com.zalsavel.android.qrc.transaction.QrcTransactionManagerInternal

class PayPalQrcSDKDelegate(
    val transactionManager: QrcTransactionManagerInternal,
    val activationManager: QrcActivationManagerInternal
)
