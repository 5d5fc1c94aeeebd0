/*
 * Holds the service name string as a compile-time constant for reuse.
 */
package com.stripe.bbpos.sdk

const val BBPOS_SDK_SERVICE_NAME = "BbposSdkService"
