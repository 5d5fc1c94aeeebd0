package com.adyen.services.payment;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.soap.MTOM;

/**
 * This service allows clients to generate Boleto Bancario.
 */
@MTOM
@WebService
public interface BoletoBancarioService {
    /**
     * The MethodName enumeration lists all the possible methods of this Web Service interface
     */
    public static enum MethodName {
        /**
         * Each constant spells a web method of this interface exactly, so adding or renaming a
         * method means adding or renaming its constant here.
         */
        generateBoletoBancario
    }

    /**
     * Generates a Boleto Bancario.
     *
     * @param request A request with details to create a Boleto.
     * @return the response for the generated Boleto
     */
    @WebMethod
    @WebResult(name = "response")
    BoletoBancarioResponse generateBoletoBancario(@WebParam(name = "request") BoletoBancarioRequest request);

}
