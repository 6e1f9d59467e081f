package androidx.fragment;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fragment_fast_out_extra_slow_in = 2130771998;

        private anim() {
        }
    }

    public static final class animator {
        public static int fragment_close_enter = 2130837507;
        public static int fragment_close_exit = 2130837508;
        public static int fragment_fade_enter = 2130837509;
        public static int fragment_fade_exit = 2130837510;
        public static int fragment_open_enter = 2130837511;
        public static int fragment_open_exit = 2130837512;

        private animator() {
        }
    }

    public static final class attr {
        public static int alpha = 2130903083;
        public static int font = 2130903419;
        public static int fontProviderAuthority = 2130903421;
        public static int fontProviderCerts = 2130903422;
        public static int fontProviderFetchStrategy = 2130903423;
        public static int fontProviderFetchTimeout = 2130903424;
        public static int fontProviderPackage = 2130903425;
        public static int fontProviderQuery = 2130903426;
        public static int fontStyle = 2130903428;
        public static int fontVariationSettings = 2130903429;
        public static int fontWeight = 2130903430;
        public static int ttcIndex = 2130903963;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131034427;
        public static int notification_icon_bg_color = 2131034428;
        public static int ripple_material_light = 2131034445;
        public static int secondary_text_default_material_light = 2131034447;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131099758;
        public static int compat_button_inset_vertical_material = 2131099759;
        public static int compat_button_padding_horizontal_material = 2131099760;
        public static int compat_button_padding_vertical_material = 2131099761;
        public static int compat_control_corner_material = 2131099762;
        public static int compat_notification_large_icon_max_height = 2131099763;
        public static int compat_notification_large_icon_max_width = 2131099764;
        public static int notification_action_icon_size = 2131100071;
        public static int notification_action_text_size = 2131100072;
        public static int notification_big_circle_margin = 2131100073;
        public static int notification_content_margin_start = 2131100074;
        public static int notification_large_icon_height = 2131100075;
        public static int notification_large_icon_width = 2131100076;
        public static int notification_main_column_padding_top = 2131100077;
        public static int notification_media_narrow_margin = 2131100078;
        public static int notification_right_icon_size = 2131100079;
        public static int notification_right_side_padding_top = 2131100080;
        public static int notification_small_icon_background_padding = 2131100081;
        public static int notification_small_icon_size_as_large = 2131100082;
        public static int notification_subtext_size = 2131100083;
        public static int notification_top_pad = 2131100084;
        public static int notification_top_pad_large_text = 2131100085;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131165638;
        public static int notification_bg = 2131165639;
        public static int notification_bg_low = 2131165640;
        public static int notification_bg_low_normal = 2131165641;
        public static int notification_bg_low_pressed = 2131165642;
        public static int notification_bg_normal = 2131165643;
        public static int notification_bg_normal_pressed = 2131165644;
        public static int notification_icon_background = 2131165645;
        public static int notification_template_icon_bg = 2131165646;
        public static int notification_template_icon_low_bg = 2131165647;
        public static int notification_tile_bg = 2131165648;
        public static int notify_panel_notification_icon_bg = 2131165649;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131230735;
        public static int accessibility_custom_action_0 = 2131230736;
        public static int accessibility_custom_action_1 = 2131230737;
        public static int accessibility_custom_action_10 = 2131230738;
        public static int accessibility_custom_action_11 = 2131230739;
        public static int accessibility_custom_action_12 = 2131230740;
        public static int accessibility_custom_action_13 = 2131230741;
        public static int accessibility_custom_action_14 = 2131230742;
        public static int accessibility_custom_action_15 = 2131230743;
        public static int accessibility_custom_action_16 = 2131230744;
        public static int accessibility_custom_action_17 = 2131230745;
        public static int accessibility_custom_action_18 = 2131230746;
        public static int accessibility_custom_action_19 = 2131230747;
        public static int accessibility_custom_action_2 = 2131230748;
        public static int accessibility_custom_action_20 = 2131230749;
        public static int accessibility_custom_action_21 = 2131230750;
        public static int accessibility_custom_action_22 = 2131230751;
        public static int accessibility_custom_action_23 = 2131230752;
        public static int accessibility_custom_action_24 = 2131230753;
        public static int accessibility_custom_action_25 = 2131230754;
        public static int accessibility_custom_action_26 = 2131230755;
        public static int accessibility_custom_action_27 = 2131230756;
        public static int accessibility_custom_action_28 = 2131230757;
        public static int accessibility_custom_action_29 = 2131230758;
        public static int accessibility_custom_action_3 = 2131230759;
        public static int accessibility_custom_action_30 = 2131230760;
        public static int accessibility_custom_action_31 = 2131230761;
        public static int accessibility_custom_action_4 = 2131230762;
        public static int accessibility_custom_action_5 = 2131230763;
        public static int accessibility_custom_action_6 = 2131230764;
        public static int accessibility_custom_action_7 = 2131230765;
        public static int accessibility_custom_action_8 = 2131230766;
        public static int accessibility_custom_action_9 = 2131230767;
        public static int action_container = 2131230776;
        public static int action_divider = 2131230778;
        public static int action_image = 2131230779;
        public static int action_text = 2131230786;
        public static int actions = 2131230787;
        public static int async = 2131230824;
        public static int blocking = 2131230838;
        public static int chronometer = 2131230908;
        public static int dialog_button = 2131230956;
        public static int forever = 2131231013;
        public static int fragment_container_view_tag = 2131231014;
        public static int icon = 2131231031;
        public static int icon_group = 2131231032;
        public static int info = 2131231041;
        public static int italic = 2131231047;
        public static int line1 = 2131231083;
        public static int line3 = 2131231084;
        public static int normal = 2131231382;
        public static int notification_background = 2131231383;
        public static int notification_main_column = 2131231384;
        public static int notification_main_column_container = 2131231385;
        public static int right_icon = 2131231434;
        public static int right_side = 2131231435;
        public static int special_effects_controller_view_tag = 2131231490;
        public static int tag_accessibility_actions = 2131231515;
        public static int tag_accessibility_clickable_spans = 2131231516;
        public static int tag_accessibility_heading = 2131231517;
        public static int tag_accessibility_pane_title = 2131231518;
        public static int tag_screen_reader_focusable = 2131231522;
        public static int tag_transition_group = 2131231524;
        public static int tag_unhandled_key_event_manager = 2131231525;
        public static int tag_unhandled_key_listeners = 2131231526;
        public static int text = 2131231532;
        public static int text2 = 2131231533;
        public static int time = 2131231557;
        public static int title = 2131231558;
        public static int view_tree_lifecycle_owner = 2131231636;
        public static int view_tree_saved_state_registry_owner = 2131231638;
        public static int view_tree_view_model_store_owner = 2131231639;
        public static int visible_removing_fragment_view_tag = 2131231641;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131296287;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 2131427369;
        public static int notification_action = 2131427556;
        public static int notification_action_tombstone = 2131427557;
        public static int notification_template_custom_big = 2131427564;
        public static int notification_template_icon_group = 2131427565;
        public static int notification_template_part_chronometer = 2131427569;
        public static int notification_template_part_time = 2131427570;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131755485;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131820911;
        public static int TextAppearance_Compat_Notification_Info = 2131820912;
        public static int TextAppearance_Compat_Notification_Line2 = 2131820914;
        public static int TextAppearance_Compat_Notification_Time = 2131820917;
        public static int TextAppearance_Compat_Notification_Title = 2131820919;
        public static int Widget_Compat_NotificationActionContainer = 2131821155;
        public static int Widget_Compat_NotificationActionText = 2131821156;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        public static int FragmentContainerView_android_name = 0;
        public static int FragmentContainerView_android_tag = 1;
        public static int Fragment_android_id = 1;
        public static int Fragment_android_name = 0;
        public static int Fragment_android_tag = 2;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130903083, 2130903507};
        public static int[] FontFamily = {2130903421, 2130903422, 2130903423, 2130903424, 2130903425, 2130903426, 2130903427};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903419, 2130903428, 2130903429, 2130903430, 2130903963};
        public static int[] Fragment = {16842755, 16842960, 16842961};
        public static int[] FragmentContainerView = {16842755, 16842961};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
