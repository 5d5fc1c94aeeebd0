package com.adyen.services.payment;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 *
 * The IdealService provides the methods for iDEAL payments.
 *
 */
@WebService
public interface IdealService {
    
    /**
     * The MethodName enumeration lists all the possible methods of this Web Service interface
     */
    public static enum MethodName {retrieveIdealIssuerList, beginIdealPayment, retrieveStatusIdealPayment}
    
    /**
     * Returns the list of iDEAL banks.
     * @see IdealIssuer
     *
     * @return the list of iDEAL banks
     */
    @WebMethod
    @WebResult(name = "idealIssuerList")
    public List<IdealIssuer> retrieveIdealIssuerList();
    
    /**
     * Begins an iDEAL payment.
     *
     * @param request the request with necessary payment fields.
     * @return the response
     */
    @WebMethod
    @WebResult(name = "response")
    public BeginIdealResponse beginIdealPayment(@WebParam(name = "request") BeginIdealRequest request);
    
    /**
     * Retrieves the status of an iDEAL payment.
     *
     * @param request the request for obtaining the payment status
     * @return the response containing the payment status
     */
    @WebMethod
    @WebResult(name = "response")
    public StatusIdealResponse retrieveStatusIdealPayment(@WebParam(name = "request") StatusIdealRequest request);
    
}
