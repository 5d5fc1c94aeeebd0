/*
 * Stores at most one AuthUri per concrete subtype, read, saved and deleted by class, and create
 * hands back the SharedPreferences-backed implementation.
 */
package com.zalsavel.android.auth.repository

import android.content.Context

import com.zalsavel.android.auth.AuthUri

import kotlin.reflect.KClass

interface AuthUriRepository {

    fun getAuthUri(type: KClass<out AuthUri>): AuthUri?
    fun saveAuthUri(authUri: AuthUri)
    fun deleteAuthUri(type: KClass<out AuthUri>)

    companion object {

        fun create(context: Context): AuthUriRepository {
            return AuthUriRepositoryImpl(context)
        }
    }
}
