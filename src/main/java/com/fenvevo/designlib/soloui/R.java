package com.fenvevo.designlib.soloui;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int SumUpSoloTextCaption = 2130968582;
        public static int SumUpSoloTextHeadline2Regular = 2130968583;
        public static int SumUpSoloTextHeadline3Regular = 2130968584;
        public static int SumUpSoloTextHeadline4Regular = 2130968585;
        public static int SumUpSoloTextHeadline5 = 2130968586;
        public static int sumupButtonSoloBigSubtleText = 2130970385;
        public static int sumupButtonType = 2130970394;

        private attr() {
        }
    }

    public static final class color {
        public static int sumup_btn_solo_nano_colors = 2131101187;
        public static int sumup_solo_black = 2131101250;
        public static int sumup_solo_black_alpha_40 = 2131101251;
        public static int sumup_solo_black_alpha_80 = 2131101252;
        public static int sumup_solo_black_on_white_20 = 2131101253;
        public static int sumup_solo_n_200 = 2131101254;
        public static int sumup_solo_n_300 = 2131101255;
        public static int sumup_solo_n_400 = 2131101256;
        public static int sumup_solo_n_400_on_white_20 = 2131101257;

        private color() {
        }
    }

    public static final class dimen {
        public static int solo_ui_button_big_height = 2131166574;
        public static int solo_ui_button_big_margin_horizontal = 2131166575;
        public static int solo_ui_button_big_subtle_text_size = 2131166576;
        public static int solo_ui_button_big_text_size = 2131166577;
        public static int solo_ui_button_corner_radius = 2131166578;
        public static int solo_ui_button_focus_stroke_size = 2131166579;
        public static int solo_ui_button_height_giga = 2131166580;
        public static int solo_ui_button_height_kilo = 2131166581;
        public static int solo_ui_button_max_width = 2131166582;
        public static int solo_ui_button_nano_icon_size = 2131166583;
        public static int solo_ui_button_nano_padding = 2131166584;
        public static int solo_ui_button_nano_text_margin = 2131166585;
        public static int solo_ui_button_nano_text_size = 2131166586;
        public static int solo_ui_button_stroke_size = 2131166587;
        public static int solo_ui_text_badge_label_line_spacing = 2131166588;
        public static int solo_ui_text_badge_label_size = 2131166589;
        public static int solo_ui_text_body_1_line_spacing = 2131166590;
        public static int solo_ui_text_body_1_size = 2131166591;
        public static int solo_ui_text_body_2_line_spacing = 2131166592;
        public static int solo_ui_text_body_2_size = 2131166593;
        public static int solo_ui_text_caption_line_spacing = 2131166594;
        public static int solo_ui_text_caption_size = 2131166595;
        public static int solo_ui_text_headline_1_line_spacing = 2131166596;
        public static int solo_ui_text_headline_1_size = 2131166597;
        public static int solo_ui_text_headline_2_line_spacing = 2131166598;
        public static int solo_ui_text_headline_2_size = 2131166599;
        public static int solo_ui_text_headline_3_line_spacing = 2131166600;
        public static int solo_ui_text_headline_3_size = 2131166601;
        public static int solo_ui_text_headline_4_line_spacing = 2131166602;
        public static int solo_ui_text_headline_4_size = 2131166603;
        public static int solo_ui_text_headline_5_line_spacing = 2131166604;
        public static int solo_ui_text_headline_5_size = 2131166605;
        public static int solo_ui_text_interactive_label_1_line_spacing = 2131166606;
        public static int solo_ui_text_interactive_label_1_size = 2131166607;
        public static int solo_ui_text_interactive_label_2_line_spacing = 2131166608;
        public static int solo_ui_text_interactive_label_2_size = 2131166609;
        public static int solo_ui_text_large_amount_input_line_spacing = 2131166610;
        public static int solo_ui_text_large_amount_input_size = 2131166611;
        public static int solo_ui_text_large_amount_line_spacing = 2131166612;
        public static int solo_ui_text_large_amount_size = 2131166613;
        public static int solo_ui_text_link_1_line_spacing = 2131166614;
        public static int solo_ui_text_link_1_size = 2131166615;
        public static int solo_ui_text_link_2_line_spacing = 2131166616;
        public static int solo_ui_text_link_2_size = 2131166617;
        public static int solo_ui_text_sub_headline_line_spacing = 2131166618;
        public static int solo_ui_text_sub_headline_size = 2131166619;

        private dimen() {
        }
    }

    public static final class id {
        public static int tv_text_main = 2131429994;
        public static int tv_text_subtle = 2131429995;

        private id() {
        }
    }

    public static final class layout {
        public static int sumup_solo_ui_button_layout = 2131624506;

        private layout() {
        }
    }

    public static final class style {
        public static int SoloUITheme = 2132083373;
        public static int SoloUIThemeBase = 2132083376;
        public static int SoloUITheme_ActionBarNoShadow = 2132083374;
        public static int SoloUITheme_NoActionBar = 2132083375;
        public static int SumUpSoloContextualBottomNavigationLabel = 2132083459;
        public static int SumUpSoloNotificationDescription = 2132083460;
        public static int SumUpSoloNotificationTitle = 2132083461;
        public static int SumUpSoloTextBadgeLabel = 2132083462;
        public static int SumUpSoloTextBadgeLabel_Inverse = 2132083463;
        public static int SumUpSoloTextBody = 2132083464;
        public static int SumUpSoloTextBody_1 = 2132083465;
        public static int SumUpSoloTextBody_1_Error = 2132083466;
        public static int SumUpSoloTextBody_1_Highlight = 2132083467;
        public static int SumUpSoloTextBody_1_Subtle = 2132083468;
        public static int SumUpSoloTextBody_1_Success = 2132083469;
        public static int SumUpSoloTextBody_2 = 2132083470;
        public static int SumUpSoloTextBody_2_Error = 2132083471;
        public static int SumUpSoloTextBody_2_Highlight = 2132083472;
        public static int SumUpSoloTextBody_2_Highlight_Inverse = 2132083473;
        public static int SumUpSoloTextBody_2_Highlight_Subtle = 2132083474;
        public static int SumUpSoloTextBody_2_Inverse = 2132083475;
        public static int SumUpSoloTextBody_2_Subtle = 2132083476;
        public static int SumUpSoloTextBody_2_Success = 2132083477;
        public static int SumUpSoloTextCaption = 2132083478;
        public static int SumUpSoloTextHeadline = 2132083479;
        public static int SumUpSoloTextHeadline_1 = 2132083480;
        public static int SumUpSoloTextHeadline_1_Inverse = 2132083481;
        public static int SumUpSoloTextHeadline_2 = 2132083482;
        public static int SumUpSoloTextHeadline_2_Inverse = 2132083483;
        public static int SumUpSoloTextHeadline_2_Regular = 2132083484;
        public static int SumUpSoloTextHeadline_3 = 2132083485;
        public static int SumUpSoloTextHeadline_3_Regular = 2132083486;
        public static int SumUpSoloTextHeadline_4 = 2132083487;
        public static int SumUpSoloTextHeadline_4_Inverse = 2132083488;
        public static int SumUpSoloTextHeadline_4_Regular = 2132083489;
        public static int SumUpSoloTextHeadline_5 = 2132083490;
        public static int SumUpSoloTextHeadline_5_Inverse = 2132083491;
        public static int SumUpSoloTextInteractiveLabel = 2132083492;
        public static int SumUpSoloTextInteractiveLabel_1 = 2132083493;
        public static int SumUpSoloTextInteractiveLabel_1_Highlight = 2132083494;
        public static int SumUpSoloTextInteractiveLabel_2 = 2132083495;
        public static int SumUpSoloTextInteractiveLabel_2_Highlight = 2132083496;
        public static int SumUpSoloTextLargeAmount = 2132083497;
        public static int SumUpSoloTextLargeAmountInput = 2132083498;
        public static int SumUpSoloTextLink = 2132083499;
        public static int SumUpSoloTextLink_1 = 2132083500;
        public static int SumUpSoloTextLink_2 = 2132083501;
        public static int SumUpSoloTextSubheadline = 2132083502;

        private style() {
        }
    }

    public static final class styleable {
        public static int SumUpButtonSoloBig_android_enabled = 0;
        public static int SumUpButtonSoloBig_android_text = 1;
        public static int SumUpButtonSoloBig_sumupButtonSoloBigSubtleText = 2;
        public static int SumUpButtonSoloBig_sumupButtonType = 3;
        public static int[] SumUpButtonSoloBig = {16842766, 16843087, R.attr.sumupButtonSoloBigSubtleText, R.attr.sumupButtonType};

        private styleable() {
        }
    }
}
