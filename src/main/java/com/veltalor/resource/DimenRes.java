/*
 * Keeps a flat table of named int constants that other code reads through the class name. Most are
 * set inline and are therefore compile-time constants, embedded into each class that reads them
 * when that class is compiled. common_circle_width and progress_circle_radius are blank finals set
 * in the static block, so they are read at run time and hold their values only once the class is
 * initialised. The first entries are out of numeric order, so a field's position says nothing
 * reliable about its value.
 */
package com.veltalor.resource;

/**
 * Final only blocks subclassing; the members are all static and hold no per-object state.
 */
public final class DimenRes {
    /**
     * The first four fields take 2131230721 to 2131230724, and the smallest value, 2131230720,
     * appears only on the fifth field, so code must not assume the first field holds the lowest
     * number.
     */
    public static final int abc_action_bar_default_height_material = 2131230721;
    public static final int abc_action_bar_progress_bar_size = 2131230722;
    public static final int abc_text_size_subtitle_material_toolbar = 2131230723;
    public static final int abc_text_size_title_material_toolbar = 2131230724;
    /**
     * Holds 2131230720, one below the entries declared before it. Each field carries its own
     * literal, so reordering the declarations leaves every value unchanged.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131230720;
    public static final int abc_config_prefDialogWidth = 2131230725;
    public static final int abc_dialog_fixed_height_major = 2131230726;
    public static final int abc_dialog_fixed_height_minor = 2131230727;
    public static final int abc_dialog_fixed_width_major = 2131230728;
    public static final int abc_dialog_fixed_width_minor = 2131230729;
    public static final int abc_dialog_min_width_major = 2131230730;
    public static final int abc_dialog_min_width_minor = 2131230731;
    public static final int abc_search_view_text_min_width = 2131230732;
    public static final int abc_action_bar_content_inset_material = 2131230733;
    public static final int abc_action_bar_default_padding_end_material = 2131230734;
    public static final int abc_action_bar_default_padding_start_material = 2131230735;
    public static final int abc_switch_padding = 2131230736;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131230737;
    public static final int abc_action_bar_overflow_padding_end_material = 2131230738;
    public static final int abc_action_bar_overflow_padding_start_material = 2131230739;
    public static final int abc_action_bar_stacked_max_height = 2131230740;
    public static final int abc_action_bar_stacked_tab_max_width = 2131230741;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230742;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131230743;
    public static final int abc_action_button_min_height_material = 2131230744;
    public static final int abc_action_button_min_width_material = 2131230745;
    public static final int abc_action_button_min_width_overflow_material = 2131230746;
    public static final int abc_button_inset_horizontal_material = 2131230747;
    public static final int abc_button_inset_vertical_material = 2131230748;
    public static final int abc_button_padding_horizontal_material = 2131230749;
    public static final int abc_button_padding_vertical_material = 2131230750;
    public static final int abc_control_corner_material = 2131230751;
    public static final int abc_control_inset_material = 2131230752;
    public static final int abc_control_padding_material = 2131230753;
    public static final int abc_dialog_list_padding_vertical_material = 2131230754;
    public static final int abc_dialog_padding_material = 2131230755;
    public static final int abc_dialog_padding_top_material = 2131230756;
    public static final int abc_disabled_alpha_material_dark = 2131230757;
    public static final int abc_disabled_alpha_material_light = 2131230758;
    public static final int abc_dropdownitem_icon_width = 2131230759;
    public static final int abc_dropdownitem_text_padding_left = 2131230760;
    public static final int abc_dropdownitem_text_padding_right = 2131230761;
    public static final int abc_edit_text_inset_bottom_material = 2131230762;
    public static final int abc_edit_text_inset_horizontal_material = 2131230763;
    public static final int abc_edit_text_inset_top_material = 2131230764;
    public static final int abc_floating_window_z = 2131230765;
    public static final int abc_list_item_padding_horizontal_material = 2131230766;
    public static final int abc_panel_menu_list_width = 2131230767;
    public static final int abc_search_view_preferred_width = 2131230768;
    public static final int abc_seekbar_track_background_height_material = 2131230769;
    public static final int abc_seekbar_track_progress_height_material = 2131230770;
    public static final int abc_select_dialog_padding_start_material = 2131230771;
    public static final int abc_text_size_body_1_material = 2131230772;
    public static final int abc_text_size_body_2_material = 2131230773;
    public static final int abc_text_size_button_material = 2131230774;
    public static final int abc_text_size_caption_material = 2131230775;
    public static final int abc_text_size_display_1_material = 2131230776;
    public static final int abc_text_size_display_2_material = 2131230777;
    public static final int abc_text_size_display_3_material = 2131230778;
    public static final int abc_text_size_display_4_material = 2131230779;
    public static final int abc_text_size_headline_material = 2131230780;
    public static final int abc_text_size_large_material = 2131230781;
    public static final int abc_text_size_medium_material = 2131230782;
    public static final int abc_text_size_menu_material = 2131230783;
    public static final int abc_text_size_small_material = 2131230784;
    public static final int abc_text_size_subhead_material = 2131230785;
    public static final int abc_text_size_title_material = 2131230786;
    /**
     * After alert_width at 2131230787 the next inline value is 2131230794, and common_circle_width
     * takes 2131230791 from the static block. So 2131230788 to 2131230790 and 2131230792 to
     * 2131230793 have no field.
     */
    public static final int alert_width = 2131230787;
    /**
     * Blank final: it is not a constant expression, so it cannot serve as a switch case label.
     * Each read goes through the field instead of being embedded in the reading class.
     */
    public static final int common_circle_width;
    public static final int disabled_alpha_material_dark = 2131230794;
    public static final int disabled_alpha_material_light = 2131230795;
    /**
     * Jumps from 2131230795 to 2131230851, the widest gap between neighbouring fields in this
     * class.
     */
    public static final int highlight_alpha_material_colored = 2131230851;
    public static final int highlight_alpha_material_dark = 2131230852;
    public static final int highlight_alpha_material_light = 2131230853;
    public static final int notification_large_icon_height = 2131230854;
    public static final int notification_large_icon_width = 2131230855;
    public static final int notification_subtext_size = 2131230856;
    /**
     * Starts at 2131230860 after notification_subtext_size at 2131230856, skipping three numbers.
     */
    public static final int pickerview_topbar_btn_textsize = 2131230860;
    public static final int pickerview_topbar_height = 2131230861;
    public static final int pickerview_topbar_paddingleft = 2131230862;
    public static final int pickerview_topbar_paddingright = 2131230863;
    public static final int pickerview_topbar_title_textsize = 2131230864;
    /**
     * Its number, 2131230865, comes from the static block and sits between
     * pickerview_topbar_title_textsize (2131230864) and progress_margin (2131230866).
     */
    public static final int progress_circle_radius;
    public static final int progress_margin = 2131230866;
    public static final int progress_width = 2131230867;
    public static final int spot_size = 2131230868;
    public static final int title_margin = 2131230869;

    static {
        // Static initialisers run once, top to bottom, when the class is first initialised. Both
        // blank finals here must be assigned exactly once, or compilation fails.
        common_circle_width = 2131230791;
        progress_circle_radius = 2131230865;
    }
}
