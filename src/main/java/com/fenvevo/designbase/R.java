package com.fenvevo.designbase;

/** Resource ids of this library (pinned in res/values/public.xml through tools/public-ids.py). */
public final class R {
    private R() {
    }

    public static final class bool {
        public static int isTablet = 0x7f054e01;

        private bool() {
        }
    }
}
