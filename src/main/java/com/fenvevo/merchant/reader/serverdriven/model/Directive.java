package com.fenvevo.merchant.reader.serverdriven.model;

/**
 * A server-driven step of the reader flow. Api names the server API that a step's call goes to
 * (EndpointResolver maps it to a base URL and a path).
 */
public class Directive {

    public enum Api {
        TRIANGLE,
        TXGW,
        TXGW_PINPLUS_READER,
        TXGW_READER_FW,
        TXGW_STONE_PAYMENT,
        TXGW_MANUAL_ENTRY
    }
}
