package com.adyen.services.payment;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

import org.adyen.mvesoap.annotations.HideInWSDL;

/**
 * This Service can be used to process a variety of payments transactions.
 */
@WebService
public interface PaymentService {

    /**
     *
     * The MethodName enumeration lists all the possible methods of this Web Service interface
     *
     */
    public static enum MethodName {authorise, balanceCheck}

    /**
     * Authorises a payment.
     *
     * @param paymentRequest Contains all information to create a payment.
     * @return Response containing all the results from the payment
     */
    @WebMethod
    @WebResult(name = "paymentResult")
    public PaymentResult authorise(@WebParam(name = "paymentRequest") PaymentRequest paymentRequest);

    /**
     * Authorises a 3-D Secure payment.
     *
     * @param paymentRequest3d the request
     * @return the response
     */
    @WebMethod
    @WebResult(name = "paymentResult")
    public PaymentResult authorise3d(@WebParam(name = "paymentRequest3d") PaymentRequest3d paymentRequest3d);

    /**
     * Refunds using the data provided in the request.
     *
     * @param request   the refund request
     * @return response
     */
    @WebMethod
    @WebResult(name = "result")
    public PaymentResult refundWithData(@WebParam(name = "request") PaymentRequest request);

    /**
     * Performs a fraud check for the given payment request.
     *
     * @param paymentRequest The request
     * @return The result of the payment
     */
    @WebMethod
    @WebResult(name = "paymentResult")
    public PaymentResult checkFraud(@WebParam(name = "paymentRequest") PaymentRequest paymentRequest);

    /**
     * Returns the available balance on the card.
     *
     * @param request Contains all information to obtain the balance
     * @return The result of the balance check
     */
    @WebMethod
    @WebResult(name = "response")
    public BalanceCheckResult balanceCheck(@WebParam(name = "request") BalanceCheckRequest request);

    /**
     * Cancels a payment.
     *
     * @param request The cancel request
     * @return The result of the cancel request
     */
    @WebMethod
    @WebResult(name = "cancelResult")
    public ModificationResult cancel(@WebParam(name = "modificationRequest") ModificationRequest request);

    /**
     * Cancels or refunds a payment.
     *
     * @param request The cancel or refund request
     * @return the result of the cancel or refund request
     */
    @WebMethod
    @WebResult(name = "cancelOrRefundResult")
    public ModificationResult cancelOrRefund(@WebParam(name = "modificationRequest") ModificationRequest request);

    /**
     * Captures a payment.
     *
     * @param request contains the details for capturing a payment.
     * @return The result of capturing a payment.
     */
    @WebMethod
    @WebResult(name = "captureResult")
    public ModificationResult capture(@WebParam(name = "modificationRequest") ModificationRequest request);

    /**
     * Refunds a payment.
     *
     * @param request Request with details of payment which should be refunded.
     * @return The result of the refund.
     */
    @WebMethod
    @WebResult(name = "refundResult")
    public ModificationResult refund(@WebParam(name = "modificationRequest") ModificationRequest request);


    /**
     * Performs a direct debit.
     *
     * @param directDebitRequest Request containing details of the directDebit.
     * @return Response containing the details of this request.
     */

    @WebMethod
    @WebResult(name = "response")
    public DirectDebitResponse directdebit(@WebParam(name = "request") DirectDebitRequest directDebitRequest);

    /**
     * Performs an address check.
     *
     * @param request an address check request.
     * @return an address check result.
     */
    @WebMethod
    @HideInWSDL
    @WebResult(name = "response")
    public AddressCheckResult addressCheck(@WebParam(name = "request") AddressCheckRequest request);

    /**
     * Performs a fund transfer.
     *
     * @param request the request with necessary payment fields.
     * @return the response
     */
    @WebMethod
    @WebResult(name = "result")
    public FundTransferResult fundTransfer(@WebParam(name = "request") FundTransferRequest request);

    /**
     * Authorises a referred payment.
     *
     * @param request the modification request
     * @return the modification result
     */
    @WebMethod
    @WebResult(name = "authoriseReferralResult")
    public ModificationResult authoriseReferral(@WebParam(name = "modificationRequest") ModificationRequest request);
}
