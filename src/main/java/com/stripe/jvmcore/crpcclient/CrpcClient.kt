package com.stripe.jvmcore.crpcclient

// The crpc client stands in com.stripe.core.crpcclient; the jvmcore files name it here.
typealias CrpcClient = com.stripe.core.crpcclient.CrpcClient
typealias CrpcResponse<T> = com.stripe.core.crpcclient.CrpcResponse<T>
typealias CustomCrpcInterceptor = com.stripe.core.crpcclient.CustomCrpcInterceptor
