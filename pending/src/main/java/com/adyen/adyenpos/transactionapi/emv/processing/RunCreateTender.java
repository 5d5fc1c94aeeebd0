/*
 * Asks the payment device to create a tender for a transaction and returns the parsed response.
 * The public run builds a CreateTenderRequest from the stored merchant account, the device's
 * terminal id and the TransactionData fields. The private overload then performs the createTender
 * exchange with the device. Start, completion and errors are all logged against the tender
 * reference.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;

import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.transactionapi.TransactionData;
import com.adyen.library.util.LogTransaction;
import com.adyen.xmlmessage.CreateTenderRequest;
import com.adyen.xmlmessage.CreateTenderResponse;

public class RunCreateTender{

    private static final String tag = "adyen-lib-" + RunCreateTender.class.getSimpleName();

    @SuppressWarnings("WeakerAccess")
    public RunCreateTender(){
    }

    public static CreateTenderResponse run(TransactionData transactionData, Context context){
        LogTransaction.i(tag, "run CreateTender (TransactionData) started", transactionData.getTenderReference());
        CreateTenderRequest createTenderRequest = createCreateTenderRequest(transactionData, context);
        // This resolves to the private overload because its first argument is a
        // CreateTenderRequest. That overload returns null when the exchange or the parsing throws,
        // and the null is passed straight back to the caller.
        CreateTenderResponse createTenderResponse = run(createTenderRequest, transactionData, context);
        LogTransaction.i(tag, "run CreateTender (TransactionData) completed", transactionData.getTenderReference());
        return createTenderResponse;
    }

    private static CreateTenderResponse run(CreateTenderRequest createTenderRequest, TransactionData transactionData, Context context){
        CreateTenderResponse createTenderResponse = null;
        try{
            String responseStr = (String) RunSoapRequest.exchangeWithDevice("createTender", createTenderRequest.getXmlMessage(), context);
            createTenderResponse = CreateTenderResponse.parseXml(responseStr);
        } catch (Exception exception){
            // Exceptions are logged and swallowed, so a null return is the only sign of failure.
            LogTransaction.e(tag, "ERROR: ", exception, transactionData.getTenderReference());
        }
        return createTenderResponse;
    }

    private static CreateTenderRequest createCreateTenderRequest(TransactionData transactionData, Context context){
        Preferences preferences = new Preferences(context);
        CreateTenderRequest createTenderRequest = new CreateTenderRequest();
        createTenderRequest.setMerchantAccount(preferences.getMerchantAccount());
        // The merchant account and terminal id come from stored preferences. Every other field is
        // copied from transactionData without any checks here.
        createTenderRequest.setTerminalId(new DevicePreferences(context).getTerminalId());
        createTenderRequest.setReference(transactionData.getMerchantReference());
        createTenderRequest.setShopperReference(transactionData.getShopperReference());
        createTenderRequest.setShopperEmail(transactionData.getShopperEmail());
        createTenderRequest.setTransactionType(transactionData.getTransactionType());
        createTenderRequest.setAmount(transactionData.getAmount());
        createTenderRequest.setGratuityAmount(transactionData.getGratuityAmount());
        createTenderRequest.setTenderOptions(transactionData.getTenderOptions());
        createTenderRequest.setRecurring(transactionData.getRecurring());
        createTenderRequest.setAdditionalData(transactionData.getAdditionalData());
        createTenderRequest.setStore(transactionData.getStore());
        return createTenderRequest;
    }

}
