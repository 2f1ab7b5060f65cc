/*
 * Holds named int constants in one final class, with no methods and no state beyond the constants
 * themselves; other code reads them by name, for example ColorRes.accent_material_dark, and passes
 * the number on. Most fields get their value where they are declared, so they are compile-time
 * constants. success_stroke_color is a blank final that the static block fills in when the class
 * is initialised. The values rise through the field list from 2131427328 to 2131427449, but some
 * numbers in that range have no field.
 */
package com.veltalor.resource;

/**
 * Marked final so it cannot be subclassed; every member is static, so callers never need an
 * instance to read a value.
 */
public final class ColorRes {
    /**
     * Set with a literal, so Java treats this as a constant variable: classes that read it embed
     * 2131427328 when they are compiled, and a changed value only reaches them after they are
     * recompiled too.
     */
    public static final int abc_input_method_navigation_guard = 2131427328;
    public static final int abc_search_url_text_normal = 2131427329;
    public static final int abc_search_url_text_pressed = 2131427330;
    public static final int abc_search_url_text_selected = 2131427331;
    public static final int accent_material_dark = 2131427332;
    public static final int accent_material_light = 2131427333;
    /**
     * The value jumps from 2131427333 to 2131427335 here, so no field holds 2131427334; never work
     * out one constant from a neighbour by adding an offset.
     */
    public static final int background_floating_material_dark = 2131427335;
    public static final int background_floating_material_light = 2131427336;
    public static final int background_material_dark = 2131427337;
    public static final int background_material_light = 2131427338;
    public static final int bgColor_overlay = 2131427339;
    public static final int blue_btn_bg_color = 2131427340;
    public static final int blue_btn_bg_pressed_color = 2131427341;
    public static final int blue_id = 2131427342;
    public static final int bright_foreground_disabled_material_dark = 2131427344;
    public static final int bright_foreground_disabled_material_light = 2131427345;
    public static final int bright_foreground_inverse_material_dark = 2131427346;
    public static final int bright_foreground_inverse_material_light = 2131427347;
    public static final int bright_foreground_material_dark = 2131427348;
    public static final int bright_foreground_material_light = 2131427349;
    public static final int button_material_dark = 2131427350;
    public static final int button_material_light = 2131427351;
    public static final int button_text_color = 2131427352;
    public static final int dim_foreground_disabled_material_dark = 2131427355;
    public static final int dim_foreground_disabled_material_light = 2131427356;
    public static final int dim_foreground_material_dark = 2131427357;
    public static final int dim_foreground_material_light = 2131427358;
    public static final int error_stroke_color = 2131427359;
    public static final int float_transparent = 2131427360;
    public static final int foreground_material_dark = 2131427364;
    public static final int foreground_material_light = 2131427365;
    public static final int gray_btn_bg_color = 2131427366;
    public static final int gray_btn_bg_pressed_color = 2131427367;
    public static final int highlighted_text_material_dark = 2131427370;
    public static final int highlighted_text_material_light = 2131427371;
    public static final int hint_foreground_material_dark = 2131427373;
    public static final int hint_foreground_material_light = 2131427374;
    public static final int material_blue_grey_800 = 2131427382;
    public static final int material_blue_grey_900 = 2131427383;
    public static final int material_blue_grey_950 = 2131427384;
    public static final int material_deep_teal_200 = 2131427385;
    public static final int material_deep_teal_500 = 2131427386;
    public static final int material_grey_100 = 2131427387;
    public static final int material_grey_300 = 2131427388;
    public static final int material_grey_50 = 2131427389;
    public static final int material_grey_600 = 2131427390;
    public static final int material_grey_800 = 2131427391;
    public static final int material_grey_850 = 2131427392;
    public static final int material_grey_900 = 2131427393;
    public static final int pickerview_bg_topbar = 2131427395;
    public static final int pickerview_timebtn_nor = 2131427396;
    public static final int pickerview_timebtn_pre = 2131427397;
    public static final int pickerview_topbar_title = 2131427398;
    public static final int primary_dark_material_dark = 2131427399;
    public static final int primary_dark_material_light = 2131427400;
    public static final int primary_material_dark = 2131427401;
    public static final int primary_material_light = 2131427402;
    public static final int primary_text_default_material_dark = 2131427403;
    public static final int primary_text_default_material_light = 2131427404;
    public static final int primary_text_disabled_material_dark = 2131427405;
    public static final int primary_text_disabled_material_light = 2131427406;
    public static final int red_btn_bg_color = 2131427407;
    public static final int red_btn_bg_pressed_color = 2131427408;
    public static final int ripple_material_dark = 2131427409;
    public static final int ripple_material_light = 2131427410;
    public static final int secondary_text_default_material_dark = 2131427412;
    public static final int secondary_text_default_material_light = 2131427413;
    public static final int secondary_text_disabled_material_dark = 2131427414;
    public static final int secondary_text_disabled_material_light = 2131427415;
    public static final int spots_dialog_color = 2131427416;
    /**
     * A blank final, so it is not a compile-time constant. Reads go through the field at run time
     * and trigger class initialisation. Unlike the fields set inline, it cannot be used as a
     * switch case label.
     */
    public static final int success_stroke_color;
    public static final int sweet_dialog_bg_color = 2131427418;
    public static final int switch_thumb_disabled_material_dark = 2131427419;
    public static final int switch_thumb_disabled_material_light = 2131427420;
    public static final int switch_thumb_normal_material_dark = 2131427421;
    public static final int switch_thumb_normal_material_light = 2131427422;
    /**
     * From switch_thumb_normal_material_light at 2131427422 the values skip to 2131427431, leaving
     * eight numbers unused; only field order, not arithmetic, links adjacent entries.
     */
    public static final int trans_success_stroke_color = 2131427431;
    public static final int warning_stroke_color = 2131427436;
    /**
     * Names restart alphabetically here, yet the values keep rising from warning_stroke_color's
     * 2131427436, so 2131427437 is skipped and this run covers 2131427438 to 2131427449.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131427438;
    public static final int abc_background_cache_hint_selector_material_light = 2131427439;
    public static final int abc_color_highlight_material = 2131427440;
    public static final int abc_primary_text_disable_only_material_dark = 2131427441;
    public static final int abc_primary_text_disable_only_material_light = 2131427442;
    public static final int abc_primary_text_material_dark = 2131427443;
    public static final int abc_primary_text_material_light = 2131427444;
    public static final int abc_search_url_text = 2131427445;
    public static final int abc_secondary_text_material_dark = 2131427446;
    public static final int abc_secondary_text_material_light = 2131427447;
    public static final int switch_thumb_material_dark = 2131427448;
    public static final int switch_thumb_material_light = 2131427449;

    static {
        // Java requires a blank static final to be assigned exactly once, so removing or repeating
        // this line fails compilation. Its value 2131427417 lies between spots_dialog_color
        // (2131427416) and sweet_dialog_bg_color (2131427418), matching its place in the field
        // list.
        success_stroke_color = 2131427417;
    }
}
