package com.fenvevo.base.common;

/** Resource ids of this library (pinned in res/values/public.xml through tools/public-ids.py). */
public final class R {
    private R() {
    }

    public static final class attr {
        public static int colorAccent = 0x7f044f03;

        private attr() {
        }
    }

    public static final class drawable {
        public static int vector_permission_camera_explanation = 0x7f084e78;
        public static int vector_permission_contacts_explanation = 0x7f084e79;
        public static int vector_permission_location_explanation = 0x7f084e7a;
        public static int vector_permission_nearby_devices_explanation = 0x7f084e7b;
        public static int vector_permission_notification_explanation = 0x7f084e7c;
        public static int vector_permission_storage_explanation = 0x7f084e7d;

        private drawable() {
        }
    }

    public static final class string {
        public static int sumup_camera_permission_request_text = 0x7f144e23;
        public static int sumup_contacts_permission_request_title = 0x7f144e24;
        public static int sumup_external_storage_permission_request_text = 0x7f144e25;
        public static int sumup_label_external_storage = 0x7f144e26;
        public static int sumup_location_permission_request_text = 0x7f144e27;
        public static int sumup_location_permission_request_title = 0x7f144e28;
        public static int sumup_location_services_message = 0x7f145314;
        public static int sumup_location_services_title = 0x7f145315;
        public static int sumup_nearby_devices_permission_request_text = 0x7f144e29;
        public static int sumup_nearby_devices_permission_request_title = 0x7f144e2a;
        public static int sumup_picture_provider_authority = 0x7f144e22;
        public static int sumup_verification_camera_permission_request_title = 0x7f144e2b;

        private string() {
        }
    }

    public static final class style {
        public static int SumUpTheme = 0x7f154e0d;

        private style() {
        }
    }

    public static final class id {
        public static int fragment_container = 0x7f0b6742;

        private id() {
        }
    }
}
