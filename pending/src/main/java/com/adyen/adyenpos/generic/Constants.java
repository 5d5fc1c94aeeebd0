/*
 * Holds application-wide constants (log tag prefix, library and proxy header values, date pattern,
 * timeout) and picks the server endpoints. The getters start from a live URL and replace it with a
 * Test, Beta or Dev URL depending on the server mode reported by LibraryReal's library. If that
 * lookup throws NotYetRegisteredException, the exception is ignored and the live URL is returned.
 * The host-name helpers parse the mode-dependent register and sync URLs. The public PSP_*
 * constants are fixed live values and do not follow the server mode, so code that must respect the
 * mode should call the getters.
 */
package com.adyen.adyenpos.generic;

import android.net.Uri;

import com.adyen.library.exceptions.NotYetRegisteredException;
import com.adyen.library.real.LibraryReal;

/**
 * Holder for constants throughout the application
 */
public class Constants {

    /**
     * Private base URLs that the live defaults and the Test URLs are built from.
     */
    private static final String PAYMENT_TEST_BASE_URL = "https://payment-test.example";
    private static final String SYNC_TEST_BASE_URL = "https://sync-test.example";
    private static final String PAYMENT_LIVE_BASE_URL = "https://payment-live.example";
    private static final String SYNC_LIVE_BASE_URL = "https://sync-live.example";

    /**
     * Prefix used to distinguish log messages
     */
    public static final String LOG_TAG_PREFIX = "adyen-lib-";
    /**
     * Default/basic header for an android checkout library
     */
    public static final String LIB_HEADER_CONTENT = "android-lib-1.24.6";
    /**
     * Header key for the proxy library header
     */
    public static final String LIB_PROXY_HEADER_KEY = "X-Adyen-libproxy";
    /**
     * Header content for the proxy library
     */
    public static final String PROXY_HEADER_CONTENT = "android-proxy-1.24.6";
    /**
     * The server date format
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * The UTF8 encoding name
     */
    public static final String UTF8 = "UTF8";
    /**
     * The device timeout value
     */
    public static final int DEVICE_TIMEOUT = 60;
    /**
     * The live register URL
     */
    public static final String PSP_REGISTER_URL = "https://sync-live.example/ca/servlet/soap/PosRegistration/v4";
    /**
     * The live sync URL
     */
    public static final String PSP_SYNC_URL = "https://sync-live.example/pal/servlet/soap/PosRegisterSync/v6";
    /**
     * The live PSP POS Url
     */
    public static final String PSP_POS_URL = "https://payment-live.example/pal/servlet/soap/Pos";
    /**
     * The live payment Url
     */
    public static final String PSP_PAYMENT_URL = "https://payment-live.example/pal/servlet/soap/Payment";
    /**
     * The live cash payment Url
     */
    public static final String PSP_CASH_PAYMENT_URL = "https://payment-live.example/pal/servlet/CustomPayment";

    /**
     * Returns only the host part of the current register URL, without scheme or path, as parsed by
     * android.net.Uri.
     */
    public static String getCaHostName() {
        String url = getPspRegisterUrl();
        return url != null ? Uri.parse(url).getHost() : null;
    }

    /**
     * Same as getCaHostName, but for the current sync URL.
     */
    public static String getPalHostName() {
        String url = getPspSyncUrl();
        return url != null ? Uri.parse(url).getHost() : null;
    }

    /**
     * Starts from the live register URL and replaces it for TEST, BETA and DEV; any other mode
     * keeps the live value.
     */
    public static String getPspRegisterUrl() {
        String registerUrl = Constants.SYNC_LIVE_BASE_URL + "/ca/servlet/soap/PosRegistration/v4";
        try {
            switch (LibraryReal.getLib().getServerMode()) {
                case TEST:
                    registerUrl = Test.PSP_REGISTER_URL; //PSP TEST
                    break;
                case BETA:
                    registerUrl = Beta.PSP_REGISTER_URL; //PSP BETA
                    break;
                case DEV:
                    registerUrl = Dev.PSP_REGISTER_URL; //PSP DEVEL
                    break;
                default:
                    break;
            }
        } catch (NotYetRegisteredException e) {

        }
        // If the mode lookup threw, this is still the live default set above.
        return registerUrl;
    }

    /**
     * Mode-dependent sync URL, chosen in the same way as getPspRegisterUrl; the live value is kept
     * for other modes or when the library is not yet registered.
     */
    public static String getPspSyncUrl() {
        String URL = Constants.SYNC_LIVE_BASE_URL + "/pal/servlet/soap/PosRegisterSync/v6";
        try {
            switch (LibraryReal.getLib().getServerMode()) {
                case TEST:
                    URL = Test.PSP_SYNC_URL; //PSP TEST
                    break;
                case BETA:
                    URL = Beta.PSP_SYNC_URL; //PSP BETA
                    break;
                case DEV:
                    URL = Dev.PSP_SYNC_URL; //PSP DEVEL
                    break;
                default:
                    break;
            }
        } catch (NotYetRegisteredException e) {

        }
        return URL;
    }

