package com.stripe.core.stripeterminal.log

import com.stripe.core.stripeterminal.log.writer.AndroidLogWriter

// Plain tagged lines that go straight to the Android log, outside the SDK's traced logging.
typealias AndroidLog = AndroidLogWriter
