// Stand-in for the printer SDK's listener for answers of the German fiscal element (TSE).
package com.epson.epos2.germanyfiscalelement;

public interface ReceiveListener {
    void onGfeReceive(GermanyFiscalElement germanyFiscalElement, int code, String data);
}
