/*
 * Stateless function object that stores the given Timer as the updates field of an EndToEndScope
 * builder, changing the builder in place and returning Unit.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.EndToEndScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer

private object InstallUpdateOperationTimer : Function2<EndToEndScope.Builder, Timer, Unit> {
    override operator fun invoke(
        builder: EndToEndScope.Builder,
        timer: Timer
    ): Unit {
        builder.updates = timer
    }
}
