/*
 * Maps identifier names to fixed int values through 654 public static final int constants, and has
 * no methods, no mutable state and no required call order. Callers only read the fields. The names
 * run in character-code order, with uppercase letters before lowercase ones and '_' between them.
 * The values rise by exactly one in that same order, from 0x7f090000 for ALT to 0x7f09028d for
 * wrap_content. As a result every value is distinct, and the low bits of a value give its entry's
 * position in the sorted list.
 */
package com.soltavex.greenbattery;

/**
 * Declared final, with a private constructor, so no class can subclass or instantiate it. It
 * serves purely as a namespace for the constants. Each field is a static final int set from a
 * literal, so Java treats it as a compile-time constant. The compiler copies its value into every
 * class that reads it, and the field may be used as a switch case label. Changing a value here
 * therefore has no effect on callers already compiled against the old one until they are rebuilt.
 */
public final class R$id {
    /**
     * The six all-uppercase names come first because ordering is by character code, not by
     * case-folded spelling. 'S' in SYM is 0x53, below 'a' at 0x61, so SYM takes 0x7f090005 and
     * about follows directly at 0x7f090006.
     */
    public static final int ALT = 0x7f090000;
    public static final int CTRL = 0x7f090001;
    public static final int FUNCTION = 0x7f090002;
    public static final int META = 0x7f090003;
    public static final int SHIFT = 0x7f090004;
    public static final int SYM = 0x7f090005;
    public static final int about = 0x7f090006;
    public static final int about_logo_imageview = 0x7f090007;
    /**
     * accessibility_action_clickable_span precedes the custom-action run because, at the first
     * differing character, 'a' in "action" is below 'c' in "custom".
     */
    public static final int accessibility_action_clickable_span = 0x7f090008;
    /**
     * The 32 custom-action ids carry suffixes 0 to 31 and sort as text rather than as numbers. _1
     * gets 0x7f09000a, then _10 through _19 take 0x7f09000b to 0x7f090014, and only after them
     * does _2 get 0x7f090015. The value for suffix n therefore cannot be computed as the value of
     * _0 plus n. For n = 2 that sum gives 0x7f09000b, which belongs to _10.
     */
    public static final int accessibility_custom_action_0 = 0x7f090009;
    public static final int accessibility_custom_action_1 = 0x7f09000a;
    public static final int accessibility_custom_action_10 = 0x7f09000b;
    public static final int accessibility_custom_action_11 = 0x7f09000c;
    public static final int accessibility_custom_action_12 = 0x7f09000d;
    public static final int accessibility_custom_action_13 = 0x7f09000e;
    public static final int accessibility_custom_action_14 = 0x7f09000f;
    public static final int accessibility_custom_action_15 = 0x7f090010;
    public static final int accessibility_custom_action_16 = 0x7f090011;
    public static final int accessibility_custom_action_17 = 0x7f090012;
    public static final int accessibility_custom_action_18 = 0x7f090013;
    public static final int accessibility_custom_action_19 = 0x7f090014;
    public static final int accessibility_custom_action_2 = 0x7f090015;
    public static final int accessibility_custom_action_20 = 0x7f090016;
    public static final int accessibility_custom_action_21 = 0x7f090017;
    public static final int accessibility_custom_action_22 = 0x7f090018;
    public static final int accessibility_custom_action_23 = 0x7f090019;
    public static final int accessibility_custom_action_24 = 0x7f09001a;
    public static final int accessibility_custom_action_25 = 0x7f09001b;
    public static final int accessibility_custom_action_26 = 0x7f09001c;
    public static final int accessibility_custom_action_27 = 0x7f09001d;
    public static final int accessibility_custom_action_28 = 0x7f09001e;
    public static final int accessibility_custom_action_29 = 0x7f09001f;
    /**
     * _3 lands after _29 and before _30 and _31, because "3" is a prefix of "30" and a shorter
     * prefix sorts first. That pushes _4 to 0x7f090023, three steps above _3 at 0x7f090020.
     */
    public static final int accessibility_custom_action_3 = 0x7f090020;
    public static final int accessibility_custom_action_30 = 0x7f090021;
    public static final int accessibility_custom_action_31 = 0x7f090022;
    public static final int accessibility_custom_action_4 = 0x7f090023;
    public static final int accessibility_custom_action_5 = 0x7f090024;
    public static final int accessibility_custom_action_6 = 0x7f090025;
    public static final int accessibility_custom_action_7 = 0x7f090026;
    public static final int accessibility_custom_action_8 = 0x7f090027;
    public static final int accessibility_custom_action_9 = 0x7f090028;
    public static final int act_optimize_view = 0x7f090029;
    /**
     * action0 sorts ahead of every action_ name because '0' is 0x30 and '_' is 0x5f. It takes
     * 0x7f09002a, one above act_optimize_view.
     */
    public static final int action0 = 0x7f09002a;
    public static final int action_bar = 0x7f09002b;
    public static final int action_bar_activity_content = 0x7f09002c;
    public static final int action_bar_container = 0x7f09002d;
    public static final int action_bar_root = 0x7f09002e;
    public static final int action_bar_spinner = 0x7f09002f;
    public static final int action_bar_subtitle = 0x7f090030;
    public static final int action_bar_title = 0x7f090031;
    public static final int action_container = 0x7f090032;
    public static final int action_context_bar = 0x7f090033;
    public static final int action_divider = 0x7f090034;
    public static final int action_image = 0x7f090035;
    public static final int action_menu_divider = 0x7f090036;
    public static final int action_menu_presenter = 0x7f090037;
    public static final int action_mode_bar = 0x7f090038;
    public static final int action_mode_bar_stub = 0x7f090039;
    public static final int action_mode_close_button = 0x7f09003a;
    public static final int action_share = 0x7f09003b;
    public static final int action_text = 0x7f09003c;
    /**
     * The actionbar_ names follow the whole action_ run because '_' at 0x5f is below 'b' at 0x62.
     * actionbar_layout_back therefore sits right after action_text at 0x7f09003d.
     */
    public static final int actionbar_layout_back = 0x7f09003d;
    public static final int actionbar_textView_title = 0x7f09003e;
    public static final int actions = 0x7f09003f;
    public static final int active = 0x7f090040;
    public static final int activity_chooser_view_content = 0x7f090041;
    public static final int activity_name = 0x7f090042;
    /**
     * The 28 ad_ names occupy the contiguous span 0x7f090043 to 0x7f09005e. The plain name add
     * comes after all of them at 0x7f09005f, because '_' at 0x5f is below 'd' at 0x64.
     */
    public static final int ad_app_icon = 0x7f090043;
    public static final int ad_button = 0x7f090044;
    public static final int ad_choices_container = 0x7f090045;
    public static final int ad_close = 0x7f090046;
    public static final int ad_container = 0x7f090047;
    public static final int ad_control_button = 0x7f090048;
    public static final int ad_controls_view = 0x7f090049;
    public static final int ad_cover_image_container = 0x7f09004a;
    public static final int ad_detail_text = 0x7f09004b;
    public static final int ad_external_link = 0x7f09004c;
    public static final int ad_headline = 0x7f09004d;
    public static final int ad_icon = 0x7f09004e;
    public static final int ad_icons = 0x7f09004f;
    public static final int ad_launch = 0x7f090050;
    /**
     * ad_native_adChoices_container precedes ad_native_body because 'a' is below 'b'. The
     * uppercase 'C' inside the name plays no part here, since the two names already differ at the
     * first letter after ad_native_.
     */
    public static final int ad_native_adChoices_container = 0x7f090051;
    public static final int ad_native_body = 0x7f090052;
    public static final int ad_native_button = 0x7f090053;
    public static final int ad_native_icon = 0x7f090054;
    public static final int ad_native_image = 0x7f090055;
    public static final int ad_native_tag = 0x7f090056;
    public static final int ad_native_title = 0x7f090057;
    public static final int ad_notification_view = 0x7f090058;
    public static final int ad_parent = 0x7f090059;
    public static final int ad_pics = 0x7f09005a;
    public static final int ad_presenter_view = 0x7f09005b;
    public static final int ad_remaining = 0x7f09005c;
    public static final int ad_skip_time = 0x7f09005d;
    public static final int ad_text = 0x7f09005e;
    public static final int add = 0x7f09005f;
    public static final int add_app = 0x7f090060;
    public static final int adjust_height = 0x7f090061;
    public static final int adjust_width = 0x7f090062;
    public static final int advanced = 0x7f090063;
    public static final int album = 0x7f090064;
    /**
     * alertTitle precedes alert_button_text_fix because 'T' at 0x54 is below '_' at 0x5f. The
     * camel-case form and the underscore forms are separate entries with separate values.
     */
    public static final int alertTitle = 0x7f090065;
    public static final int alert_button_text_fix = 0x7f090066;
    public static final int alert_button_text_save = 0x7f090067;
    public static final int alert_subtitle = 0x7f090068;
    public static final int alert_title = 0x7f090069;
    public static final int all = 0x7f09006a;
    public static final int all_count = 0x7f09006b;
    public static final int always = 0x7f09006c;
    public static final int animation_layout = 0x7f09006d;
    public static final int app_list = 0x7f09006e;
    public static final int app_name = 0x7f09006f;
    public static final int apply = 0x7f090070;
    /**
     * arror3 directly follows arror because a name that is a strict prefix of another always sorts
     * first. The pair takes 0x7f090071 and 0x7f090072.
     */
    public static final int arror = 0x7f090071;
    public static final int arror3 = 0x7f090072;
    public static final int artist = 0x7f090073;
    public static final int async = 0x7f090074;
    public static final int authorized = 0x7f090075;
    public static final int auto = 0x7f090076;
    public static final int automatic = 0x7f090077;
    public static final int autosync = 0x7f090078;
    public static final int back = 0x7f090079;
    public static final int background = 0x7f09007a;
    /**
     * The ten banner_ names fill 0x7f09007b through 0x7f090084 without a gap. Their order is by
     * the text after the prefix, so banner_ad_view_container leads and banner_title ends the run.
     */
    public static final int banner_ad_view_container = 0x7f09007b;
    public static final int banner_body = 0x7f09007c;
    public static final int banner_container = 0x7f09007d;
    public static final int banner_content_root = 0x7f09007e;
    public static final int banner_control_button = 0x7f09007f;
    public static final int banner_control_view = 0x7f090080;
    public static final int banner_image = 0x7f090081;
    public static final int banner_label = 0x7f090082;
    public static final int banner_root = 0x7f090083;
    public static final int banner_title = 0x7f090084;
    public static final int barrier = 0x7f090085;
    public static final int basic_controls = 0x7f090086;
    public static final int beginning = 0x7f090087;
    public static final int big_add = 0x7f090088;
    /**
     * bl_tr, br_tl, tl_br and tr_bl are four separate names, spread through the list by spelling.
     * Their values are unrelated to one another: 0x7f090089, 0x7f090094, 0x7f09025b and
     * 0x7f090264.
     */
    public static final int bl_tr = 0x7f090089;
    public static final int blocking = 0x7f09008a;
    public static final int bluetooth = 0x7f09008b;
    public static final int body = 0x7f09008c;
    public static final int body_scroll = 0x7f09008d;
    public static final int bottom = 0x7f09008e;
    public static final int bottom_bar_background = 0x7f09008f;
    public static final int bottom_bar_left = 0x7f090090;
    public static final int bottom_layout = 0x7f090091;
    public static final int bottom_top = 0x7f090092;
    public static final int box_count = 0x7f090093;
    public static final int br_tl = 0x7f090094;
    public static final int bright = 0x7f090095;
    public static final int browser_actions_header_text = 0x7f090096;
    public static final int browser_actions_menu_item_icon = 0x7f090097;
    public static final int browser_actions_menu_item_text = 0x7f090098;
    public static final int browser_actions_menu_items = 0x7f090099;
    public static final int browser_actions_menu_view = 0x7f09009a;
    public static final int btn_stop = 0x7f09009b;
    public static final int bubble = 0x7f09009c;
    public static final int button = 0x7f09009d;
    /**
     * buttonPanel follows button because button is its prefix, and it takes the next value,
     * 0x7f09009e.
     */
    public static final int buttonPanel = 0x7f09009e;
    public static final int cancel = 0x7f09009f;
    public static final int cancel_action = 0x7f0900a0;
    public static final int cancel_button = 0x7f0900a1;
    public static final int card = 0x7f0900a2;
    public static final int card_content_root = 0x7f0900a3;
    public static final int card_root = 0x7f0900a4;
    /**
     * The bare name cb comes before every cb_ name as its prefix. cbk comes after all seven cb_
     * names, because '_' at 0x5f is below 'k' at 0x6b. The cb_ run spans 0x7f0900a6 to 0x7f0900ab.
     */
    public static final int cb = 0x7f0900a5;
    public static final int cb_bluetooth = 0x7f0900a6;
    public static final int cb_haptic = 0x7f0900a7;
    public static final int cb_mobile_data = 0x7f0900a8;
    public static final int cb_sync = 0x7f0900a9;
    public static final int cb_vibrate = 0x7f0900aa;
    public static final int cb_wifi = 0x7f0900ab;
    public static final int cbk = 0x7f0900ac;
    public static final int center = 0x7f0900ad;
    public static final int center_horizontal = 0x7f0900ae;
    public static final int center_vertical = 0x7f0900af;
    public static final int center_view = 0x7f0900b0;
    public static final int center_view_background = 0x7f0900b1;
    public static final int chains = 0x7f0900b2;
    public static final int charge_boost = 0x7f0900b3;
    public static final int charge_status = 0x7f0900b4;
    public static final int charge_text = 0x7f0900b5;
    public static final int charging_boost = 0x7f0900b6;
    public static final int check = 0x7f0900b7;
    public static final int checkbox = 0x7f0900b8;
    public static final int checked = 0x7f0900b9;
    public static final int chronometer = 0x7f0900ba;
    public static final int circle = 0x7f0900bb;
    public static final int clip_horizontal = 0x7f0900bc;
    public static final int clip_vertical = 0x7f0900bd;
    public static final int close = 0x7f0900be;
    public static final int close_app_info_tip = 0x7f0900bf;
    public static final int close_button = 0x7f0900c0;
    public static final int collapseActionView = 0x7f0900c1;
    public static final int collapse_button = 0x7f0900c2;
    /**
     * The ten com_ names fill 0x7f0900c3 to 0x7f0900cc. They follow collapse_button because, at
     * the third letter, 'm' is above 'l'.
     */
    public static final int com_facebook_body_frame = 0x7f0900c3;
    public static final int com_facebook_button_xout = 0x7f0900c4;
    public static final int com_facebook_device_auth_instructions = 0x7f0900c5;
    public static final int com_facebook_fragment_container = 0x7f0900c6;
    public static final int com_facebook_login_fragment_progress_bar = 0x7f0900c7;
    public static final int com_facebook_smart_instructions_0 = 0x7f0900c8;
    public static final int com_facebook_smart_instructions_or = 0x7f0900c9;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0900ca;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0900cb;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0900cc;
    public static final int confirmation_code = 0x7f0900cd;
    public static final int container = 0x7f0900ce;
    public static final int content = 0x7f0900cf;
    /**
     * contentPanel precedes content_view because 'P' at 0x50 is below '_' at 0x5f, even though
     * both extend the same base name content.
     */
    public static final int contentPanel = 0x7f0900d0;
    public static final int content_view = 0x7f0900d1;
    public static final int cpv = 0x7f0900d2;
    public static final int cta = 0x7f0900d3;
    public static final int custom = 0x7f0900d4;
    public static final int customPanel = 0x7f0900d5;
    public static final int dark = 0x7f0900d6;
    public static final int date = 0x7f0900d7;
    public static final int decor_content_parent = 0x7f0900d8;
    public static final int default_activity_button = 0x7f0900d9;
    public static final int delete = 0x7f0900da;
    public static final int desc = 0x7f0900db;
    public static final int desc2 = 0x7f0900dc;
    public static final int description = 0x7f0900dd;
    public static final int detail = 0x7f0900de;
    public static final int detailImageView = 0x7f0900df;
    public static final int dialog = 0x7f0900e0;
    public static final int dialog_button = 0x7f0900e1;
    public static final int dialog_top_bg = 0x7f0900e2;
    public static final int dialog_top_image = 0x7f0900e3;
    public static final int dimensions = 0x7f0900e4;
    public static final int direct = 0x7f0900e5;
    public static final int disable = 0x7f0900e6;
    /**
     * disableHome follows disable as its prefix. The camel-case name shares nothing with disable
     * except spelling, and it holds its own value, 0x7f0900e7.
     */
    public static final int disableHome = 0x7f0900e7;
    public static final int display_always = 0x7f0900e8;
    public static final int drain_text = 0x7f0900e9;
    public static final int dsp = 0x7f0900ea;
    public static final int edit_query = 0x7f0900eb;
    public static final int embedded_transport_controls = 0x7f0900ec;
    public static final int empty_list = 0x7f0900ed;
    public static final int empty_view = 0x7f0900ee;
    public static final int enable = 0x7f0900ef;
    public static final int end = 0x7f0900f0;
    public static final int end_padder = 0x7f0900f1;
    public static final int expand_activities_button = 0x7f0900f2;
    public static final int expanded_menu = 0x7f0900f3;
    public static final int extend = 0x7f0900f4;
    /**
     * extend_time follows extend because a name always comes right after its own prefix when no
     * other name falls between them alphabetically.
     */
    public static final int extend_time = 0x7f0900f5;
    public static final int extra_controls = 0x7f0900f6;
    public static final int feedback = 0x7f0900f7;
    public static final int ffwd = 0x7f0900f8;
    public static final int fill = 0x7f0900f9;
    public static final int fillRipple = 0x7f0900fa;
    public static final int fill_horizontal = 0x7f0900fb;
    public static final int fill_vertical = 0x7f0900fc;
    public static final int first = 0x7f0900fd;
    public static final int first_index_dot = 0x7f0900fe;
    public static final int first_tv = 0x7f0900ff;
    public static final int forever = 0x7f090100;
    public static final int fragment_container_view_tag = 0x7f090101;
    public static final int full_tip = 0x7f090102;
    public static final int full_transport_controls = 0x7f090103;
    public static final int fullscreen = 0x7f090104;
    public static final int glide_custom_view_target_tag = 0x7f090105;
    public static final int gone = 0x7f090106;
    public static final int group_divider = 0x7f090107;
    public static final int groups = 0x7f090108;
    public static final int haptic = 0x7f090109;
    public static final int headline = 0x7f09010a;
    /**
     * The height_ names order by the digits as text, so 250, 280, 50 and 90 take 0x7f09010b to
     * 0x7f09010e in that order. Reading the values as a numeric ranking of the suffixes would give
     * a wrong result: height_50 holds a larger value than height_280.
     */
    public static final int height_250 = 0x7f09010b;
    public static final int height_280 = 0x7f09010c;
    public static final int height_50 = 0x7f09010d;
    public static final int height_90 = 0x7f09010e;
    public static final int home = 0x7f09010f;
    public static final int homeAsUp = 0x7f090110;
    public static final int home_action_overflow = 0x7f090111;
    /**
     * The seven home_battery_ names fill 0x7f090112 to 0x7f090118. home_battery_body comes before
     * home_battery_body_percent and home_battery_body_temp, again because a prefix sorts first.
     */
    public static final int home_battery_body = 0x7f090112;
    public static final int home_battery_body_percent = 0x7f090113;
    public static final int home_battery_body_temp = 0x7f090114;
    public static final int home_battery_info = 0x7f090115;
    public static final int home_battery_time = 0x7f090116;
    public static final int home_battery_time_type = 0x7f090117;
    public static final int home_battery_title = 0x7f090118;
    public static final int home_charging_highlight = 0x7f090119;
    public static final int home_more = 0x7f09011a;
    public static final int home_red_dot = 0x7f09011b;
    public static final int home_title_view = 0x7f09011c;
    public static final int horizontal = 0x7f09011d;
    public static final int hours = 0x7f09011e;
    public static final int ic_go_up = 0x7f09011f;
    public static final int icon = 0x7f090120;
    public static final int icon_group = 0x7f090121;
    public static final int icon_only = 0x7f090122;
    public static final int ifRoom = 0x7f090123;
    public static final int ignore_list = 0x7f090124;
    public static final int image = 0x7f090125;
    public static final int imageView = 0x7f090126;
    public static final int image_content_root = 0x7f090127;
    public static final int image_root = 0x7f090128;
    public static final int image_view = 0x7f090129;
    public static final int img = 0x7f09012a;
    public static final int img2 = 0x7f09012b;
    public static final int img_authorized = 0x7f09012c;
    public static final int img_layout = 0x7f09012d;
    public static final int index_dot_container = 0x7f09012e;
    public static final int info = 0x7f09012f;
    public static final int inline = 0x7f090130;
    public static final int inner_parent_layout = 0x7f090131;
    public static final int interstitial_control_button = 0x7f090132;
    public static final int interstitial_control_view = 0x7f090133;
    public static final int invisible = 0x7f090134;
    public static final int italic = 0x7f090135;
    public static final int item_touch_helper_previous_elevation = 0x7f090136;
    /**
     * iv_first, iv_rate, iv_second and iv_third run alphabetically. That places iv_rate between
     * first and second even though its name is not part of that sequence.
     */
    public static final int iv_first = 0x7f090137;
    public static final int iv_rate = 0x7f090138;
    public static final int iv_second = 0x7f090139;
    public static final int iv_third = 0x7f09013a;
    public static final int large = 0x7f09013b;
    public static final int leaving_img = 0x7f09013c;
    public static final int left = 0x7f09013d;
    public static final int left_right = 0x7f09013e;
    public static final int left_time = 0x7f09013f;
    public static final int light = 0x7f090140;
    public static final int line = 0x7f090141;
    public static final int line1 = 0x7f090142;
    public static final int line3 = 0x7f090143;
    public static final int list = 0x7f090144;
    /**
     * listMode, listView, list_item and listview show how case and underscore decide the order.
     * 'M' at 0x4d, 'V' at 0x56, '_' at 0x5f and 'v' at 0x76 give values 0x7f090145 through
     * 0x7f090148. listView and listview are distinct entries with distinct values.
     */
    public static final int listMode = 0x7f090145;
    public static final int listView = 0x7f090146;
    public static final int list_item = 0x7f090147;
    public static final int listview = 0x7f090148;
    public static final int ll_temp = 0x7f090149;
    public static final int lowpower_toggle = 0x7f09014a;
    public static final int main_text = 0x7f09014b;
    public static final int masking_setting_dialog_textView = 0x7f09014c;
    public static final int match_view = 0x7f09014d;
    public static final int medal = 0x7f09014e;
    public static final int media_actions = 0x7f09014f;
    public static final int media_controller_compat_view_tag = 0x7f090150;
    public static final int media_view = 0x7f090151;
    public static final int menu = 0x7f090152;
    public static final int message = 0x7f090153;
    public static final int message_body = 0x7f090154;
    public static final int message_title = 0x7f090155;
    public static final int messenger_send_button = 0x7f090156;
    public static final int middle = 0x7f090157;
    public static final int middle_layout = 0x7f090158;
    public static final int minimal_fullscreen = 0x7f090159;
    public static final int minimal_fullscreen_view = 0x7f09015a;
    public static final int minimal_transport_controls = 0x7f09015b;
    public static final int minute = 0x7f09015c;
    public static final int mobile_data = 0x7f09015d;
    public static final int modal_content_root = 0x7f09015e;
    public static final int modal_root = 0x7f09015f;
    public static final int mode = 0x7f090160;
    public static final int mode_area = 0x7f090161;
    public static final int mode_icon = 0x7f090162;
    public static final int mode_list = 0x7f090163;
    public static final int mode_name = 0x7f090164;
    public static final int mode_type = 0x7f090165;
    /**
     * The twelve names sharing this prefix span 0x7f090166 to 0x7f090171 with no gap.
     * moread_progress follows at 0x7f090172, because 'r' after "mo" is above 'p'.
     */
    public static final int mopub_closeable_layout_close_button = 0x7f090166;
    public static final int mopub_fullscreen_radial_countdown = 0x7f090167;
    public static final int mopub_fullscreen_video_cta_button = 0x7f090168;
    public static final int mopub_vast_bottom_gradient = 0x7f090169;
    public static final int mopub_vast_close_button = 0x7f09016a;
    public static final int mopub_vast_close_button_image_view = 0x7f09016b;
    public static final int mopub_vast_close_button_text_view = 0x7f09016c;
    public static final int mopub_vast_cta_button = 0x7f09016d;
    public static final int mopub_vast_progress_bar = 0x7f09016e;
    public static final int mopub_vast_radial_countdown = 0x7f09016f;
    public static final int mopub_vast_top_gradient = 0x7f090170;
    public static final int mopub_vast_video_view = 0x7f090171;
    public static final int moread_progress = 0x7f090172;
    public static final int mrec_ad_view_container = 0x7f090173;
    public static final int mrec_control_button = 0x7f090174;
    public static final int mrec_control_view = 0x7f090175;
    public static final int multiply = 0x7f090176;
    public static final int name = 0x7f090177;
    public static final int name_delete = 0x7f090178;
    public static final int native_ad_container = 0x7f090179;
    public static final int native_ad_content_linear_layout = 0x7f09017a;
    public static final int native_ad_view = 0x7f09017b;
    public static final int native_advertiser_text_view = 0x7f09017c;
    public static final int native_body_text_view = 0x7f09017d;
    public static final int native_cta_button = 0x7f09017e;
    public static final int native_icon_and_text_layout = 0x7f09017f;
    public static final int native_icon_image_view = 0x7f090180;
    public static final int native_icon_view = 0x7f090181;
    public static final int native_leader_icon_and_text_layout = 0x7f090182;
    public static final int native_media_content_view = 0x7f090183;
    public static final int native_title_text_view = 0x7f090184;
    public static final int navi_go_up = 0x7f090185;
    public static final int never = 0x7f090186;
    public static final int never_display = 0x7f090187;
    public static final int next = 0x7f090188;
    public static final int none = 0x7f090189;
    public static final int normal = 0x7f09018a;
    public static final int notifi_toggle = 0x7f09018b;
    public static final int notification_background = 0x7f09018c;
    public static final int notification_main_column = 0x7f09018d;
    public static final int notification_main_column_container = 0x7f09018e;
    public static final int notnow = 0x7f09018f;
    public static final int off = 0x7f090190;
    public static final int on = 0x7f090191;
    public static final int one_month_btn = 0x7f090192;
    public static final int one_year_btn = 0x7f090193;
    public static final int open_graph = 0x7f090194;
    /**
     * The optimize run holds the bare name optimize plus 27 optimize_ names, from 0x7f090195 to
     * 0x7f0901b0. The time fields are ordered hour1, hour2, second1, second2 because 'h' precedes
     * 's', not because of any timing relation.
     */
    public static final int optimize = 0x7f090195;
    public static final int optimize_battery_time_hour1 = 0x7f090196;
    public static final int optimize_battery_time_hour2 = 0x7f090197;
    public static final int optimize_battery_time_second1 = 0x7f090198;
    public static final int optimize_battery_time_second2 = 0x7f090199;
    public static final int optimize_bg = 0x7f09019a;
    public static final int optimize_container = 0x7f09019b;
    public static final int optimize_ok_image = 0x7f09019c;
    public static final int optimize_ok_parent_view = 0x7f09019d;
    public static final int optimize_ok_time_data = 0x7f09019e;
    public static final int optimize_ok_time_desc = 0x7f09019f;
    public static final int optimize_progress_parent_view = 0x7f0901a0;
    public static final int optimize_result_card_parent_add_view = 0x7f0901a1;
    public static final int optimize_result_card_parent_view = 0x7f0901a2;
    public static final int optimize_result_page = 0x7f0901a3;
    public static final int optimize_result_scrollview = 0x7f0901a4;
    public static final int optimize_result_time_desc = 0x7f0901a5;
    public static final int optimize_result_time_type = 0x7f0901a6;
    public static final int optimize_result_top_bg_view = 0x7f0901a7;
    public static final int optimize_result_top_image = 0x7f0901a8;
    public static final int optimize_scan_bg = 0x7f0901a9;
    public static final int optimize_scan_bg_before = 0x7f0901aa;
    public static final int optimize_scan_item_desc = 0x7f0901ab;
    public static final int optimize_scan_loading = 0x7f0901ac;
    public static final int optimize_scan_loading_before = 0x7f0901ad;
    public static final int optimize_scan_percent = 0x7f0901ae;
    public static final int optimize_title_view = 0x7f0901af;
    public static final int optimize_title_view_result = 0x7f0901b0;
    public static final int options_view = 0x7f0901b1;
    public static final int outside = 0x7f0901b2;
    public static final int oval = 0x7f0901b3;
    public static final int overflow_hide = 0x7f0901b4;
    public static final int overflow_show = 0x7f0901b5;
    public static final int packed = 0x7f0901b6;
    public static final int page = 0x7f0901b7;
    public static final int parent = 0x7f0901b8;
    public static final int parentPanel = 0x7f0901b9;
    public static final int pause = 0x7f0901ba;
    public static final int per = 0x7f0901bb;
    public static final int percent = 0x7f0901bc;
    public static final int percent2 = 0x7f0901bd;
    public static final int power = 0x7f0901be;
    public static final int power_alert_button = 0x7f0901bf;
    public static final int power_alert_logo = 0x7f0901c0;
    public static final int power_left = 0x7f0901c1;
    public static final int power_progress = 0x7f0901c2;
    public static final int prev = 0x7f0901c3;
    public static final int primary = 0x7f0901c4;
    public static final int primary_button = 0x7f0901c5;
    public static final int progress = 0x7f0901c6;
    public static final int progress_bar = 0x7f0901c7;
    public static final int progress_circular = 0x7f0901c8;
    public static final int progress_horizontal = 0x7f0901c9;
    public static final int radio = 0x7f0901ca;
    public static final int rank = 0x7f0901cb;
    public static final int rate = 0x7f0901cc;
    public static final int rate_5star_dialog_body = 0x7f0901cd;
    public static final int rate_5star_dialog_no_thanks = 0x7f0901ce;
    public static final int rate_5star_dialog_ok_sure = 0x7f0901cf;
    public static final int rating_bar = 0x7f0901d0;
    public static final int rectangle = 0x7f0901d1;
    public static final int remove = 0x7f0901d2;
    public static final int result_item_btn = 0x7f0901d3;
    public static final int result_item_desc = 0x7f0901d4;
    public static final int result_item_image = 0x7f0901d5;
    public static final int result_item_title = 0x7f0901d6;
    public static final int rew = 0x7f0901d7;
    public static final int rewarded_control_button = 0x7f0901d8;
    public static final int rewarded_control_view = 0x7f0901d9;
    public static final int rewarded_interstitial_control_button = 0x7f0901da;
    public static final int rewarded_interstitial_control_view = 0x7f0901db;
    public static final int right = 0x7f0901dc;
    public static final int right_icon = 0x7f0901dd;
    public static final int right_left = 0x7f0901de;
    public static final int right_rl = 0x7f0901df;
    public static final int right_side = 0x7f0901e0;
    public static final int ring_in = 0x7f0901e1;
    /**
     * The rl_ duration names sort as text. rl_10mins gets 0x7f0901e2, rl_15secs 0x7f0901e3, then
     * rl_1min 0x7f0901e4, because after "rl_1" the digit '0' and '5' are below 'm'. rl_30mins
     * precedes rl_30secs because 'm' is below 's'.
     */
    public static final int rl_10mins = 0x7f0901e2;
    public static final int rl_15secs = 0x7f0901e3;
    public static final int rl_1min = 0x7f0901e4;
    public static final int rl_2mins = 0x7f0901e5;
    public static final int rl_30mins = 0x7f0901e6;
    public static final int rl_30secs = 0x7f0901e7;
    public static final int rl_5mins = 0x7f0901e8;
    public static final int rl_auto = 0x7f0901e9;
    public static final int rl_bluetooth = 0x7f0901ea;
    /**
     * The word-number names order by spelling: eighty, fifty, then later hundred, ten, thirty,
     * twenty. rl_ten at 0x7f0901f7 is therefore larger than rl_hundred at 0x7f0901ef, and the
     * values carry no numeric meaning. The whole rl_ run covers 26 names, ending with rl_wifi at
     * 0x7f0901fb just before row_two.
     */
    public static final int rl_eighty = 0x7f0901eb;
    public static final int rl_fifty = 0x7f0901ec;
    public static final int rl_first = 0x7f0901ed;
    public static final int rl_haptic = 0x7f0901ee;
    public static final int rl_hundred = 0x7f0901ef;
    public static final int rl_mb = 0x7f0901f0;
    public static final int rl_open_accessiblity = 0x7f0901f1;
    public static final int rl_second = 0x7f0901f2;
    public static final int rl_show_rank = 0x7f0901f3;
    public static final int rl_sub = 0x7f0901f4;
    public static final int rl_success_card = 0x7f0901f5;
    public static final int rl_sync = 0x7f0901f6;
    public static final int rl_ten = 0x7f0901f7;
    public static final int rl_thirty = 0x7f0901f8;
    public static final int rl_twenty = 0x7f0901f9;
    public static final int rl_vibrate = 0x7f0901fa;
    public static final int rl_wifi = 0x7f0901fb;
    public static final int row_two = 0x7f0901fc;
    public static final int save = 0x7f0901fd;
    public static final int scan_ad_container = 0x7f0901fe;
    public static final int screen = 0x7f0901ff;
    public static final int scroll = 0x7f090200;
    /**
     * scrollIndicatorDown and scrollIndicatorUp sit between scroll and scrollView because 'I' at
     * 0x49 is below 'V' at 0x56. 'D' below 'U' orders the pair itself.
     */
    public static final int scrollIndicatorDown = 0x7f090201;
    public static final int scrollIndicatorUp = 0x7f090202;
    public static final int scrollView = 0x7f090203;
    public static final int search_badge = 0x7f090204;
    public static final int search_bar = 0x7f090205;
    public static final int search_button = 0x7f090206;
    public static final int search_close_btn = 0x7f090207;
    public static final int search_edit_frame = 0x7f090208;
    public static final int search_go_btn = 0x7f090209;
    public static final int search_mag_icon = 0x7f09020a;
    public static final int search_plate = 0x7f09020b;
    public static final int search_src_text = 0x7f09020c;
    public static final int search_voice_btn = 0x7f09020d;
    /**
     * second, second_index_dot, second_rl, second_tv, then secondary follow the same rules. The
     * bare word comes first, the underscore names come next since '_' is below 'a', and secondary
     * comes last.
     */
    public static final int second = 0x7f09020e;
    public static final int second_index_dot = 0x7f09020f;
    public static final int second_rl = 0x7f090210;
    public static final int second_tv = 0x7f090211;
    public static final int secondary = 0x7f090212;
    public static final int secondary_button = 0x7f090213;
    public static final int select_dialog_listview = 0x7f090214;
    public static final int settings = 0x7f090215;
    public static final int shortcut = 0x7f090216;
    public static final int showCustom = 0x7f090217;
    public static final int showHome = 0x7f090218;
    public static final int showTitle = 0x7f090219;
    public static final int slide = 0x7f09021a;
    public static final int slide_view = 0x7f09021b;
    public static final int small = 0x7f09021c;
    public static final int spacer = 0x7f09021d;
    public static final int special_effects_controller_view_tag = 0x7f09021e;
    public static final int split_action_bar = 0x7f09021f;
    public static final int spread = 0x7f090220;
    public static final int spread_inside = 0x7f090221;
    public static final int src_atop = 0x7f090222;
    public static final int src_in = 0x7f090223;
    public static final int src_over = 0x7f090224;
    public static final int standard = 0x7f090225;
    public static final int start = 0x7f090226;
    public static final int status = 0x7f090227;
    public static final int status_bar_latest_event_content = 0x7f090228;
    public static final int status_textview = 0x7f090229;
    public static final int stop_text = 0x7f09022a;
    public static final int stoped_count = 0x7f09022b;
    public static final int strokeRipple = 0x7f09022c;
    public static final int sub_text = 0x7f09022d;
    public static final int submenuarrow = 0x7f09022e;
    public static final int submit_area = 0x7f09022f;
    public static final int subtitle = 0x7f090230;
    public static final int surfaceView = 0x7f090231;
    public static final int switcher = 0x7f090232;
    public static final int tabMode = 0x7f090233;
    /**
     * The thirteen tag_ names fill 0x7f090234 to 0x7f090240. Like every other entry here, each is
     * a unique int, so no two of them can be confused by a lookup keyed on the value.
     */
    public static final int tag_accessibility_actions = 0x7f090234;
    public static final int tag_accessibility_clickable_spans = 0x7f090235;
    public static final int tag_accessibility_heading = 0x7f090236;
    public static final int tag_accessibility_pane_title = 0x7f090237;
    public static final int tag_on_apply_window_listener = 0x7f090238;
    public static final int tag_on_receive_content_listener = 0x7f090239;
    public static final int tag_on_receive_content_mime_types = 0x7f09023a;
    public static final int tag_screen_reader_focusable = 0x7f09023b;
    public static final int tag_state_description = 0x7f09023c;
    public static final int tag_transition_group = 0x7f09023d;
    public static final int tag_unhandled_key_event_manager = 0x7f09023e;
    public static final int tag_unhandled_key_listeners = 0x7f09023f;
    public static final int tag_window_insets_animation_callback = 0x7f090240;
    /**
     * text2 precedes textSpacerNoButtons because '2' at 0x32 is below 'S' at 0x53. The two
     * textSpacer names then order by 'B' before 'T'.
     */
    public static final int text = 0x7f090241;
    public static final int text2 = 0x7f090242;
    public static final int textSpacerNoButtons = 0x7f090243;
    public static final int textSpacerNoTitle = 0x7f090244;
    public static final int textureView = 0x7f090245;
    public static final int third = 0x7f090246;
    public static final int third_tv = 0x7f090247;
    public static final int three_month_btn = 0x7f090248;
    public static final int time = 0x7f090249;
    public static final int time_container = 0x7f09024a;
    public static final int time_current = 0x7f09024b;
    public static final int time_end = 0x7f09024c;
    public static final int time_interpunct = 0x7f09024d;
    public static final int timeout = 0x7f09024e;
    public static final int tip = 0x7f09024f;
    public static final int tips = 0x7f090250;
    public static final int title = 0x7f090251;
    public static final int title2 = 0x7f090252;
    public static final int titleDividerNoCustom = 0x7f090253;
    public static final int title_bar = 0x7f090254;
    public static final int title_bar_left = 0x7f090255;
    public static final int title_bar_right = 0x7f090256;
    public static final int title_container = 0x7f090257;
    public static final int title_template = 0x7f090258;
    public static final int title_text = 0x7f090259;
    public static final int titlebar = 0x7f09025a;
    /**
     * tl_br lands after titlebar and before toast. At the second letter, 'l' is above 'i' and
     * below 'o', so its value 0x7f09025b has no link to its mirror name br_tl at 0x7f090094.
     */
    public static final int tl_br = 0x7f09025b;
    public static final int toast = 0x7f09025c;
    public static final int top = 0x7f09025d;
    public static final int topPanel = 0x7f09025e;
    public static final int topTi = 0x7f09025f;
    public static final int top_bottom = 0x7f090260;
    public static final int top_result_view = 0x7f090261;
    public static final int touch = 0x7f090262;
    public static final int touch_center = 0x7f090263;
    public static final int tr_bl = 0x7f090264;
    /**
     * The 23 tv_ names fill 0x7f090265 to 0x7f09027b. tv_min1 and tv_min2 are adjacent, and
     * tv_original_three precedes tv_original_year because 't' is below 'y'.
     */
    public static final int tv_authorized_tip = 0x7f090265;
    public static final int tv_bright = 0x7f090266;
    public static final int tv_enable = 0x7f090267;
    public static final int tv_hours = 0x7f090268;
    public static final int tv_min1 = 0x7f090269;
    public static final int tv_min2 = 0x7f09026a;
    public static final int tv_one_month = 0x7f09026b;
    public static final int tv_one_year = 0x7f09026c;
    public static final int tv_optimize = 0x7f09026d;
    public static final int tv_original_three = 0x7f09026e;
    public static final int tv_original_year = 0x7f09026f;
    public static final int tv_plus = 0x7f090270;
    public static final int tv_power = 0x7f090271;
    public static final int tv_price_one = 0x7f090272;
    public static final int tv_price_one_year = 0x7f090273;
    public static final int tv_price_three = 0x7f090274;
    public static final int tv_tem = 0x7f090275;
    public static final int tv_text = 0x7f090276;
    public static final int tv_text2 = 0x7f090277;
    public static final int tv_three_month = 0x7f090278;
    public static final int tv_timeout = 0x7f090279;
    public static final int tv_type = 0x7f09027a;
    public static final int tv_version = 0x7f09027b;
    /**
     * unchecked sits far from checked at 0x7f0900b9 because ordering is by full spelling. Paired
     * names elsewhere in the list share no fixed distance between their values.
     */
    public static final int unchecked = 0x7f09027c;
    public static final int uniform = 0x7f09027d;
    public static final int unknown = 0x7f09027e;
    public static final int up = 0x7f09027f;
    public static final int update = 0x7f090280;
    public static final int useLogo = 0x7f090281;
    public static final int vertical = 0x7f090282;
    public static final int vibrate = 0x7f090283;
    public static final int view_tree_lifecycle_owner = 0x7f090284;
    public static final int view_tree_saved_state_registry_owner = 0x7f090285;
    public static final int view_tree_view_model_store_owner = 0x7f090286;
    public static final int visible_removing_fragment_view_tag = 0x7f090287;
    public static final int wave = 0x7f090288;
    public static final int wide = 0x7f090289;
    public static final int wifi = 0x7f09028a;
    public static final int withText = 0x7f09028b;
    public static final int wrap = 0x7f09028c;
    /**
     * wrap_content holds the highest value, 0x7f09028d. With values starting at 0x7f090000 and
     * stepping by one, that gives 0x28d + 1 = 654 entries. Any additional constant given a value
     * inside this range by hand would duplicate an existing one. For example, 0x7f09028d again
     * would collide with wrap_content.
     */
    public static final int wrap_content = 0x7f09028d;

    /**
     * The empty private constructor is what keeps the class uninstantiable. Nothing in the class
     * calls it, and every member is static, so no instance is ever needed to read a value.
     */
    private R$id() {
    }
}
