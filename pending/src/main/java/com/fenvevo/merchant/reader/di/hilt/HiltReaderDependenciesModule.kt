/*
 * Installs bindings in Hilt's application-wide component that map base-library login-state and
 * token interfaces, plus a printer controller and a Bluetooth troubleshooting presenter, to their
 * concrete classes. None of these bindings is scoped, so each injection gets a new instance unless
 * the implementation class carries its own scope.
 */
package com.fenvevo.merchant.reader.di.hilt

import com.fenvevo.base.common.config.LoginStateProvider
import com.fenvevo.base.common.token.AccessTokenChecker
import com.fenvevo.base.common.token.ExpiredTokenHandler
import com.fenvevo.merchant.reader.controllers.SoloPrinterController
import com.fenvevo.merchant.reader.controllers.SoloPrinterControllerApi
import com.fenvevo.merchant.reader.identitylib.helpers.AccessTokenHelper
import com.fenvevo.merchant.reader.identitylib.helpers.ExpiredTokenCallback
import com.fenvevo.merchant.reader.identitylib.helpers.UserLoginStateProvider
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingPresenter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal interface HiltReaderDependenciesModule {

    /**
     * Consumers that ask for LoginStateProvider receive UserLoginStateProvider from the identity
     * library.
     */
    @Binds
    fun bindLoginStateProvider(loginStateProvider: UserLoginStateProvider): LoginStateProvider

    @Binds
    fun bindExpiredTokenHandler(expiredTokenHandler: ExpiredTokenCallback): ExpiredTokenHandler

    @Binds
    fun bindAccessTokenChecker(accessTokenChecker: AccessTokenHelper): AccessTokenChecker

    @Binds
    fun bindSoloPrinterController(soloPrinterController: SoloPrinterController): SoloPrinterControllerApi

    /**
     * The parameter type is the presenter class, and the return type is the presenter interface
     * nested inside the contract.
     */
    @Binds
    fun bindBtTroubleshootingContractPresenter(
        btTroubleshootingContract: BtTroubleshootingPresenter
    ): BtTroubleshootingContract.Presenter
}
