// Koin's module indexing API is @PublishedApi internal, so it is reached from outside the library here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenvevo.identity.auth.implementation.di

import com.fenvevo.identity.auth.api.token.provider.RefreshTokenProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.identity.auth.implementation.helper.migration.AppAuthMigrationHelper
import com.fenvevo.identity.auth.implementation.sso.data.AppAuthRepository
import com.fenvevo.identity.auth.implementation.sso.data.migration.LoginMigrationHintApi
import com.fenvevo.identity.auth.implementation.sso.data.storage.AuthPreferencesManager
import com.fenvevo.identity.auth.implementation.sso.manager.AppAuthRequestManager
import com.fenvevo.identity.auth.implementation.sso.manager.TokenExchangeRequestProvider
import com.fenvevo.identity.auth.implementation.sso.provider.AppAuthRequestProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthForceRefreshTokenProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthImpersonationTokenProvider
import com.fenvevo.identity.auth.implementation.token.AppAuthTokenProvider
import com.fenvevo.identity.auth.implementation.token.exchanger.TokenExchangerImpl
import net.openid.appauth.AuthorizationService
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

/**
 * Registers the auth definitions into the given module by hand, using the same steps Koin's DSL
 * uses: build a BeanDefinition, wrap it in a single or factory instance factory, index it by type,
 * then apply any options. As a Function1<Module, Unit>, it fits where a module declaration lambda
 * is expected.
 */
