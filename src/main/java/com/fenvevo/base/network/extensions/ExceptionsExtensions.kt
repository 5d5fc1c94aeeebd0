/*
 * Classifies a throwable as a Retrofit HTTP error or an I/O failure.
 */
package com.fenvevo.base.network.extensions

import java.io.IOException
import retrofit2.HttpException

fun Throwable.isHttpOrIOException(): Boolean = this is HttpException || this is IOException
