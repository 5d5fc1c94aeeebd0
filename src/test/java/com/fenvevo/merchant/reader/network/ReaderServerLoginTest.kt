/*
 * Runs login requests end to end against a ReaderServerStandIn. setUp starts the server, points
 * EnvironmentUtil.SERVER_PROPERTY at its URL, calls SumUpState.init and then stores the default
 * SDK key as the affiliate key; tearDown stops the server and clears the property. Each request
 * goes through send, which stamps a unique rpcId and calls JsonRpcReaderClient.callObject. The
 * JSON reply is wrapped in rpcEventLogin, and its result object is read both into IdentityModel
 * and into ReaderConfigurationModel.
 */
package com.fenvevo.merchant.reader.network

import com.fenvevo.merchant.reader.api.SumUpState
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLoginWithAccessToken
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLoginWithPassword
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction
import com.fenvevo.merchant.reader.util.EnvironmentUtil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.readerserver.ReaderServerStandIn
import java.util.UUID

/**
 * Card reader SDK B's login requests, sent by its own JSON-RPC client to the server stand-in and
 * read by its own login event, identity model and reader configuration parsers.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderServerLoginTest {
    /**
     * Started fresh in setUp for each test and stopped in tearDown.
     */
    private lateinit var server: ReaderServerStandIn

    @Before
    fun setUp() {
        server = ReaderServerStandIn().start()
        // The system property is JVM-wide, so tearDown clears it to keep it out of later tests.
        System.setProperty(EnvironmentUtil.SERVER_PROPERTY, server.url)
        SumUpState.init(RuntimeEnvironment.getApplication())
        DaggerHandler.getSumUpHelperComponent().getAffiliateModel().setAffiliateKey(ReaderServerStandIn.DEFAULT_SDK_KEY)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(EnvironmentUtil.SERVER_PROPERTY)
    }

    private fun send(action: rpcAction): JSONObject {
        // A random UUID keeps every request id distinct.
        action.rpcId = "test#" + UUID.randomUUID()
        return JsonRpcReaderClient().callObject(action)
    }

    @Test
    fun passwordLoginGivesTokenAndWrongPasswordIsRefused() {
        val login = rpcEventLogin(send(rpcActionLoginWithPassword(
            ReaderServerStandIn.DEFAULT_USERNAME, ReaderServerStandIn.DEFAULT_PASSWORD, false)))
        assertFalse(login.isError)
        // The login result object parses straight into IdentityModel, which must then carry a
        // token, the server's merchant code and EUR.
        val identity = JsonHelperFactory.getParser().parse(login.resultObject, IdentityModel::class.java)
        val token = identity.accessToken
        assertNotNull(token)
        assertEquals(ReaderServerStandIn.MERCHANT_CODE, identity.merchantCode)
        assertEquals("EUR", identity.serverCurrencyCode)
        val configuration = ReaderConfigurationModel()
        // The same result object feeds ReaderConfigurationModel, which must select a checkout
        // preference for which includesAir() is true. The !! throws if none is selected.
        configuration.processEvent(login.resultObject)
        assertTrue(configuration.selectedCheckoutPreference!!.includesAir())

        // The token logs in again.
        val again = rpcEventLogin(send(rpcActionLoginWithAccessToken(token)))
        assertFalse(again.isError)

        val refused = rpcEventLogin(send(rpcActionLoginWithPassword(
            ReaderServerStandIn.DEFAULT_USERNAME, "wrong password", false)))
        // A wrong password gives a server error reply, not an I/O failure, with error code -32003.
        assertTrue(refused.isError)
        assertFalse(refused.isIOError)
        assertEquals(-32003, refused.errorCode)
    }
}
