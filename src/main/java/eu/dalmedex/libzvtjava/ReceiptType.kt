package eu.dalmedex.libzvtjava

/**
 * Which receipt a printed line belongs to: merchant, customer or administration.
 */
enum class ReceiptType {
    TX_MERCHANT,
    TX_CUSTOMER,
    ADMINISTRATION
}
