package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update
