/*
 * Print outcome; its constant name is sent as the print_status parameter.
 */
package com.fenvevo.merchant.reader.print.analytics

enum class PrintResult {
    SUCCESSFUL,
    FAILED
}
