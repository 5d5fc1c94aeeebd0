/*
 * Models transaction outcomes as a closed hierarchy of singleton statuses, split into remote ones
 * with integer codes and local and offline ones without. valueOf turns a received code into a
 * remote status through a lazily built lookup table. Any code missing from that table falls back
 * to Unknown. isTransactionPending lets callers test for an in-progress transaction without
 * matching on every subtype.
 */
package com.fenvevo.contract.models

// Only remote statuses carry a server code; the others keep Int.MIN_VALUE.
public sealed class TransactionStatus(public val code: Int = Int.MIN_VALUE) {

    /**
     * True only for Pending (10) and CustomerEntryPending (30); every local and offline status,
     * and Unknown, yields false.
     */
    public fun isTransactionPending(): Boolean {
        return this is RemoteTransactionStatus.Pending ||
            this is RemoteTransactionStatus.CustomerEntryPending
    }

    public companion object {
        /**
         * Lets Java call TransactionStatus.valueOf(code) directly rather than through Companion.
         */
        @JvmStatic
        public fun valueOf(code: Int): RemoteTransactionStatus {
            // Example: valueOf(11) returns Successful, while valueOf(12) or valueOf(Int.MIN_VALUE)
            // finds no entry and returns Unknown.
            return RemoteTransactionStatus.remoteStatusMap[code] ?: RemoteTransactionStatus.Unknown
        }
    }

    public sealed class RemoteTransactionStatus(code: Int) : TransactionStatus(code) {

        public data object Pending : RemoteTransactionStatus(10)
        public data object Successful : RemoteTransactionStatus(11)
        public data object Failed : RemoteTransactionStatus(20)
        public data object CustomerEntryPending : RemoteTransactionStatus(30)
        public data object CustomerEntryCancelled : RemoteTransactionStatus(33)
        /**
         * Its -1 keeps an unrecognised server code distinct from the Int.MIN_VALUE default of
         * non-remote statuses.
         */
        public data object Unknown : RemoteTransactionStatus(-1)

        public companion object {
            /**
             * Keys come from each object's own code, so the table cannot disagree with the
             * constants; it is built once, on first access.
             */
            public val remoteStatusMap: Map<Int, RemoteTransactionStatus> by lazy {
                mapOf(
                    Pending.code to Pending,
                    Successful.code to Successful,
                    Failed.code to Failed,
                    CustomerEntryPending.code to CustomerEntryPending,
                    CustomerEntryCancelled.code to CustomerEntryCancelled,
                    Unknown.code to Unknown,
                )
            }
        }
    }

    /**
     * These all share the default code, so compare them by type rather than by code.
     */
    public sealed class LocalTransactionStatus : TransactionStatus() {
        public data object CancelledInApp : LocalTransactionStatus()
        public data object CancelledInAppLocal : LocalTransactionStatus()
        public data object ReaderError : LocalTransactionStatus()
        public data object ReaderNotDetected : LocalTransactionStatus()
        public data object ServerConnectionLost : LocalTransactionStatus()
        public data object UnexpectedResponse : LocalTransactionStatus()
    }

    public sealed class SumUpGoStatus : TransactionStatus() {
        public data object SumUpGoConnectionLost : LocalTransactionStatus()
        public data object SumUpGoReassignment : LocalTransactionStatus()
    }

    /**
     * Successful and Failed here are separate objects from their remote namesakes, and valueOf
     * never returns them.
     */
    public sealed class OfflineTransactionStatus : TransactionStatus() {
        public data object Successful : OfflineTransactionStatus()
        public data object Failed : OfflineTransactionStatus()
        public data object OfflineDatabaseNotInitializedFailure : OfflineTransactionStatus()
        public data object InvalidCardTerminalFailure : OfflineTransactionStatus()
        public data object PerTransactionMaxAmountLimitFailure : OfflineTransactionStatus()
        public data object PerTransactionMinAmountLimitFailure : OfflineTransactionStatus()
        public data object TransactionCountLimitFailure : OfflineTransactionStatus()
        public data object TotalTransactionAmountLimitFailure : OfflineTransactionStatus()
        public data object TransactionTimeWindowLimitFailure : OfflineTransactionStatus()
    }
}
