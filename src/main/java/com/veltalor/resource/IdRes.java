/*
 * Collects named int constants as static finals of one final class, read elsewhere by name such as
 * IdRes.title. Field names appear in character-code order, which puts every name with an
 * upper-case first letter before the lower-case ones. The values follow no such order and range
 * out of sequence from 2131492864 to 2131493330. 28 fields are blank finals assigned in the static
 * block rather than at declaration, so they are not compile-time constants. The rest are embedded
 * into every class that reads them when that class is compiled.
 */
package com.veltalor.resource;

/**
 * Final blocks subclassing only; every field is static, so no instance is ever needed to read a
 * value.
 */
public final class IdRes {
    /**
     * In character-code order, upper-case names such as BLOCK sort ahead of all lower-case ones.
     * Yet BLOCK holds 2131492878 while BOTTOM, next in the list, holds the smaller 2131492876, so
     * position and value are unrelated.
     */
    public static final int BLOCK = 2131492878;
    public static final int BOTTOM = 2131492876;
    public static final int BallBeat = 2131492881;
    public static final int BallClipRotate = 2131492882;
    public static final int BallClipRotateMultiple = 2131492883;
    public static final int BallClipRotatePulse = 2131492884;
    public static final int BallGridBeat = 2131492885;
    public static final int BallGridPulse = 2131492886;
    public static final int BallPulse = 2131492887;
    public static final int BallPulseRise = 2131492888;
    public static final int BallPulseSync = 2131492889;
    public static final int BallRotate = 2131492890;
    public static final int BallScale = 2131492891;
    public static final int BallScaleMultiple = 2131492892;
    public static final int BallScaleRipple = 2131492893;
    public static final int BallScaleRippleMultiple = 2131492894;
    public static final int BallSpinFadeLoader = 2131492895;
    public static final int BallTrianglePath = 2131492896;
    public static final int BallZigZag = 2131492897;
    public static final int BallZigZagDeflect = 2131492898;
    public static final int CubeTransition = 2131492899;
    /**
     * Java names are case-sensitive, so LEFT (2131492919) and left (2131492952) are separate
     * constants with different numbers. The same holds for RIGHT and right and for NORMAL and
     * normal; picking the wrong case quietly yields a different value.
     */
    public static final int LEFT = 2131492919;
    public static final int LineScale = 2131492900;
    public static final int LineScaleParty = 2131492901;
    public static final int LineScalePulseOut = 2131492902;
    public static final int LineScalePulseOutRapid = 2131492903;
    public static final int LineSpinFadeLoader = 2131492904;
    public static final int NORMAL = 2131492879;
    public static final int Pacman = 2131492905;
    public static final int RIGHT = 2131492920;
    public static final int SemiCircleSpin = 2131492906;
    public static final int SquareSpin = 2131492907;
    public static final int TOP = 2131492877;
    public static final int TRIANGLE = 2131492880;
    public static final int TriangleSkewSpin = 2131492908;
    public static final int accelerate = 2131492940;
    public static final int accelerateDecelerate = 2131492941;
    public static final int action0 = 2131493309;
    public static final int action_bar = 2131492986;
    /**
     * Holds 2131492864, the smallest value in the class, though it is declared well into the list.
     */
    public static final int action_bar_activity_content = 2131492864;
    public static final int action_bar_container = 2131492985;
    public static final int action_bar_root = 2131492981;
    public static final int action_bar_spinner = 2131492865;
    public static final int action_bar_subtitle = 2131492955;
    public static final int action_bar_title = 2131492954;
    public static final int action_context_bar = 2131492987;
    public static final int action_divider = 2131493313;
    public static final int action_menu_divider = 2131492866;
    public static final int action_menu_presenter = 2131492867;
    public static final int action_mode_bar = 2131492983;
    public static final int action_mode_bar_stub = 2131492982;
    public static final int action_mode_close_button = 2131492956;
    public static final int activity_chooser_view_content = 2131492957;
    public static final int alertTitle = 2131492969;
    public static final int always = 2131492929;
    public static final int anticipate = 2131492942;
    public static final int anticipateOvershoot = 2131492943;
    public static final int beginning = 2131492926;
    public static final int bounce = 2131492944;
    /**
     * Blank final assigned in the static block. Like every such field here, it is read at run
     * time, holds its value only once the class is initialised, and cannot be a switch case label.
     */
    public static final int btnCancel;
    public static final int btnSubmit;
    public static final int buttonPanel = 2131492964;
    public static final int cancel_action = 2131493310;
    public static final int cancel_button;
    public static final int cbLoopViewPager;
    /**
     * Sorts after cbLoopViewPager because '_' has a higher character code than 'L'. Even so, its
     * value 2131492868 is among the lowest in the class.
     */
    public static final int cb_item_tag;
    public static final int center = 2131492951;
    public static final int checkbox = 2131492978;
    public static final int chronometer = 2131493316;
    public static final int collapseActionView = 2131492930;
    public static final int confirm_button;
    public static final int contentPanel = 2131492970;
    public static final int content_container;
    public static final int content_text;
    public static final int custom = 2131492976;
    public static final int customPanel = 2131492975;
    public static final int custom_image;
    /**
     * day, hour, min, month and year take the consecutive values 2131493326 to 2131493330 in the
     * order year, month, day, hour, min, not in the alphabetical order they appear in here.
     */
    public static final int day = 2131493328;
    public static final int decelerate = 2131492945;
    public static final int decor_content_parent = 2131492984;
    public static final int default_activity_button = 2131492960;
    public static final int disableHome = 2131492912;
    public static final int dmax_spots_progress = 2131493065;
    public static final int dmax_spots_title = 2131493064;
    public static final int edit_query = 2131492988;
    public static final int end = 2131492927;
    public static final int end_padder = 2131493320;
    public static final int error_frame;
    public static final int error_x;
    public static final int expand_activities_button = 2131492958;
    public static final int expanded_menu = 2131492977;
    public static final int fastOutLinearIn = 2131492946;
    public static final int fastOutSlowIn = 2131492947;
    public static final int home = 2131492869;
    public static final int homeAsUp = 2131492913;
    public static final int horizontal = 2131492938;
    public static final int hour = 2131493329;
    public static final int icon = 2131492962;
    public static final int ifRoom = 2131492931;
    public static final int image = 2131492959;
    public static final int info = 2131493319;
    public static final int iv_tab_icon = 2131493306;
    public static final int left = 2131492952;
    public static final int line1 = 2131493314;
    public static final int line3 = 2131493318;
    public static final int linear = 2131492948;
    public static final int linearOutSlowIn = 2131492949;
    public static final int listMode = 2131492909;
    public static final int list_item = 2131492961;
    public static final int ll_tap = 2131493305;
    public static final int loPageTurningPoint;
    public static final int loading;
    /**
     * mask_left gets 2131493026 and mask_right gets 2131493025 from the static block, so even
     * paired names do not follow name order in their values.
     */
    public static final int mask_left;
    public static final int mask_right;
    public static final int media_actions = 2131493312;
    public static final int middle = 2131492928;
    public static final int min = 2131493330;
    public static final int month = 2131493327;
    public static final int multiply = 2131492921;
    public static final int never = 2131492932;
    public static final int none = 2131492914;
    public static final int normal = 2131492910;
    /**
     * options1 to options3 receive 2131493322 to 2131493324 in the static block, just above
     * optionspicker at 2131493321.
     */
    public static final int options1;
    public static final int options2;
    public static final int options3;
    public static final int optionspicker;
    public static final int outmost_container;
    public static final int overshoot = 2131492950;
    public static final int parentPanel = 2131492966;
    public static final int progressWheel;
    public static final int progress_circular = 2131492870;
    public static final int progress_dialog;
    public static final int progress_horizontal = 2131492871;
    public static final int radio = 2131492980;
    public static final int right = 2131492953;
    public static final int rtv_msg_tip = 2131493304;
    public static final int screen = 2131492922;
    public static final int scrollIndicatorDown = 2131492974;
    public static final int scrollIndicatorUp = 2131492971;
    public static final int scrollView = 2131492972;
    public static final int search_badge = 2131492990;
    public static final int search_bar = 2131492989;
    public static final int search_button = 2131492991;
    public static final int search_close_btn = 2131492996;
    public static final int search_edit_frame = 2131492992;
    public static final int search_go_btn = 2131492998;
    public static final int search_mag_icon = 2131492993;
    public static final int search_plate = 2131492994;
    public static final int search_src_text = 2131492995;
    public static final int search_voice_btn = 2131492999;
    public static final int select_dialog_listview = 2131493000;
    public static final int shortcut = 2131492979;
    public static final int showCustom = 2131492915;
    public static final int showHome = 2131492916;
    public static final int showTitle = 2131492917;
    public static final int spacer = 2131492965;
    public static final int split_action_bar = 2131492872;
    public static final int src_atop = 2131492923;
    public static final int src_in = 2131492924;
    public static final int src_over = 2131492925;
    public static final int status_bar_latest_event_content = 2131493311;
    public static final int submit_area = 2131492997;
    public static final int success_frame;
    public static final int success_tick;
    public static final int tabMode = 2131492911;
    /**
     * text holds 2131493154, far from text2 at 2131493317, so similar names do not imply nearby
     * numbers.
     */
    public static final int text = 2131493154;
    public static final int text2 = 2131493317;
    public static final int textSpacerNoButtons = 2131492973;
    public static final int time = 2131493315;
    public static final int timepicker = 2131493325;
    public static final int title = 2131492963;
    public static final int title_template = 2131492968;
    public static final int title_text;
    public static final int topPanel = 2131492967;
    public static final int tvTitle;
    public static final int tv_tab_title;
    public static final int up = 2131492875;
    public static final int useLogo = 2131492918;
    public static final int vertical = 2131492939;
    public static final int warning_frame;
    public static final int withText = 2131492933;
    public static final int wrap_content = 2131492937;
    public static final int x = 2131492934;
    public static final int y = 2131492935;
    public static final int year = 2131493326;
    public static final int z = 2131492936;

