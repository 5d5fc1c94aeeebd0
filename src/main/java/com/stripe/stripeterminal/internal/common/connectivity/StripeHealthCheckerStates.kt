package com.stripe.stripeterminal.internal.common.connectivity
