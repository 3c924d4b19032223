/*
 * Publishes a fixed table of named int identifiers as public static final fields that other code
 * reads through the class name, with no instance needed. Two kinds of field share the table:
 * fields given a literal in their own declaration, which are compile-time constants, and blank
 * finals that the static initializer assigns once when the class is first initialized. All values
 * are distinct, so each number maps back to exactly one name. The values from 2131099649 through
 * 2131099734 form an unbroken run split between the two kinds.
 */
package app.resources;

/**
 * Being final, the class cannot be subclassed, and since every member is static it carries no
 * per-instance state.
 */
public final class DrawableResources {

  /**
   * Instances can be created, but an instance adds nothing, because every field is static and is
   * reached through the class itself.
   */
  public DrawableResources() {
  }

  /**
   * A field declared with a literal is a compile-time constant, so the compiler copies the value
   * into every class that reads it. Changing the number here leaves already compiled callers
   * holding the old value until they are rebuilt. Such constants can also serve as switch case
   * labels.
   */
  public static final int abc_action_bar_item_background_material = 2131099650;
  /**
   * Numbers from the two kinds interleave: this 2131099650 sits between 2131099649 and 2131099651,
   * both assigned in the static initializer. A new or changed value has to be checked against both
   * lists to stay distinct.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131099654;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131099655;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131099660;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131099661;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099662;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099663;
  public static final int abc_control_background_material = 2131099667;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131099671;
  public static final int abc_ic_clear_material = 2131099672;
  public static final int abc_ic_go_search_api_material = 2131099674;
  public static final int abc_ic_menu_overflow_material = 2131099677;
  public static final int abc_ic_search_api_material = 2131099681;
  public static final int abc_ic_star_black_16dp = 2131099682;
  public static final int abc_ic_star_black_36dp = 2131099683;
  public static final int abc_ic_star_black_48dp = 2131099684;
  public static final int abc_ic_star_half_black_16dp = 2131099685;
  public static final int abc_ic_star_half_black_36dp = 2131099686;
  public static final int abc_ic_star_half_black_48dp = 2131099687;
  public static final int abc_ic_voice_search_api_material = 2131099688;
  public static final int abc_item_background_holo_dark = 2131099689;
  public static final int abc_item_background_holo_light = 2131099690;
  public static final int abc_list_divider_material = 2131099691;
  public static final int abc_list_focused_holo = 2131099693;
  public static final int abc_list_longpressed_holo = 2131099694;
  public static final int abc_list_pressed_holo_dark = 2131099695;
  public static final int abc_list_pressed_holo_light = 2131099696;
  public static final int abc_list_selector_background_transition_holo_dark = 2131099697;
  public static final int abc_list_selector_background_transition_holo_light = 2131099698;
  public static final int abc_list_selector_disabled_holo_dark = 2131099699;
  public static final int abc_list_selector_disabled_holo_light = 2131099700;
  public static final int abc_list_selector_holo_dark = 2131099701;
  public static final int abc_list_selector_holo_light = 2131099702;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131099708;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099709;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099710;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131099711;
  public static final int abc_scrubber_track_mtrl_alpha = 2131099712;
  public static final int abc_tab_indicator_mtrl_alpha = 2131099721;
  public static final int abc_vector_test = 2131099734;
  /**
   * This group continues straight on from abc_vector_test: 2131099734 is followed by 2131099735
   * here, and the run goes on to 2131099742.
   */
  public static final int btn_checkbox_checked_mtrl = 2131099735;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099736;
  public static final int btn_checkbox_unchecked_mtrl = 2131099737;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099738;
  public static final int btn_radio_off_mtrl = 2131099739;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131099740;
  public static final int btn_radio_on_mtrl = 2131099741;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131099742;
  /**
   * The numbering jumps from 2131099742 to 2131099816, and none of the values in between is held
   * by any field in this class.
   */
  public static final int notification_action_background = 2131099816;
  public static final int notification_bg = 2131099817;
  public static final int notification_bg_low = 2131099818;
  public static final int notification_bg_low_normal = 2131099819;
  public static final int notification_bg_low_pressed = 2131099820;
  public static final int notification_bg_normal = 2131099821;
  public static final int notification_bg_normal_pressed = 2131099822;
  public static final int notification_icon_background = 2131099823;
  public static final int notification_template_icon_bg = 2131099824;
  public static final int notification_template_icon_low_bg = 2131099825;
  public static final int notification_tile_bg = 2131099826;
  public static final int notify_panel_notification_icon_bg = 2131099827;
  /**
   * These two take 2131099830 and 2131099831, leaving 2131099828 and 2131099829 unheld after
   * notify_panel_notification_icon_bg.
   */
  public static final int tooltip_frame_dark = 2131099830;
  public static final int tooltip_frame_light = 2131099831;
  /**
   * From here on the fields are blank finals with no initializer, so they are not constant
   * expressions. Each read goes to the field at run time and first triggers initialization of the
   * class, and none of them can be used as a switch case label. The compiler requires each to be
   * assigned exactly once in the static initializer.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;
  public static final int abc_btn_borderless_material;
  public static final int abc_btn_check_material;
  public static final int abc_btn_check_material_anim;
  public static final int abc_btn_colored_material;
  public static final int abc_btn_default_mtrl_shape;
  public static final int abc_btn_radio_material;
  public static final int abc_btn_radio_material_anim;
  public static final int abc_cab_background_internal_bg;
  public static final int abc_cab_background_top_material;
  public static final int abc_cab_background_top_mtrl_alpha;
  public static final int abc_dialog_material_background;
  public static final int abc_edit_text_material;
  public static final int abc_ic_ab_back_material;
  public static final int abc_ic_commit_search_api_mtrl_alpha;
  public static final int abc_ic_menu_copy_mtrl_am_alpha;
  public static final int abc_ic_menu_cut_mtrl_alpha;
  public static final int abc_ic_menu_paste_mtrl_am_alpha;
  public static final int abc_ic_menu_selectall_mtrl_alpha;
  public static final int abc_ic_menu_share_mtrl_alpha;
  public static final int abc_list_divider_mtrl_alpha;
  public static final int abc_menu_hardkey_panel_mtrl_mult;
  public static final int abc_popup_background_mtrl_mult;
  public static final int abc_ratingbar_indicator_material;
  public static final int abc_ratingbar_material;
  public static final int abc_ratingbar_small_material;
  public static final int abc_seekbar_thumb_material;
  public static final int abc_seekbar_tick_mark_material;
  public static final int abc_seekbar_track_material;
  public static final int abc_spinner_mtrl_am_alpha;
  public static final int abc_spinner_textfield_background_material;
  public static final int abc_switch_thumb_material;
  public static final int abc_switch_track_mtrl_alpha;
  public static final int abc_tab_indicator_material;
  public static final int abc_text_cursor_material;
  public static final int abc_text_select_handle_left_mtrl_dark;
  public static final int abc_text_select_handle_left_mtrl_light;
  public static final int abc_text_select_handle_middle_mtrl_dark;
  public static final int abc_text_select_handle_middle_mtrl_light;
  public static final int abc_text_select_handle_right_mtrl_dark;
  public static final int abc_text_select_handle_right_mtrl_light;
  public static final int abc_textfield_activated_mtrl_alpha;
  public static final int abc_textfield_default_mtrl_alpha;
  public static final int abc_textfield_search_activated_mtrl_alpha;
  public static final int abc_textfield_search_default_mtrl_alpha;
  public static final int abc_textfield_search_material;

  static {
    // The static initializer runs once, when the class is first initialized, so every blank final
    // holds its value before outside code can read it. Each blank final declared above receives
    // exactly one assignment here; leaving one out or assigning one twice is a compile error.
    abc_ab_share_pack_mtrl_alpha = 2131099649;
    abc_btn_borderless_material = 2131099651;
    abc_btn_check_material = 2131099652;
    abc_btn_check_material_anim = 2131099653;
    abc_btn_colored_material = 2131099656;
    abc_btn_default_mtrl_shape = 2131099657;
    abc_btn_radio_material = 2131099658;
    abc_btn_radio_material_anim = 2131099659;
    abc_cab_background_internal_bg = 2131099664;
    abc_cab_background_top_material = 2131099665;
    abc_cab_background_top_mtrl_alpha = 2131099666;
    abc_dialog_material_background = 2131099668;
    abc_edit_text_material = 2131099669;
    abc_ic_ab_back_material = 2131099670;
    abc_ic_commit_search_api_mtrl_alpha = 2131099673;
    abc_ic_menu_copy_mtrl_am_alpha = 2131099675;
    abc_ic_menu_cut_mtrl_alpha = 2131099676;
    abc_ic_menu_paste_mtrl_am_alpha = 2131099678;
    abc_ic_menu_selectall_mtrl_alpha = 2131099679;
    abc_ic_menu_share_mtrl_alpha = 2131099680;
    // 2131099692 fills the slot between the declared constants abc_list_divider_material at
    // 2131099691 and abc_list_focused_holo at 2131099693.
    abc_list_divider_mtrl_alpha = 2131099692;
    abc_menu_hardkey_panel_mtrl_mult = 2131099703;
    abc_popup_background_mtrl_mult = 2131099704;
    abc_ratingbar_indicator_material = 2131099705;
    abc_ratingbar_material = 2131099706;
    abc_ratingbar_small_material = 2131099707;
    // The assignments from here to abc_tab_indicator_material cover 2131099713 through 2131099720
    // without a gap. 2131099721 is taken by the declared constant abc_tab_indicator_mtrl_alpha.
    abc_seekbar_thumb_material = 2131099713;
    abc_seekbar_tick_mark_material = 2131099714;
    abc_seekbar_track_material = 2131099715;
    abc_spinner_mtrl_am_alpha = 2131099716;
    abc_spinner_textfield_background_material = 2131099717;
    abc_switch_thumb_material = 2131099718;
    abc_switch_track_mtrl_alpha = 2131099719;
    abc_tab_indicator_material = 2131099720;
    abc_text_cursor_material = 2131099722;
    abc_text_select_handle_left_mtrl_dark = 2131099723;
    abc_text_select_handle_left_mtrl_light = 2131099724;
    abc_text_select_handle_middle_mtrl_dark = 2131099725;
    abc_text_select_handle_middle_mtrl_light = 2131099726;
    abc_text_select_handle_right_mtrl_dark = 2131099727;
    abc_text_select_handle_right_mtrl_light = 2131099728;
    abc_textfield_activated_mtrl_alpha = 2131099729;
    abc_textfield_default_mtrl_alpha = 2131099730;
    abc_textfield_search_activated_mtrl_alpha = 2131099731;
    abc_textfield_search_default_mtrl_alpha = 2131099732;
    // The last assignment, 2131099733, is one below abc_vector_test at 2131099734, which closes
    // the unbroken run that starts at 2131099649.
    abc_textfield_search_material = 2131099733;
  }
}
