package com.fenvevo.designlib.compose;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int sumup_tooltip_arrow = 2131238268;

        private drawable() {
        }
    }
}
