/*
 * Groups named int constants as static finals of one final class. 45 of them are set inline as
 * compile-time constants. The other five are blank finals set by the static block, so they are not
 * embedded in reading classes and are read only after initialisation.
 */
package com.veltalor.resource;

/**
 * Final stops subclassing; all members are static constants.
 */
public final class LayoutRes {
    /**
     * The first 25 fields take the unbroken run 2130903040 to 2130903064, one value per field in
     * declaration order.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    /**
     * Blank final set to 2130903084 in the static block, twenty above the previous field's
     * 2130903064. Since it is not a constant expression, it cannot label a switch case.
     */
    public static final int alert_dialog;
    public static final int dmax_spots_dialog = 2130903098;
    public static final int include_pickerview_topbar = 2130903121;
    public static final int include_viewpager;
    public static final int layout_basepickerview;
    /**
     * layout_tab gets 2130903160 from the static block, one below layout_tab_bottom. Together with
     * the five layout_tab_ fields that follow, it covers 2130903160 to 2130903165 without a gap.
     */
    public static final int layout_tab;
    public static final int layout_tab_bottom = 2130903161;
    public static final int layout_tab_left = 2130903162;
    public static final int layout_tab_right = 2130903163;
    public static final int layout_tab_segment = 2130903164;
    public static final int layout_tab_top = 2130903165;
    public static final int notification_media_action = 2130903169;
    public static final int notification_media_cancel_action = 2130903170;
    public static final int notification_template_big_media = 2130903171;
    public static final int notification_template_big_media_narrow = 2130903172;
    public static final int notification_template_lines = 2130903173;
    public static final int notification_template_media = 2130903174;
    public static final int notification_template_part_chronometer = 2130903175;
    public static final int notification_template_part_time = 2130903176;
    /**
     * pickerview_options is assigned 2130903177, the number just before pickerview_time's
     * 2130903178.
     */
    public static final int pickerview_options;
    public static final int pickerview_time = 2130903178;
    public static final int select_dialog_item_material = 2130903184;
    public static final int select_dialog_multichoice_material = 2130903185;
    public static final int select_dialog_singlechoice_material = 2130903186;
    public static final int support_simple_spinner_dropdown_item = 2130903187;

    static {
        // Runs once at class initialisation. Each of the five blank finals must be assigned
        // exactly once, so deleting or duplicating a line here is a compile error.
        alert_dialog = 2130903084;
        include_viewpager = 2130903125;
        layout_basepickerview = 2130903159;
        layout_tab = 2130903160;
        pickerview_options = 2130903177;
    }
}
