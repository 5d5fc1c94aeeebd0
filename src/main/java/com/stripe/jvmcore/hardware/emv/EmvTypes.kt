/*
 * Each alias makes no new type. A value named here is the core EMV type itself and passes between
 * the two packages with no conversion.
 */
package com.stripe.jvmcore.hardware.emv

// The EMV kernel types stand in com.stripe.core.hardware.emv; the jvmcore files name them here.
typealias AccountType = com.stripe.core.hardware.emv.AccountType
typealias CardStatus = com.stripe.core.hardware.emv.CardStatus
typealias CheckForCardBehavior = com.stripe.core.hardware.emv.CheckForCardBehavior
typealias ConfigurationListener = com.stripe.core.hardware.emv.ConfigurationListener
typealias InterfaceType = com.stripe.core.hardware.emv.InterfaceType
typealias Phase = com.stripe.core.hardware.emv.Phase
typealias SourceType = com.stripe.core.hardware.emv.SourceType
/**
 * Settings and ReaderConfiguration both take their EMV transaction type through this name.
 */
typealias TransactionType = com.stripe.core.hardware.emv.TransactionType
typealias Confirmation = com.stripe.core.hardware.emv.Confirmation
typealias TransactionResult = com.stripe.core.hardware.emv.TransactionResult
