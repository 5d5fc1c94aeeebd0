package com.dravozo.wormapi;

/**
 * The *Worm* error codes. 
 * 
 * The values from WORM_ERROR_FROM_CARD_FIRST to WORM_ERROR_FROM_CARD_LAST 
 * are error codes reported by the card, the lower values are reported by the API.
 * 
 */
public enum WormError {
  /**
   *  NO ERROR 
   */
  WORM_ERROR_NOERROR(0x00),
  
  /**
   * Invalid parameter 
   */
  WORM_ERROR_INVALID_PARAMETER(0x01),
  
  /**
   * No *worm* card was found/no connection could be established 
   */
  WORM_ERROR_NO_WORM_CARD(0x02),
  
  /**
   *  I/O Error 
   */
  WORM_ERROR_IO(0x03),
  
  /**
   *  Timeout
   */
  WORM_ERROR_TIMEOUT(0x04),  /* Timeout */
  
  /**
   * Out of memory error
   */
  WORM_ERROR_OUTOFMEM(0x05),  /* Out of Memory */
  
  WORM_ERROR_INVALID_RESPONSE(0x06), /* Invalid or crypto related error */
  
  /**
   * API-side store-full code. The card reports its own store-full as WORM_ERROR_STORE_FULL
   * (0x1017), so a check for a full store has to look at both.
   */
  WORM_ERROR_STORE_FULL_INTERNAL(0x07),
  
  WORM_ERROR_RESPONSE_MISSING(0x08), /* Response data is missing */
  
  WORM_ERROR_EXPORT_NOT_INITIALIZED(0x09), /* EXPORT has not been initialized */
  
  WORM_ERROR_EXPORT_FAILED(0x0A), /* EXPORT has failed */
  
  WORM_ERROR_INCREMENTAL_EXPORT_INVALID_STATE(0x0B),
  
  WORM_ERROR_INCREMENTAL_EXPORT_NO_DATA(0x0C),
  
  WORM_ERROR_POWER_CYCLE_DETECTED(0x0D),
  
  WORM_ERROR_FIRMWARE_UPDATE_NOT_APPLIED(0x0E),
  
  WORM_ERROR_THREAD_START_FAILED(0x0F),
  
  WORM_ERROR_NETWORK(0x10),
  
  WORM_ERROR_CMD_NOT_SUPPORTED(0x11),
  
  WORM_ERROR_LAN_INVALID_API_TOKEN(0x12),
  
  WORM_ERROR_NETWORK_TIMEOUT(0x13),
  
  WORM_ERROR_CONNECTION_FAILED(0x14),
  
  WORM_ERROR_LAN_UNBALANCED_LOCKS(0x15),
  
  WORM_ERROR_LAN_INVALID_SERVER_RESPONSE(0x16),
  
  WORM_ERROR_INVALID_STATE(0x17),
  
  WORM_ERROR_TSE_NOT_FOUND(0x18),
  
  WORM_ERROR_INCREMENTAL_EXPORT_LIMIT_TOO_LOW(0x19),
  
  /**
   * Last API-side code. Its value 0x1A equals its ordinal 26, as for every constant above it,
   * which is what lets swigToEnum index these codes directly.
   */
  WORM_ERROR_FWU_NOT_AVAILABLE(0x1A),
  
  /**
   * Marker error code, first error code reported by the card 
   */
  WORM_ERROR_FROM_CARD_FIRST(0x1000),
  
  /**
   *  Unknown error
   */
  WORM_ERROR_UNKNOWN(0x1001),
  
  /**
   * No time set, must be updated first
   */
  WORM_ERROR_NO_TIME_SET(0x1002),
  
  /**
   * No transaction in progress
   */
  WORM_ERROR_NO_TRANSACTION_IN_PROGRESS(0x1004),
  
  /**
   * Invalid command syntax
   */
  WORM_ERROR_INVALID_CMD_SYNTAX(0x1005),

  /**
   * @deprecated This error code is reported as invalid
   * command syntax. See \ref WORM_ERROR_INVALID_CMD_SYNTAX.
   */
  WORM_ERROR_WRONG_LENGTH(WORM_ERROR_INVALID_CMD_SYNTAX),
  
  /**
   * Not enough data written in a command
   */
  WORM_ERROR_NOT_ENOUGH_DATA_WRITTEN(0x1006),
  
  /**
   * Invalid parameter as reported in a TSE command error
   */
  WORM_ERROR_TSE_INVALID_PARAMETER(0x1007),
  
  /**
   * Transaction not started error
   */
  WORM_ERROR_TRANSACTION_NOT_STARTED(0x1008),
  
