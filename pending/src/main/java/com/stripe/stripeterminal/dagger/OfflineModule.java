/*
 * Declares three methods, each taking one concrete connectivity type and returning the matching
 * interface type: network connectivity repository, Stripe connectivity repository and network
 * health checker. The interface has no method bodies or other members, so it only records these
 * type pairings for whatever implements or processes it.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.connectivity.DefaultNetworkConnectivityRepository;
import com.stripe.stripeterminal.connectivity.DefaultStripeConnectivityRepository;
import com.stripe.stripeterminal.connectivity.NetworkConnectivityRepository;
import com.stripe.stripeterminal.connectivity.StripeConnectivityRepository;
import com.stripe.stripeterminal.connectivity.StripeNetworkHealthChecker;
import com.stripe.stripeterminal.connectivity.StripeNetworkHealthCheckerImpl;

public interface OfflineModule {

    NetworkConnectivityRepository bindNetworkConnectivityRepository(
            DefaultNetworkConnectivityRepository networkConnectivityRepository
    );

    StripeConnectivityRepository bindStripeConnectivityRepository(
            DefaultStripeConnectivityRepository stripeConnectivityRepository
    );

    StripeNetworkHealthChecker bindStripeNetworkHealthChecker(
            StripeNetworkHealthCheckerImpl stripeNetworkHealthChecker
    );
}
