/*
 * Implements the user properties handler with super-property setup and user-property tracking that
 * both do nothing.
 */
package com.fenvevo.merchant.reader.tracking.stub

import com.fenvevo.base.analytics.tracking.UserPropertiesHandler
import javax.inject.Inject

class UserPropertiesHandlerStub @Inject constructor() : UserPropertiesHandler {

    override fun setSuperProperties() = Unit

    override fun trackUserProperties() = Unit
}