  /**
   * Maximum number of parallel transactions reached
   */
  WORM_ERROR_MAX_PARALLEL_TRANSACTIONS(0x1009),
  
  /**
   * The certificate has expired
   */
  WORM_ERROR_CERTIFICATE_EXPIRED(0x100A),
  
  /**
   * No transaction ended, no previous transaction available
   */
  WORM_ERROR_NO_LAST_TRANSACTION(0x100C),
  
  /**
   * The command is not allowed in the current admin/user mode 
   */
  WORM_ERROR_CMD_NOT_ALLOWED(0x100D),
  
  /**
   * Transaction signatures exceeded
   */
  WORM_ERROR_TRANSACTION_SIGNATURES_EXCEEDED(0x100E),
  
  /**
   * User is not authorized 
   */
  WORM_ERROR_NOT_AUTHORIZED(0x100F),
  
  /**
   * The maximum amount of registered clients is reached
   */
  WORM_ERROR_MAX_REGISTERED_CLIENTS_REACHED(0x1010),
  
  /**
   * The given client id is not registered
   */
  WORM_ERROR_CLIENT_NOT_REGISTERED(0x1011),
  
  /**
   * Previous export was not acknowledged. 
   */
  WORM_ERROR_EXPORT_UNACKNOWLEDGED_DATA(0x1012),
  
  /**
   * Client has unfinished transactions. 
   */
  WORM_ERROR_CLIENT_HAS_UNFINISHED_TRANSACTIONS(0x1013),
  
  /**
   * The TSE has unfinished transactions. 
   */
  WORM_ERROR_TSE_HAS_UNFINISHED_TRANSACTIONS(0x1014),
  
  /**
   * No response to fetch from the TSE. 
   */
  WORM_ERROR_TSE_NO_RESPONSE_TO_FETCH(0x1015),
  
  /**
   * An export operation is in progress and, hence, this operation is not 
   * allowed at the moment. 
   */
  WORM_ERROR_NOT_ALLOWED_EXPORT_IN_PROGRESS(0x1016),
  
  /**
   * The store is full. 
   */
  WORM_ERROR_STORE_FULL(0x1017),
  
  /**
   * The client is already registered. 
   */
  WORM_ERROR_CLIENT_ALREADY_REGISTERED(0x1018),
  
  //other errors
  /**
   * The transaction counter has overflowed. 
   */
  WORM_ERROR_TSE_SEAPI_TRANSACTION_COUNTER_OVERFLOW(0x1020),
  
  /**
   * Setting a new PIN failed. 
   */
  WORM_ERROR_TSE_SEAPI_SETTING_NEW_PIN_FAILED(0x1021),
  
  /**
   * Storing data failed. 
   */
  WORM_ERROR_TSE_SEAPI_STORING_DATA_FAILED(0x1022),
  
  /**
   * An attempt to disable the secure element was unsuccessful. 
   */
  WORM_ERROR_TSE_SEAPI_DISABLE_SECURE_ELEMENT_FAILED(0x1023),
  
  /**
   * The PUK has to be changed first. 
   */
  WORM_ERROR_WRONG_STATE_NEEDS_PUK_CHANGE(0x1050),
  
  /**
   * The PIN has to be changed first. 
   */
  WORM_ERROR_WRONG_STATE_NEEDS_PIN_CHANGE(0x1051),
  
  /**
   * Operation could not be executed because an active CTSS interface is necessary. Activate the CTSS interface. 
   */
  WORM_ERROR_WRONG_STATE_NEEDS_ACTIVE_CTSS(0x1053),
  
  /**
   * Operation could not be executed because an active ERS is necessary. Activate an ERS. 
 @deprecated Old name. See \ref WORM_ERROR_WRONG_STATE_NEEDS_ACTIVE_CTSS
   */
  WORM_ERROR_WRONG_STATE_NEEDS_ACTIVE_ERS(WORM_ERROR_WRONG_STATE_NEEDS_ACTIVE_CTSS),
  
  /**
   * The worm requires a self test. 
   */
  WORM_ERROR_WRONG_STATE_NEEDS_SELF_TEST(0x1054),
  
  /**
   * The worm requires a passed self test. 
   */
  WORM_ERROR_WRONG_STATE_NEEDS_SELF_TEST_PASSED(0x1055),
  
  /**
   * Integrity failure detected. 
   */
  WORM_ERROR_FWU_INTEGRITY_FAILURE(0x1061),
  
  /**
   * Decryption of update file failed. 
   */
  WORM_ERROR_FWU_DECRYPTION_FAILURE(0x1062),
  
