// Stands in for the card-reader terminal's framework service class android.stripe.bbpos.CustServiceManager ("custservice").
package android.stripe.bbpos;

/**
 * Only a type here: the callers look the service up with Context.getSystemService("custservice"),
 * which answers null on a device without it, and call no members.
 */
public class CustServiceManager {
}
