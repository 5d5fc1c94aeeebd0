package com.fenvevo.merchant.reader.print

import androidx.annotation.StringRes

/**
 * Why a receipt did not print: its name (as printing analytics report it) and the message that the
 * receipt screen shows for it.
 */
class FailureReason(val name: String, @StringRes val messageId: Int)