  /**
   * Wrong format detected. 
   */
  WORM_ERROR_FWU_WRONG_FORMAT(0x1064),
  
  /**
   * Internal error in the firmware. 
   */
  WORM_ERROR_FWU_INTERNAL_ERROR(0x1065),
  
  /**
   * Downgrade not allowed. 
   */
  WORM_ERROR_FWU_DOWNGRADE_PROHIBITED(0x1067),
  
  /**
   * The TSE is already initialized 
   */
  WORM_ERROR_TSE_ALREADY_INITIALIZED(0x10FD),
  
  /**
   * The TSE has been decommissioned 
   */
  WORM_ERROR_TSE_DECOMMISSIONED(0x10FE),
  
  /**
   * The TSE is not initialized 
   */
  WORM_ERROR_TSE_NOT_INITIALIZED(0x10FF),
  
  /**
   * Wrong authentication information 
   */
  WORM_ERROR_AUTHENTICATION_FAILED(0x1100),
  
  /**
   * PIN blocked error
   */
  WORM_ERROR_AUTHENTICATION_PIN_BLOCKED(0x1201),
  
  /**
   * An operation was started, which is only allowed in a logged-in state. 
   */
  WORM_ERROR_AUTHENTICATION_USER_NOT_LOGGED_IN(0x1202),
  
  /**
   * The user is temporarily blocked because of a wrong PUK 
   */
  WORM_ERROR_TSE_SEAPI_AUTHENTICATION_PUK_TEMPORARILY_BLOCKED(0x1203),
  
  /**
   * Error Self-test
   */
  WORM_ERROR_SELF_TEST_FAILED_FW(0x1300),
  
  /**
   * Error Self-test
   */
  WORM_ERROR_SELF_TEST_FAILED_CSP(0x1310),
  
  /**
   * Error Self-test
   */
  WORM_ERROR_SELF_TEST_FAILED_RNG(0x1320),
  
  /**
   * Error FWU
   */
  WORM_ERROR_FWU_BASE_FW_ERROR(0x1400),
  
  /**
   * Error FWU
   */
  WORM_ERROR_FWU_FWEXT_ERROR(0x1500),
  
  /**
   * Error FWU
   */
  WORM_ERROR_FWU_CSP_ERROR(0x1600),
  
  /**
   * Error Authentication
   */
  WORM_ERROR_TSE_SEAPI_AUTHENTICATION_WRONG_PUK(0x1700),
  
  /**
   * Error from card, export
   */
  WORM_ERROR_EXPORT_NONE_IN_PROGRESS(0x2001),
  
  /**
   * Error from card, export
   */
  WORM_ERROR_EXPORT_RETRY(0x2002),
  
  /**
   * Error from card, export
   */
  WORM_ERROR_EXPORT_NO_DATA_AVAILABLE(0x2003),
  
  /**
   * Command not found 
   */
  WORM_ERROR_CMD_NOT_FOUND(0xf000),
  
  /**
   * Signature error 
   */
  WORM_ERROR_SIG_ERROR(0xff00),
  
  /**
   *   The storing of a log message failed. 
   */
  WORM_ERROR_TSE_SEAPI_STORING_LOG_MESSAGE_FAILED(0xa016),
  
  /**
   * Unknown user ID 
   */
  WORM_ERROR_TSE_SEAPI_UNKNOWN_USER_ID(0xa018),
  
  /**
   * Not supported function call 
   */
  WORM_ERROR_TSE_SEAPI_FUNCTION_NOT_SUPPORTED(0xf100),
  
  /**
   * Get maximum number of clients failed 
   */
  WORM_ERROR_TSE_SEAPI_GET_MAX_NUMBER_OF_CLIENTS_FAILED(0xf101),
  
  /**
   *   The parameter or its length is too high. 
   */
  WORM_ERROR_TSE_SEAPI_PARAMETER_TOO_LONG(0xf103),
  
  /**
   * Invalid parameter syntax
   */
  WORM_ERROR_TSE_SEAPI_PARAMETER_SYNTAX(0xf104),
  
  /**
   * Get maximum number of transactions failed 
   */
  WORM_ERROR_TSE_SEAPI_GET_MAX_NUMBER_TRANSACTIONS_FAILED(0xf106),
  
  /**
   * Get registered clients failed 
   */
  WORM_ERROR_TSE_SEAPI_GET_REGISTERED_CLIENTS_FAILED(0xf107),
  
  /**
   * Get open transactions failed 
   */
  WORM_ERROR_TSE_SEAPI_GET_OPEN_TRANSACTIONS_FAILED(0xf108),
  
