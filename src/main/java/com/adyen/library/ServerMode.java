/*
 * Lists the server modes. getServerModeByName matches a name ignoring case and returns LIVE for
 * null or any unknown name, e.g. "beta" gives BETA and "prod" gives LIVE.
 */
package com.adyen.library;

/**
 * Specifies the server mode used by the application.
 *
 */
public enum ServerMode {
    DEV, TEST, BETA, LIVE;

    public static ServerMode getServerModeByName(String name) {
        if(name!=null) {
            if(LIVE.name().equalsIgnoreCase(name)) {
                return LIVE;
            } else if(DEV.name().equalsIgnoreCase(name)) {
                return DEV;
            } else if(TEST.name().equalsIgnoreCase(name)) {
                return TEST;
            } else if(BETA.name().equalsIgnoreCase(name)) {
                return BETA;
            }
        }
        return LIVE;
    }
}
