package com.torlatro.sdk.feature.cardreader.payment