  /**
   * Get description failed 
   */
  WORM_ERROR_TSE_SEAPI_GET_DESCRIPTION_FAILED(0xf109),
  
  /**
   * The self test failed 
   */
  WORM_ERROR_TSE_SEAPI_SELF_TEST_FAILED(0xf10A),
  
  /**
   * No data available 
   */
  WORM_ERROR_TSE_SEAPI_NO_DATA_AVAILABLE(0xf10D),
  
  /**
   * Client ID has invalid character 
   */
  WORM_ERROR_TSE_SEAPI_INVALID_CLIENT_ID_CHARACTER(0xf10F),
  
  /**
   * Time is invalid 
   */
  WORM_ERROR_TSE_SEAPI_INVALID_TIME(0xf110),
  
  /**
   * The transaction counter capacity is exhausted 
   */
  WORM_ERROR_TSE_SEAPI_TRANSACTION_COUNTER_EXHAUSTED(0xf112),
  
  /**
   * Get current transaction counter failed 
   */
  WORM_ERROR_TSE_SEAPI_GET_CURRENT_TRANSACTION_COUNTER_FAILED(0xf124),
  
  /**
   * Registering the client failed 
   */
  WORM_ERROR_TSE_SEAPI_REGISTER_CLIENT_FAILED(0xf129),
  
  /**
   * Deregistering the client failed 
   */
  WORM_ERROR_TSE_SEAPI_DEREGISTER_CLIENT_FAILED(0xf12a),
  
  /**
   * The device initialization failed 
   */
  WORM_ERROR_TSE_SEAPI_DEVICE_INITIALIZATION_FAILED(0xf12b),
  
  /**
   * The time update failed 
   */
  WORM_ERROR_TSE_SEAPI_UPDATE_TIME_FAILED(0xf12d),
  
  /**
   * Device update failed 
   */
  WORM_ERROR_TSE_SEAPI_DEVICE_UPDATE_FAILED(0xf12e),
  
  /**
   * Deleting log messages failed 
   */
  WORM_ERROR_TSE_SEAPI_DELETE_LOG_MESSAGES_FAILED(0xf130),
  
  /**
   * Signature counter overflow 
   */
  WORM_ERROR_TSE_SEAPI_SIGNATURE_COUNTER_OVERFLOW(0xff02),
  
  /**
   *  Signing the event data failed 
   */
  WORM_ERROR_TSE_SEAPI_SIGNING_EVENT_DATA_FAILED(0xff03),
  
  /**
   * Retrieving a log message failed 
   */
  WORM_ERROR_TSE_SEAPI_RETRIEVE_LOG_MESSAGE_FAILED(0xff04),
  
  /**
   * Marker error code, last error code reported by the card 
   */
  WORM_ERROR_FROM_CARD_LAST(0xffff);

  /**
   * The numeric code for this constant. Declaration order is not numeric order (0xff00 is declared
   * before 0xa016), so range checks against WORM_ERROR_FROM_CARD_FIRST and
   * WORM_ERROR_FROM_CARD_LAST must compare these values, never ordinal().
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Maps a raw code back to its constant, or throws IllegalArgumentException if no constant has
   * that code. It never falls back to WORM_ERROR_UNKNOWN, so callers must catch unexpected codes
   * themselves.
   */
  public static WormError swigToEnum(int swigValue) {
    WormError[] swigValues = WormError.class.getEnumConstants();
    // Fast path for codes equal to their own ordinal. This holds for 0x00 through 0x1A, since
    // those constants are declared first and in order. The value check rejects an index whose
    // constant carries a different code.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Slow path for card codes. The first match in declaration order wins, so an alias is never
    // returned: 0x1005 yields WORM_ERROR_INVALID_CMD_SYNTAX, not WORM_ERROR_WRONG_LENGTH.
    for (WormError swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + WormError.class + " with value " + swigValue);
  }

  /**
   * Takes the code after the previous constant's. For example, a constant following one at 0x1A
   * would get 0x1B.
   */
  @SuppressWarnings("unused")
  private WormError() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private WormError(int swigValue) {
    this.swigValue = swigValue;
    // Records where a following no-argument constant would continue numbering.
    SwigNext.next = swigValue+1;
  }

  /**
   * Alias constructor: the new constant shares the target's code, so both compare equal by
   * swigValue() while remaining distinct enum constants.
   */
  @SuppressWarnings("unused")
  private WormError(WormError swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * Fixed per constant. Aliases hold the same value as their target.
   */
  private final int swigValue;

  /**
   * The counter lives in a nested class because Java forbids enum constructors from reading or
   * writing the enum's own static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
