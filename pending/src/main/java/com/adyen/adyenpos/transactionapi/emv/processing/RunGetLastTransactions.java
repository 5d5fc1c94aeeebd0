/*
 * Queries the transaction store of a given payment device with a txStoreQuery exchange. The three
 * run overloads differ only in the LastTransactionsRequest they build: an unfiltered list, the
 * details of one transaction by PSP reference, or a list capped by maxresults. All three share
 * getRawResponse and leave parsing to LastTransactionsResponse. Every exception from registration,
 * authorisation, I/O or TLS setup propagates to the caller instead of being logged here.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;

import com.adyen.adyenpos.transactionapi.emv.xmlmessage.todevice.LastTransactionsRequest;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.todevice.LastTransactionsResponse;
import com.adyen.library.DeviceInfo;
import com.adyen.library.Transaction;
import com.adyen.library.TransactionDetails;
import com.adyen.library.exceptions.NoDefaultDeviceException;
import com.adyen.library.exceptions.NotAuthorizedException;
import com.adyen.library.exceptions.NotYetRegisteredException;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;

public class RunGetLastTransactions{

    @SuppressWarnings("WeakerAccess")
    public RunGetLastTransactions(){
    }

    public static List<Transaction> run(Context context, String merchantAccount, DeviceInfo deviceInfo) throws NoDefaultDeviceException, NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException{

        // The device's friendly name identifies which terminal's store is queried, so deviceInfo
        // must be non-null.
        LastTransactionsRequest lastTransactionsRequest = new LastTransactionsRequest(merchantAccount, deviceInfo.getFriendlyName());
        String rawResult = getRawResponse(context, lastTransactionsRequest, deviceInfo);
        return LastTransactionsResponse.getListOfTransactions(rawResult);
    }

    public static TransactionDetails run(Context context, String merchantAccount, DeviceInfo deviceInfo, String pspRef) throws NoDefaultDeviceException, NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException{

        // Adding pspRef turns the query into a single-transaction lookup, so the result is a
        // TransactionDetails instead of a list.
        LastTransactionsRequest lastTransactionsRequest = new LastTransactionsRequest(merchantAccount, deviceInfo.getFriendlyName(), pspRef);
        String rawResult = getRawResponse(context, lastTransactionsRequest, deviceInfo);
        return LastTransactionsResponse.getTransactionDetails(rawResult);
    }

    public static List<Transaction> run(Context context, String merchantAccount, DeviceInfo deviceInfo, int maxresults) throws NoDefaultDeviceException, NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException{
        // maxresults is passed through unchecked, so zero or negative values reach the request as
        // given.
        LastTransactionsRequest lastTransactionsRequest = new LastTransactionsRequest(merchantAccount, deviceInfo.getFriendlyName(), maxresults);
        String rawResult = getRawResponse(context, lastTransactionsRequest, deviceInfo);
        return LastTransactionsResponse.getListOfTransactions(rawResult);
    }

    private static String getRawResponse(Context context, LastTransactionsRequest lastTransactionsRequest, DeviceInfo deviceInfo) throws NoDefaultDeviceException, NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException{
        // This exchange targets the deviceInfo passed in by the caller, and the trailing flag is
        // forwarded as it is.
        return (String) RunSoapRequest.exchangeWithDevice("txStoreQuery", lastTransactionsRequest.getXmlMessage(), deviceInfo, context, true);
    }


}
