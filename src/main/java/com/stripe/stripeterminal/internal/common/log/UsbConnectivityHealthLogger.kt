package com.stripe.stripeterminal.internal.common.log
