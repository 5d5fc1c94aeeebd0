package com.fenvevo.login.api

/** This use case is used to execute actions after a successful login. */
interface ExecutePostLoginActionsUseCase {
    /**
     * Being an operator invoke, an instance is called directly, as useCase().
     */
    suspend operator fun invoke()
}
