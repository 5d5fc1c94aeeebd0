/*
 * Lists five reserved reference keys; toResult reads the first one, "gratuityAmount".
 */
package com.torlatro.sdk.feature.cardreader.payment;

public abstract class TransactionReferenceKt
{
    static final String[] RESERVED_KEYS = new String[]{"gratuityAmount", "localUUID", "readerSwVersion", "apiReference", "magnesPaypalClientMetaDataId"};
}