    static {
        // These assignments run once, in this order, during class initialisation. Each of the 28
        // blank finals above must be assigned exactly once here, or compilation fails.
        btnCancel = 2131493176;
        // btnCancel, tvTitle and btnSubmit take 2131493176, 2131493177 and 2131493178, while their
        // assignments here sit far apart; the order of this block does not follow the values
        // either.
        btnSubmit = 2131493178;
        cancel_button = 2131493034;
        cbLoopViewPager = 2131493182;
        cb_item_tag = 2131492868;
        confirm_button = 2131493033;
        content_container = 2131493302;
        content_text = 2131493032;
        custom_image = 2131493021;
        error_frame = 2131493022;
        error_x = 2131493023;
        loPageTurningPoint = 2131493183;
        // loading starts a run of fifteen static-block fields that together take every value from
        // 2131493020 to 2131493034. The others in that run are custom_image, error_frame, error_x,
        // success_frame, both mask fields, success_tick, warning_frame, progress_dialog,
        // progressWheel, title_text, content_text, confirm_button and cancel_button.
        loading = 2131493020;
        mask_left = 2131493026;
        mask_right = 2131493025;
        options1 = 2131493322;
        options2 = 2131493323;
        options3 = 2131493324;
        optionspicker = 2131493321;
        outmost_container = 2131493301;
        progressWheel = 2131493030;
        progress_dialog = 2131493029;
        success_frame = 2131493024;
        success_tick = 2131493027;
        title_text = 2131493031;
        tvTitle = 2131493177;
        // outmost_container, content_container and tv_tab_title take the consecutive values
        // 2131493301 to 2131493303.
        tv_tab_title = 2131493303;
        warning_frame = 2131493028;
    }
}