internal object AuthModuleDefinition : Function1<Module, Unit> {
    /**
     * The blocks run in order, but that order does not decide creation order. Each create lambda
     * resolves its dependencies only when Koin first builds the instance, so a definition may
     * depend on one registered later in this method or in another module.
     */
    override fun invoke(module: Module) {
        // Each run block keeps its definition, create and factory locals private, so the next
        // block can reuse the same names.
        run {
            /** factory [LoginMigrationHintApi] */
            val definition = LoginMigrationHintApiFactory
            // Assigning the object to an explicitly typed Function2 makes the compiler check that
            // it builds a LoginMigrationHintApi from a scope and parameters.
            val create: Function2<Scope, ParametersHolder, LoginMigrationHintApi> = definition
            // Factory kind means FactoryInstanceFactory calls create on every lookup and keeps
            // nothing, so each injection gets a new instance. The root scope qualifier, null
            // qualifier and empty secondary types mean it is found only by its exact class in the
            // root scope.
            val factory = FactoryInstanceFactory<LoginMigrationHintApi>(BeanDefinition<LoginMigrationHintApi>(ScopeRegistry.rootScopeQualifier, LoginMigrationHintApi::class, null, create, Kind.Factory, emptyList()))
            // Indexes the factory under a key built from the class, the null qualifier and the
            // root scope. A second definition with the same key either replaces this one or is
            // rejected, depending on the Koin application's override setting.
            module.indexPrimaryType(factory)
            KoinDefinition<LoginMigrationHintApi>(module, factory)
        }
        run {
            /** single [AppAuthRepository] */
            val definition = ::AppAuthRepository
            // This options object is not applied here; it takes effect only at the onOptions call
            // after primary indexing.
            val options = AuthRepositorySecondaryType
            // Each scope.get() takes its type from the matching AppAuthRepository constructor
            // parameter, so the four calls may request four different types. If any of them has no
            // definition, Koin throws when this single is first created, not when the module
            // loads.
            val create: Function2<Scope, ParametersHolder, AppAuthRepository> = { scope, parametersHolder -> definition(scope.get(), 
scope.get(), 
scope.get(), 
scope.get())
 }
            // Singleton kind means SingleInstanceFactory calls create once and returns that cached
            // instance to every later lookup in the Koin application.
            val factory = SingleInstanceFactory<AppAuthRepository>(BeanDefinition<AppAuthRepository>(ScopeRegistry.rootScopeQualifier, AppAuthRepository::class, null, create, Kind.Singleton, emptyList()))
            module.indexPrimaryType(factory)
            // This flag is true when the module was declared with createdAtStart. Only then is the
            // single queued to be built when Koin starts, so a failing dependency shows up at
            // startup rather than at first use.
            if (module.`_createdAtStart`) {
                module.prepareForCreationAtStart(factory)
            }
            val koinDefinition = KoinDefinition<AppAuthRepository>(module, factory)
            // onOptions runs the options against the bean definition. It indexes again if they
            // changed the qualifier or added secondary types, so any extra lookup keys exist only
            // after this call.
            koinDefinition.onOptions(options)
        }
        run {
            /** single [AuthPreferencesManager] */
            val definition = ::AuthPreferencesManager
            // Follows the same single pattern as the repository block, with two constructor
            // dependencies and its own options object.
            val options = AuthStorageSecondaryType
            val create: Function2<Scope, ParametersHolder, AuthPreferencesManager> = { scope, parametersHolder -> definition(scope.get(), 
scope.get())
 }
            val factory = SingleInstanceFactory<AuthPreferencesManager>(BeanDefinition<AuthPreferencesManager>(ScopeRegistry.rootScopeQualifier, AuthPreferencesManager::class, null, create, Kind.Singleton, emptyList()))
            module.indexPrimaryType(factory)
            if (module.`_createdAtStart`) {
                module.prepareForCreationAtStart(factory)
            }
            val koinDefinition = KoinDefinition<AuthPreferencesManager>(module, factory)
            koinDefinition.onOptions(options)
        }
        run {
            /** single [AppAuthRequestManager] */
            val definition = ::AppAuthRequestManager
            val options = AuthRequestManagerSecondaryType
            // All seven dependencies are resolved once, on first creation. Later lookups get the
            // cached manager without resolving them again.
            val create: Function2<Scope, ParametersHolder, AppAuthRequestManager> = { scope, parametersHolder -> definition(scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get())
 }
            val factory = SingleInstanceFactory<AppAuthRequestManager>(BeanDefinition<AppAuthRequestManager>(ScopeRegistry.rootScopeQualifier, AppAuthRequestManager::class, null, create, Kind.Singleton, emptyList()))
            module.indexPrimaryType(factory)
            if (module.`_createdAtStart`) {
                module.prepareForCreationAtStart(factory)
            }
            val koinDefinition = KoinDefinition<AppAuthRequestManager>(module, factory)
            koinDefinition.onOptions(options)
        }
        run {
            /** factory [AppAuthMigrationHelper] */
            val definition = ::AppAuthMigrationHelper
            // Factory kind, so each lookup builds a new AppAuthMigrationHelper and resolves both
            // dependencies again. Any singles among them are still the shared cached instances.
            val create: Function2<Scope, ParametersHolder, AppAuthMigrationHelper> = { scope, parametersHolder -> definition(scope.get(), 
scope.get())
 }
            val factory = FactoryInstanceFactory<AppAuthMigrationHelper>(BeanDefinition<AppAuthMigrationHelper>(ScopeRegistry.rootScopeQualifier, AppAuthMigrationHelper::class, null, create, Kind.Factory, emptyList()))
            module.indexPrimaryType(factory)
            // With no options in this block, the helper can be looked up only as
            // AppAuthMigrationHelper.
            KoinDefinition<AppAuthMigrationHelper>(module, factory)
        }
        run {
            /** single [AppAuthRequestProvider] */
            val definition = ::AppAuthRequestProvider
            val options = AuthRequestProviderSecondaryType
            // Three constructor dependencies are resolved on first creation. The options applied
            // below set any lookup keys beyond the class itself.
            val create: Function2<Scope, ParametersHolder, AppAuthRequestProvider> = { scope, parametersHolder -> definition(scope.get(), 
scope.get(), 
scope.get())
 }
            val factory = SingleInstanceFactory<AppAuthRequestProvider>(BeanDefinition<AppAuthRequestProvider>(ScopeRegistry.rootScopeQualifier, AppAuthRequestProvider::class, null, create, Kind.Singleton, emptyList()))
            module.indexPrimaryType(factory)
            if (module.`_createdAtStart`) {
                module.prepareForCreationAtStart(factory)
            }
            val koinDefinition = KoinDefinition<AppAuthRequestProvider>(module, factory)
            koinDefinition.onOptions(options)
        }
        run {
            /** single [AppAuthTokenProvider] */
            val definition = ::AppAuthTokenProvider
            val create: Function2<Scope, ParametersHolder, AppAuthTokenProvider> = { scope, parametersHolder -> definition(scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get())
 }
            // This block has no options, so AppAuthTokenProvider can be found only under its own
            // class. TokenProvider lookups reach TokenProviderSingle below instead.
            val factory = SingleInstanceFactory<AppAuthTokenProvider>(BeanDefinition<AppAuthTokenProvider>(ScopeRegistry.rootScopeQualifier, AppAuthTokenProvider::class, null, create, Kind.Singleton, emptyList()))
            module.indexPrimaryType(factory)
            if (module.`_createdAtStart`) {
                module.prepareForCreationAtStart(factory)
            }
            KoinDefinition<AppAuthTokenProvider>(module, factory)
        }
        run {
            /** single [AppAuthForceRefreshTokenProvider] */
            val definition = ::AppAuthForceRefreshTokenProvider
            // Registered the same way as AppAuthTokenProvider, with seven dependencies and no
            // options. It can therefore be found only by requesting
            // AppAuthForceRefreshTokenProvider.
            val create: Function2<Scope, ParametersHolder, AppAuthForceRefreshTokenProvider> = { scope, parametersHolder -> definition(scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get())
 }
            val factory = SingleInstanceFactory<AppAuthForceRefreshTokenProvider>(BeanDefinition<AppAuthForceRefreshTokenProvider>(ScopeRegistry.rootScopeQualifier, AppAuthForceRefreshTokenProvider::class, null, create, Kind.Singleton, emptyList()))
            module.indexPrimaryType(factory)
            if (module.`_createdAtStart`) {
                module.prepareForCreationAtStart(factory)
            }
            KoinDefinition<AppAuthForceRefreshTokenProvider>(module, factory)
        }
        run {
            /** single [AppAuthImpersonationTokenProvider] */
            val definition = ::AppAuthImpersonationTokenProvider
            val options = ImpersonationTokenProviderSecondaryType
            // Nine constructor dependencies are resolved on first creation. The options applied
            // below give the only lookup keys besides AppAuthImpersonationTokenProvider itself.
            val create: Function2<Scope, ParametersHolder, AppAuthImpersonationTokenProvider> = { scope, parametersHolder -> definition(scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get(), 
scope.get())
 }
            val factory = SingleInstanceFactory<AppAuthImpersonationTokenProvider>(BeanDefinition<AppAuthImpersonationTokenProvider>(ScopeRegistry.rootScopeQualifier, AppAuthImpersonationTokenProvider::class, null, create, Kind.Singleton, emptyList()))
            module.indexPrimaryType(factory)
            if (module.`_createdAtStart`) {
                module.prepareForCreationAtStart(factory)
            }
            val koinDefinition = KoinDefinition<AppAuthImpersonationTokenProvider>(module, factory)
            koinDefinition.onOptions(options)
        }
        run {
            /** Single [TokenProvider] */
            val definition = TokenProviderSingle
            // TokenProviderSingle is used directly as the create function. Whatever TokenProvider
            // it returns on the first lookup is cached and shared by every later TokenProvider
            // injection.
            val create: Function2<Scope, ParametersHolder, TokenProvider> = definition
            val factory = SingleInstanceFactory<TokenProvider>(BeanDefinition<TokenProvider>(ScopeRegistry.rootScopeQualifier, TokenProvider::class, null, create, Kind.Singleton, emptyList()))
            module.indexPrimaryType(factory)
            if (module.`_createdAtStart`) {
                module.prepareForCreationAtStart(factory)
            }
            KoinDefinition<TokenProvider>(module, factory)
        }
        run {
            /** Single [RefreshTokenProvider] */
            val definition = RefreshTokenProviderSingle
            // RefreshTokenProviderSingle works the same way: its result from the first
            // RefreshTokenProvider lookup is cached and reused for every later request.
            val create: Function2<Scope, ParametersHolder, RefreshTokenProvider> = definition
            val factory = SingleInstanceFactory<RefreshTokenProvider>(BeanDefinition<RefreshTokenProvider>(ScopeRegistry.rootScopeQualifier, RefreshTokenProvider::class, null, create, Kind.Singleton, emptyList()))
            module.indexPrimaryType(factory)
            if (module.`_createdAtStart`) {
                module.prepareForCreationAtStart(factory)
            }
            KoinDefinition<RefreshTokenProvider>(module, factory)
        }
        run {
            /** Single [AuthorizationService] */
            val definition = AuthorizationServiceSingle
            // The AppAuth AuthorizationService is built once by AuthorizationServiceSingle, and
            // that same instance goes to every class that asks for it.
            val create: Function2<Scope, ParametersHolder, AuthorizationService> = definition
            val factory = SingleInstanceFactory<AuthorizationService>(BeanDefinition<AuthorizationService>(ScopeRegistry.rootScopeQualifier, AuthorizationService::class, null, create, Kind.Singleton, emptyList()))
            module.indexPrimaryType(factory)
            if (module.`_createdAtStart`) {
                module.prepareForCreationAtStart(factory)
            }
            KoinDefinition<AuthorizationService>(module, factory)
        }
        run {
            /** Factory [TokenExchangeRequestProvider] */
            val definition = TokenExchangeRequestProviderFactory
            val create: Function2<Scope, ParametersHolder, TokenExchangeRequestProvider> = definition
            // Factory kind, so TokenExchangeRequestProviderFactory runs again on every
            // TokenExchangeRequestProvider lookup.
            val factory = FactoryInstanceFactory<TokenExchangeRequestProvider>(BeanDefinition<TokenExchangeRequestProvider>(ScopeRegistry.rootScopeQualifier, TokenExchangeRequestProvider::class, null, create, Kind.Factory, emptyList()))
            module.indexPrimaryType(factory)
            KoinDefinition<TokenExchangeRequestProvider>(module, factory)
        }
        run {
            /** Factory [TokenExchangerImpl] */
            val definition = ::TokenExchangerImpl
            val options = TokenExchangerSecondaryType
            // Because this is a factory, each lookup builds a new TokenExchangerImpl and resolves
            // its four dependencies again.
            val create: Function2<Scope, ParametersHolder, TokenExchangerImpl> = { scope, parametersHolder -> definition(scope.get(), 
scope.get(), 
scope.get(), 
scope.get())
 }
            val factory = FactoryInstanceFactory<TokenExchangerImpl>(BeanDefinition<TokenExchangerImpl>(ScopeRegistry.rootScopeQualifier, TokenExchangerImpl::class, null, create, Kind.Factory, emptyList()))
            module.indexPrimaryType(factory)
            val koinDefinition = KoinDefinition<TokenExchangerImpl>(module, factory)
            // Options can still add lookup keys to a factory. Koin queues only singles for eager
            // creation, so this block does not check the module's createdAtStart flag.
            koinDefinition.onOptions(options)
        }
    }

}