    /**
     * Mode-dependent POS URL; the live default holds for unmatched modes and for
     * NotYetRegisteredException.
     */
    public static String getPspPosUrl() {
        String cUrl = Constants.PAYMENT_LIVE_BASE_URL + "/pal/servlet/soap/Pos";
        try {
            switch (LibraryReal.getLib().getServerMode()) {
                case TEST:
                    cUrl = Test.PSP_POS_URL;          //PSP TEST
                    break;
                case BETA:
                    cUrl = Beta.PSP_POS_URL;          //PSP BETA
                    break;
                case DEV:
                    cUrl = Dev.PSP_POS_URL;           //PSP DEVEL
                    break;
                default:
                    break;
            }

        } catch (NotYetRegisteredException e) {

        }
        return cUrl;
    }

    /**
     * Mode-dependent payment URL, chosen by the same switch pattern as the getters above.
     */
    public static String getPspPaymentUrl() {
        String cUrl = Constants.PAYMENT_LIVE_BASE_URL + "/pal/servlet/soap/Payment";
        try {
            switch (LibraryReal.getLib().getServerMode()) {
                case TEST:
                    cUrl = Test.PSP_PAYMENT_URL;           //PSP TEST
                    break;
                case BETA:
                    cUrl = Beta.PSP_PAYMENT_URL;           //PSP BETA
                    break;
                case DEV:
                    cUrl = Dev.PSP_PAYMENT_URL;             //PSP DEVEL
                    break;
                default:
                    break;
            }

        } catch (NotYetRegisteredException e) {

        }
        return cUrl;
    }

    /**
     * Mode-dependent cash payment URL. Beta and Dev declare no cash constant, and those branches
     * take their PSP_PAYMENT_URL. The default branch sets the live value again.
     */
    public static String getPspCashPaymentUrl() {
        String cUrl = Constants.PAYMENT_LIVE_BASE_URL + "/pal/servlet/CustomPayment";
        try {
            switch (LibraryReal.getLib().getServerMode()) {
                case TEST:
                    cUrl = Test.PSP_CASH_PAYMENT_URL;      //PSP TEST
                    break;
                case BETA:
                    cUrl = Beta.PSP_PAYMENT_URL;           //PSP BETA
                    break;
                case DEV:
                    cUrl = Dev.PSP_PAYMENT_URL;             //PSP DEVEL
                    break;
                default:
                    cUrl = Constants.PAYMENT_LIVE_BASE_URL + "/pal/servlet/CustomPayment";
                    break;
            }

        } catch (NotYetRegisteredException e) {

        }
        return cUrl;
    }

    /**
     * The Test, Beta and Dev classes are inner, non-static classes, but they are only read through
     * their static final compile-time constants, so no Constants instance is needed.
     */
    public class Test {

        //--------------------------------------------------------------------------------------//
        // TEST SETTINGS
        //--------------------------------------------------------------------------------------//

        // POS TEST
        public static final String PSP_REGISTER_URL = "https://ca-test.example/ca/servlet/soap/PosRegistration/v4";
        /**
         * Test sync, POS, payment and cash URLs are built from the private test base URLs, while
         * the register URL uses its own host.
         */
        public static final String PSP_SYNC_URL = Constants.SYNC_TEST_BASE_URL + "/pal/servlet/soap/PosRegisterSync/v6";
        public static final String PSP_POS_URL = Constants.PAYMENT_TEST_BASE_URL + "/pal/servlet/soap/Pos";
        public static final String PSP_PAYMENT_URL = Constants.PAYMENT_TEST_BASE_URL + "/pal/servlet/soap/Payment";
        public static final String PSP_CASH_PAYMENT_URL = Constants.PAYMENT_TEST_BASE_URL + "/pal/servlet/CustomPayment";
    }

    public class Beta {

        //--------------------------------------------------------------------------------------//
        // BETA SETTINGS
        //--------------------------------------------------------------------------------------//

        public static final String PSP_REGISTER_URL = "https://ca-beta.example/ca/servlet/soap/PosRegistration/v4";   //POS
        /**
         * Beta sync, POS and payment URLs share one host, which is separate from the register
         * host.
         */
        public static final String PSP_SYNC_URL = "https://pal-beta.example/pal/servlet/soap/PosRegisterSync/v6";      //POS
        public static final String PSP_POS_URL = "https://pal-beta.example/pal/servlet/soap/Pos";
        public static final String PSP_PAYMENT_URL = "https://pal-beta.example/pal/servlet/soap/Payment";              //POS
    }

    public class Dev {

        //--------------------------------------------------------------------------------------//
        // DEVELOPMENT SETTINGS
        //--------------------------------------------------------------------------------------//

        public static final String PSP_REGISTER_URL = "https://posdev.example/ca/servlet/soap/PosRegistration/v4";      //POS
        /**
         * All Dev endpoints share a single development host.
         */
        public static final String PSP_SYNC_URL = "https://posdev.example/pal/servlet/soap/PosRegisterSync/v6";      //POS
        public static final String PSP_POS_URL = "https://posdev.example/pal/servlet/soap/Pos";
        public static final String PSP_PAYMENT_URL = "https://posdev.example/pal/servlet/soap/Payment";
    }
}
