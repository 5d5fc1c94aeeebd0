/*
 * Each call runs stripePaymentProceed on the given terminal, through function-type delegation.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

internal class StartPaymentAction(val terminal: StripeTerminal) : () -> Unit by terminal::stripePaymentProceed
