/*
 * Flattens a per-currency map of per-method transaction limits into one list of
 * PaymentMethodConfiguration, with one entry for each currency and method pair.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.android.entities.CurrencyId;
import com.torlatro.android.entities.TransactionConfig;
import com.torlatro.android.entities.TransactionConfigEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class PaymentMethodValidatorKt {

  public static final List<PaymentMethodConfiguration> toPaymentMethodConfiguration(
      final TransactionConfig transactionConfig) {
    final Map<CurrencyId, Map<String, TransactionConfigEntry>> configByCurrency = transactionConfig.getConfigByCurrency();
    List<PaymentMethodConfiguration> result = new ArrayList<PaymentMethodConfiguration>();

    for (final Map.Entry<CurrencyId, Map<String, TransactionConfigEntry>> entry : configByCurrency.entrySet()) {
      final Iterable<Pair<String, TransactionConfigEntry>> config = MapsKt.toList(entry.getValue());
      // Sized to this currency's method count, because the pair list is a collection.
      final Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(config, 10));

      for (final Pair<String, TransactionConfigEntry> next : config) {
        // The currency is passed on as its enum constant name.
        final String currency = entry.getKey().name();
        final String paymentMethod = (String)next.getFirst();
        final Long minTransactionAmount = ((TransactionConfigEntry)next.getSecond()).getMinTransactionAmount();
        // A missing minimum or maximum becomes 0, so an unset limit and a zero limit look the same
        // to callers.
        final long min = minTransactionAmount != null ? minTransactionAmount : 0L;
        final Long maxTransactionAmount = ((TransactionConfigEntry)next.getSecond()).getMaxTransactionAmount();
        final long max = maxTransactionAmount != null ? maxTransactionAmount.longValue() : 0L;

        collection.add(new PaymentMethodConfiguration(paymentMethod, currency, min, max));
      }

      // Each currency's entries are appended in turn, so the result follows the map's iteration
      // order.
      CollectionsKt.addAll((Collection)result, (Iterable)collection);
    }
    return result;
  }
}
