/*
 * Builds the input for a processing step from the step context. It first keeps the configured
 * transaction-type entries whose type equals the current transaction's type. It then flattens
 * their combination configurations into one list, in configuration order, and wraps that list with
 * the transaction data in a Build object.
 */
package com.s.combination;

import com.talrolio.mpos.sdk.cardreader.config.TransactionTypeConfiguration;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.s.emvdata.Environment2;
import com.s.emvdata.StepContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class CombinationDataFactory implements Environment2 {

    @Override
    public final Object create(StepContext context) {
        TransactionData transactionData = context.getTransactionData();

        Iterable transactionTypeConfigurations = context.getConfig().getTransactionTypeConfigurations();

        Collection destination = new ArrayList();

        Iterator iterator = transactionTypeConfigurations.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            TransactionTypeConfiguration configuration = (TransactionTypeConfiguration) element;

            // Matching uses ==. If no entry matches, destination stays empty and Build receives an
            // empty list rather than failing.
            if (configuration.getTransactionType() == context.getTransactionData().getType()) {
                destination.add(element);
            }
        }
        Collection combinationConfigurations = new ArrayList();

        iterator = destination.iterator();
        while (iterator.hasNext()) {
            TransactionTypeConfiguration configuration2 = (TransactionTypeConfiguration) iterator.next();

            Iterable source = configuration2.getCombinationConfigurations();

            // Appends each matching entry's combinations in turn, so two matching entries that
            // hold the same combination yield it twice.
            CollectionsKt.addAll(combinationConfigurations, source);
        }
        return new com.talrolio.mpos.sdk.transaction.processing.Build(transactionData, combinationConfigurations);
    }
}
