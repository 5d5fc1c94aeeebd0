package com.fenvevo.merchant.reader.api;

import android.content.Context;

import com.fenvevo.base.common.config.BuildConfiguration;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;

/**
 * init must run before any other API call, because the Dagger graph it creates backs SumUpAPI and
 * SumUpPayment.build().
 */
public class SumUpState {

    /**
     * Use this method to initialize the SumUp plugin in your app before any call to the api
     * @param context the application context
     */
    public static void init(Context context) {

        // Builds the build configuration for the SDK
        BuildConfiguration buildConfig = new BuildConfiguration(
                "com.fenvevo.merchant.reader",
                false,
                false,
                "production",
                true,
                false
        );

        // Creates and injects dagger graph
        DaggerHandler.INSTANCE.createDaggerForSDK(context);

        // Sets plugin state in the Core SDK
        ReaderModuleCoreState.initSDK(
                context,
                null,
                buildConfig
        );
    }
}
