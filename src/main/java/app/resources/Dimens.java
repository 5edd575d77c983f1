/*
 * Holds fixed integer identifiers for dimension entries as public static final int fields, split
 * by the section comments into material, support compat, alpha, notification and tooltip groups.
 * No value is computed: each field is initialised with a literal, which makes it a compile-time
 * constant that Java inlines into every class that reads it. The class has no methods and no other
 * state, so using it means reading a field by name.
 */
package app.resources;

/**
 * Because the fields are compile-time constants, a changed number here reaches other classes only
 * when they are recompiled; a class built against the old value keeps the old number in its own
 * bytecode.
 */
public final class Dimens {

    /**
     * Material design static dimens
     */
    public static final int abc_action_bar_content_inset_material =
            2131165864;
    /**
     * In the material group the values rise by exactly one per field in the order written, from
     * 2131165864 on the first field to 2131165941 on the last, which is 78 fields for 78 numbers;
     * giving a new field in the middle a value already held by a neighbour breaks that one-step
     * sequence and makes two names equal.
     */
    public static final int abc_action_bar_content_inset_with_nav =
            2131165865;
    public static final int abc_action_bar_default_height_material =
            2131165866;
    public static final int abc_action_bar_default_padding_end_material =
            2131165867;
    public static final int abc_action_bar_default_padding_start_material =
            2131165868;
    public static final int abc_action_bar_elevation_material =
            2131165869;
    public static final int abc_action_bar_icon_vertical_padding_material =
            2131165870;
    public static final int abc_action_bar_overflow_padding_end_material =
            2131165871;
    public static final int abc_action_bar_overflow_padding_start_material =
            2131165872;
    public static final int abc_action_bar_stacked_max_height =
            2131165873;
    public static final int abc_action_bar_stacked_tab_max_width =
            2131165874;
    public static final int abc_action_bar_subtitle_bottom_margin_material =
            2131165875;
    public static final int abc_action_bar_subtitle_top_margin_material =
            2131165876;
    public static final int abc_action_button_min_height_material =
            2131165877;
    public static final int abc_action_button_min_width_material =
            2131165878;
    public static final int abc_action_button_min_width_overflow_material =
            2131165879;
    public static final int abc_alert_dialog_button_bar_height =
            2131165880;
    public static final int abc_alert_dialog_button_dimen =
            2131165881;
    public static final int abc_button_inset_horizontal_material =
            2131165882;
    public static final int abc_button_inset_vertical_material =
            2131165883;
    public static final int abc_button_padding_horizontal_material =
            2131165884;
    public static final int abc_button_padding_vertical_material =
            2131165885;
    public static final int abc_cascading_menus_min_smallest_width =
            2131165886;
    public static final int abc_config_prefDialogWidth =
            2131165887;
    public static final int abc_control_corner_material =
            2131165888;
    public static final int abc_control_inset_material =
            2131165889;
    public static final int abc_control_padding_material =
            2131165890;
    public static final int abc_dialog_corner_radius_material =
            2131165891;
    public static final int abc_dialog_fixed_height_major =
            2131165892;
    public static final int abc_dialog_fixed_height_minor =
            2131165893;
    public static final int abc_dialog_fixed_width_major =
            2131165894;
    public static final int abc_dialog_fixed_width_minor =
            2131165895;
    public static final int abc_dialog_list_padding_bottom_no_buttons =
            2131165896;
    public static final int abc_dialog_list_padding_top_no_title =
            2131165897;
    public static final int abc_dialog_min_width_major =
            2131165898;
    public static final int abc_dialog_min_width_minor =
            2131165899;
    public static final int abc_dialog_padding_material =
            2131165900;
    public static final int abc_dialog_padding_top_material =
            2131165901;
    public static final int abc_dialog_title_divider_material =
            2131165902;
    /**
     * These dark and light disabled-alpha entries, 2131165903 and 2131165904, are separate fields
     * from the unprefixed disabled_alpha_material pair in the alpha group at 2131166007 and
     * 2131166008, so swapping one name for the other changes the number passed on.
     */
    public static final int abc_disabled_alpha_material_dark =
            2131165903;
    public static final int abc_disabled_alpha_material_light =
            2131165904;
    public static final int abc_dropdownitem_icon_width =
            2131165905;
    public static final int abc_dropdownitem_text_padding_left =
            2131165906;
    public static final int abc_dropdownitem_text_padding_right =
            2131165907;
    public static final int abc_edit_text_inset_bottom_material =
            2131165908;
    public static final int abc_edit_text_inset_horizontal_material =
            2131165909;
    public static final int abc_edit_text_inset_top_material =
            2131165910;
    /**
     * The run is in alphabetical order of name, and the step of one follows that order:
     * abc_edit_text_inset_top_material holds 2131165910 and this field holds 2131165911, since
     * edit sorts before floating.
     */
    public static final int abc_floating_window_z =
            2131165911;
    public static final int abc_list_item_height_large_material =
            2131165912;
    public static final int abc_list_item_height_material =
            2131165913;
    public static final int abc_list_item_height_small_material =
            2131165914;
    public static final int abc_list_item_padding_horizontal_material =
            2131165915;
    public static final int abc_panel_menu_list_width =
            2131165916;
    public static final int abc_progress_bar_height_material =
            2131165917;
    public static final int abc_search_view_preferred_height =
            2131165918;
    public static final int abc_search_view_preferred_width =
            2131165919;
    public static final int abc_seekbar_track_background_height_material =
            2131165920;
    public static final int abc_seekbar_track_progress_height_material =
            2131165921;
    public static final int abc_select_dialog_padding_start_material =
            2131165922;
    public static final int abc_switch_padding =
            2131165923;
    /**
     * The text size fields start here at 2131165924 and cover eighteen fields up to 2131165941,
     * the last value of the material group.
     */
    public static final int abc_text_size_body_1_material =
            2131165924;
    public static final int abc_text_size_body_2_material =
            2131165925;
    public static final int abc_text_size_button_material =
            2131165926;
    public static final int abc_text_size_caption_material =
            2131165927;
    public static final int abc_text_size_display_1_material =
            2131165928;
    public static final int abc_text_size_display_2_material =
            2131165929;
    public static final int abc_text_size_display_3_material =
            2131165930;
    public static final int abc_text_size_display_4_material =
            2131165931;
    public static final int abc_text_size_headline_material =
            2131165932;
    public static final int abc_text_size_large_material =
            2131165933;
    public static final int abc_text_size_medium_material =
            2131165934;
    public static final int abc_text_size_menu_header_material =
            2131165935;
    public static final int abc_text_size_menu_material =
            2131165936;
    public static final int abc_text_size_small_material =
            2131165937;
    public static final int abc_text_size_subhead_material =
            2131165938;
    public static final int abc_text_size_subtitle_material_toolbar =
            2131165939;
    public static final int abc_text_size_title_material =
            2131165940;
    public static final int abc_text_size_title_material_toolbar =
            2131165941;

