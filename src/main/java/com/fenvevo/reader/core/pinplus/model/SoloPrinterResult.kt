package com.fenvevo.reader.core.pinplus.model

/**
 * This class represents the result of a Solo printer task
 * It may be an [Error] or [Success] status
 */
sealed class SoloPrinterResult {

    /**
     * statusCode defaults to "OK", the name of the OK entry of both printer status enums.
     */
    data class Success(val statusCode: String = "OK") : SoloPrinterResult()

    /**
     * errorCode has no default and may be null, unlike statusCode.
     */
    data class Error(
        val statusCode: String = "GENERIC_ERROR",
        val errorCode: SoloPrinterResultErrorCode?
    ) : SoloPrinterResult()
}
