/*
 * Holds integer identifiers for string resources as public static final int fields, so callers can
 * name a string instead of writing its number. Most values are set in the declaration and are
 * compile-time constants. Twelve blank finals are assigned in the static block at the end, so they
 * are read at run time rather than inlined. Nothing here reads or changes the values after class
 * initialization.
 */
package app.ui.res;

@SuppressWarnings("ALL")
public final class StringIds{
	/**
	 * The abc_ fields run without a gap from 2131623936 to 2131623962, one step per line.
	 */
	public static final int abc_action_bar_home_description = 2131623936;
	public static final int abc_action_bar_up_description = 2131623937;
	public static final int abc_action_menu_overflow_description = 2131623938;
	public static final int abc_action_mode_done = 2131623939;
	public static final int abc_activity_chooser_view_see_all = 2131623940;
	public static final int abc_activitychooserview_choose_application = 2131623941;
	public static final int abc_capital_off = 2131623942;
	public static final int abc_capital_on = 2131623943;
	public static final int abc_menu_alt_shortcut_label = 2131623944;
	public static final int abc_menu_ctrl_shortcut_label = 2131623945;
	public static final int abc_menu_delete_shortcut_label = 2131623946;
	public static final int abc_menu_enter_shortcut_label = 2131623947;
	public static final int abc_menu_function_shortcut_label = 2131623948;
	public static final int abc_menu_meta_shortcut_label = 2131623949;
	public static final int abc_menu_shift_shortcut_label = 2131623950;
	public static final int abc_menu_space_shortcut_label = 2131623951;
	public static final int abc_menu_sym_shortcut_label = 2131623952;
	public static final int abc_prepend_shortcut_label = 2131623953;
	public static final int abc_search_hint = 2131623954;
	public static final int abc_searchview_description_clear = 2131623955;
	public static final int abc_searchview_description_query = 2131623956;
	public static final int abc_searchview_description_search = 2131623957;
	public static final int abc_searchview_description_submit = 2131623958;
	public static final int abc_searchview_description_voice = 2131623959;
	public static final int abc_shareactionprovider_share_with = 2131623960;
	public static final int abc_shareactionprovider_share_with_application = 2131623961;
	public static final int abc_toolbar_collapse_description = 2131623962;
	/**
	 * Values jump from 2131623962 to 2131623967, so no field holds 963 through 966.
	 */
	public static final int appbar_scrolling_view_behavior = 2131623967;
	public static final int bottom_sheet_behavior = 2131623968;
	/**
	 * These three blank finals get 2131623969 to 2131623971 in the static block, between
	 * bottom_sheet_behavior at 968 and chip_text at 972. Because they are not constants, they
	 * cannot be switch case labels, and reading one from another class initializes this class.
	 */
	public static final int character_counter_content_description;
	public static final int character_counter_overflowed_content_description;
	public static final int character_counter_pattern;
	public static final int chip_text = 2131623972;
	public static final int clear_text_end_icon_content_description;
	public static final int error_icon_content_description;
	public static final int exposed_dropdown_menu_content_description;
	/**
	 * The three behavior fields take 2131623980 to 2131623982, and icon_content_description skips
	 * 983 to take 984.
	 */
	public static final int fab_transformation_scrim_behavior = 2131623980;
	public static final int fab_transformation_sheet_behavior = 2131623981;
	public static final int hide_bottom_view_on_scroll_behavior = 2131623982;
	public static final int icon_content_description = 2131623984;
	/**
	 * Values jump from 2131623984 to 2131624014. The close-icon description below is a blank final
	 * at 015.
	 */
	public static final int mtrl_badge_numberless_content_description = 2131624014;
	public static final int mtrl_chip_close_icon_content_description;
	public static final int mtrl_exceed_max_badge_number_suffix = 2131624016;
	/**
	 * The mtrl_picker_ fields run without a gap from 2131624017 to 2131624047. Of these, 025, 030,
	 * 045 and 047 belong to blank finals set in the static block.
	 */
	public static final int mtrl_picker_a11y_next_month = 2131624017;
	public static final int mtrl_picker_a11y_prev_month = 2131624018;
	public static final int mtrl_picker_announce_current_selection = 2131624019;
	public static final int mtrl_picker_cancel = 2131624020;
	public static final int mtrl_picker_confirm = 2131624021;
	public static final int mtrl_picker_date_header_selected = 2131624022;
	public static final int mtrl_picker_date_header_title = 2131624023;
	public static final int mtrl_picker_date_header_unselected = 2131624024;
	public static final int mtrl_picker_day_of_week_column_header;
	public static final int mtrl_picker_invalid_format = 2131624026;
	public static final int mtrl_picker_invalid_format_example = 2131624027;
	public static final int mtrl_picker_invalid_format_use = 2131624028;
	public static final int mtrl_picker_invalid_range = 2131624029;
	public static final int mtrl_picker_navigate_to_year_description;
	public static final int mtrl_picker_out_of_range = 2131624031;
	public static final int mtrl_picker_range_header_only_end_selected = 2131624032;
	public static final int mtrl_picker_range_header_only_start_selected = 2131624033;
	public static final int mtrl_picker_range_header_selected = 2131624034;
	public static final int mtrl_picker_range_header_title = 2131624035;
	public static final int mtrl_picker_range_header_unselected = 2131624036;
	public static final int mtrl_picker_save = 2131624037;
	public static final int mtrl_picker_text_input_date_hint = 2131624038;
	public static final int mtrl_picker_text_input_date_range_end_hint = 2131624039;
	public static final int mtrl_picker_text_input_date_range_start_hint = 2131624040;
	public static final int mtrl_picker_text_input_day_abbr = 2131624041;
	public static final int mtrl_picker_text_input_month_abbr = 2131624042;
	public static final int mtrl_picker_text_input_year_abbr = 2131624043;
	public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131624044;
	public static final int mtrl_picker_toggle_to_day_selection;
	public static final int mtrl_picker_toggle_to_text_input_mode = 2131624046;
	public static final int mtrl_picker_toggle_to_year_selection;
	public static final int password_toggle_content_description;
	/**
	 * The path_ fields take 2131624049 to 2131624052, after password_toggle_content_description,
	 * which gets 048 in the static block.
	 */
	public static final int path_password_eye = 2131624049;
	public static final int path_password_eye_mask_strike_through = 2131624050;
	public static final int path_password_eye_mask_visible = 2131624051;
	public static final int path_password_strike_through = 2131624052;
	/**
	 * The last two values are 2131624060 and 2131624061; no field holds 053 through 059.
	 */
	public static final int search_menu_title = 2131624060;
	public static final int status_bar_notification_info_overflow = 2131624061;

	static {
		// Each blank final must be assigned exactly once here, or the class does not compile. The
		// values fill the gaps in the declared sequence, so every field in this class has a
		// distinct value.
		character_counter_content_description = 2131623969;
		character_counter_overflowed_content_description = 2131623970;
		character_counter_pattern = 2131623971;
		clear_text_end_icon_content_description = 2131623973;
		error_icon_content_description = 2131623978;
		exposed_dropdown_menu_content_description = 2131623979;
		mtrl_chip_close_icon_content_description = 2131624015;
		mtrl_picker_day_of_week_column_header = 2131624025;
		mtrl_picker_navigate_to_year_description = 2131624030;
		mtrl_picker_toggle_to_day_selection = 2131624045;
		mtrl_picker_toggle_to_year_selection = 2131624047;
		password_toggle_content_description = 2131624048;
	}
}
