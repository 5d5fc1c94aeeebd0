package com.fenvevo.tts;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int btn_accessibility_start_background = 0x7f080e91;
        public static int btn_tts_playing_background = 0x7f080e9f;
        public static int btn_tts_replay_background = 0x7f080ea0;
        public static int ic_accessibility = 0x7f08102d;
        public static int ic_speaker = 0x7f0814eb;
        public static int ic_stop = 0x7f0814ee;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_start = 0x7f0b016d;
        public static int btn_tts = 0x7f0b0170;
        public static int progress = 0x7f0b0736;

        private id() {
        }
    }

    public static final class layout {
        public static int text_to_speech_button_view = 0x7f0e0247;

        private layout() {
        }
    }

}