    /**
     * Support compat dimens
     */
    public static final int compat_button_inset_horizontal_material =
            2131165951;
    /**
     * The support compat group runs from 2131165951 to 2131165957, seven fields with a step of
     * one, but starts ten above the last material value 2131165941, so an offset such as value
     * minus 2131165864 only counts positions inside the material group and gives 87 here rather
     * than 78, the count of material fields before it.
     */
    public static final int compat_button_inset_vertical_material =
            2131165952;
    public static final int compat_button_padding_horizontal_material =
            2131165953;
    public static final int compat_button_padding_vertical_material =
            2131165954;
    public static final int compat_control_corner_material =
            2131165955;
    public static final int compat_notification_large_icon_max_height =
            2131165956;
    public static final int compat_notification_large_icon_max_width =
            2131165957;

    /**
     * Alpha static dimens
     */
    public static final int disabled_alpha_material_dark =
            2131166007;
    public static final int disabled_alpha_material_light =
            2131166008;
    /**
     * The alpha group is not one run: the two disabled fields above hold 2131166007 and
     * 2131166008, and this field jumps to 2131166029, 21 higher, after which the highlight and
     * hint fields again step by one up to 2131166035.
     */
    public static final int highlight_alpha_material_colored =
            2131166029;
    public static final int highlight_alpha_material_dark =
            2131166030;
    public static final int highlight_alpha_material_light =
            2131166031;
    public static final int hint_alpha_material_dark =
            2131166032;
    public static final int hint_alpha_material_light =
            2131166033;
    public static final int hint_pressed_alpha_material_dark =
            2131166034;
    public static final int hint_pressed_alpha_material_light =
            2131166035;

    /**
     * Notification static dimens
     */
    public static final int notification_action_icon_size =
            2131166231;
    /**
     * The notification group is one unbroken run of fifteen values, 2131166231 through 2131166245,
     * in alphabetical order of name, so notification_top_pad and notification_top_pad_large_text
     * take the last two numbers, the shorter name first.
     */
    public static final int notification_action_text_size =
            2131166232;
    public static final int notification_big_circle_margin =
            2131166233;
    public static final int notification_content_margin_start =
            2131166234;
    public static final int notification_large_icon_height =
            2131166235;
    public static final int notification_large_icon_width =
            2131166236;
    public static final int notification_main_column_padding_top =
            2131166237;
    public static final int notification_media_narrow_margin =
            2131166238;
    public static final int notification_right_icon_size =
            2131166239;
    public static final int notification_right_side_padding_top =
            2131166240;
    public static final int notification_small_icon_background_padding =
            2131166241;
    public static final int notification_small_icon_size_as_large =
            2131166242;
    public static final int notification_subtext_size =
            2131166243;
    public static final int notification_top_pad =
            2131166244;
    public static final int notification_top_pad_large_text =
            2131166245;

    /**
     * Tooltip static dimens
     */
    public static final int tooltip_corner_radius =
            2131166270;
    /**
     * Tooltip values step by one from 2131166270 for the corner radius to 2131166277 for the touch
     * offset, eight fields in alphabetical order.
     */
    public static final int tooltip_horizontal_padding =
            2131166271;
    public static final int tooltip_margin =
            2131166272;
    public static final int tooltip_precise_anchor_extra_offset =
            2131166273;
    public static final int tooltip_precise_anchor_threshold =
            2131166274;
    public static final int tooltip_vertical_padding =
            2131166275;
    public static final int tooltip_y_offset_non_touch =
            2131166276;
    /**
     * Across the whole class every value lies between 2131165864 and 2131166277 and no two fields
     * share a value; a duplicate would make two names equal as ints, and a switch using both as
     * case labels would then fail to compile with a duplicate label error.
     */
    public static final int tooltip_y_offset_touch =
            2131166277;
}
