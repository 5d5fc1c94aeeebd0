// Stand-in for the printer SDK's connection status of the German fiscal element.
package com.epson.epos2.germanyfiscalelement;

public class GermanyFiscalElementStatusInfo {
    private final int connection;

    GermanyFiscalElementStatusInfo(int connection) {
        this.connection = connection;
    }

    /** 1 while connected, 0 otherwise. */
    public int getConnection() {
        return connection;
    }
}
