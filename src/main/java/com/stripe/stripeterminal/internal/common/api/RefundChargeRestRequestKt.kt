package com.stripe.stripeterminal.internal.common.api
