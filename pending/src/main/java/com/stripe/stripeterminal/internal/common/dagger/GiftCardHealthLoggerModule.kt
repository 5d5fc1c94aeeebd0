/*
 * Builds two gift-card health loggers from the shared HealthLoggerBuilder and joins them into one
 * GiftCardHealthLogger. One logger handles discrete events and the other handles stages. Each
 * chain works the same way. DomainedBuilder's lambda stores the GiftCardDomain in the metric's
 * gift_card field. ScopedBuilder's lambda stores the scope in the event's discrete or stage field.
 * build() then produces the typed logger.
 */
package com.stripe.stripeterminal.internal.common.dagger

import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.DiscreteScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.GiftCardDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.StageScope
import com.stripe.stripeterminal.internal.common.log.DefaultGiftCardHealthLogger
import com.stripe.stripeterminal.internal.common.log.GiftCardHealthLogger
import dagger.Provides
import javax.inject.Singleton

@dagger.Module
object GiftCardHealthLoggerModule {
  /**
   * This logger records discrete events, one scope per event.
   */
  @Singleton
  @Provides
  fun provideGiftCardHealthDiscreteLogger(
    healthLoggerBuilder: HealthLoggerBuilder
  ): HealthLogger<GiftCardDomain, GiftCardDomain.Builder, DiscreteScope, DiscreteScope.Builder> = healthLoggerBuilder.DomainedBuilder(
    GiftCardDomain::class.java,
    GiftCardDomain.Builder::class.java
  ) { metric, domain ->
    metric.gift_card = domain
  }.ScopedBuilder(
    DiscreteScope::class.java,
    DiscreteScope.Builder::class.java
  ) { discreteEvent, scope ->
    discreteEvent.discrete = scope
  }.build()

  /**
   * In the second lambda, the parameter named `domain` receives the StageScope value and stores it
   * in the stage field.
   */
  @Singleton
  @Provides
  fun provideGiftCardHealthStageLogger(
    healthLoggerBuilder: HealthLoggerBuilder
  ): HealthLogger<GiftCardDomain, GiftCardDomain.Builder, StageScope, StageScope.Builder> = healthLoggerBuilder.DomainedBuilder(
    GiftCardDomain::class.java,
    GiftCardDomain.Builder::class.java
  ) { metric, domain ->
    metric.gift_card = domain
  }.ScopedBuilder(
    StageScope::class.java,
    StageScope.Builder::class.java
  ) { stage, domain ->
    stage.stage = domain
  }.build()

  /**
   * Dagger tells the two inputs apart by their full generic types, so no qualifier annotations are
   * needed.
   */
  @Singleton
  @Provides
  fun provideGiftCardHealthLogger(
    giftCardHealthDiscreteLogger: HealthLogger<GiftCardDomain, GiftCardDomain.Builder, DiscreteScope, DiscreteScope.Builder>,
    giftCardHealthStageLogger: HealthLogger<GiftCardDomain, GiftCardDomain.Builder, StageScope, StageScope.Builder>
  ): GiftCardHealthLogger = DefaultGiftCardHealthLogger(
    giftCardHealthDiscreteLogger,
    giftCardHealthStageLogger
  )
}
