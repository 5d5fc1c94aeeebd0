package com.fenvevo.identity;

/** Resource ids of this library (pinned in res/values/public.xml through tools/public-ids.py). */
public final class R {
    private R() {
    }

    public static final class id {
        public static int btn_ok = 0x7f0b0c00;
        public static int container = 0x7f0b020f;
        public static int countriesList = 0x7f0b0c02;
        public static int description = 0x7f0b025e;
        public static int noChangeLater = 0x7f0b0565;
        public static int scroll_view = 0x7f0b07e6;
        public static int teIP = 0x7f0b08eb;
        public static int tePIN = 0x7f0b08ed;
        public static int tePUK = 0x7f0b08ee;
        public static int teSharedSecret = 0x7f0b08f2;
        public static int teTAPIN = 0x7f0b08f3;
        public static int teTSEID = 0x7f0b08f5;
        public static int title = 0x7f0b09db;

        private id() {
        }
    }
}
