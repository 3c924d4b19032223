/*
 * Publishes a second table of named int identifiers in the same form: public static final ints
 * read through the class name. Some are set by a literal in their declaration and the rest are
 * assigned once in the static initializer. All values are distinct, but unlike the other table
 * they leave gaps that no field holds, such as 2131361820 through 2131361825 and 2131361827
 * through 2131361834.
 */
package app.resources;

public final class LayoutResources {

  /**
   * An instance holds no state, since every field is static.
   */
  public LayoutResources() {
  }

  /**
   * This field is literal-initialized, so its value is copied into callers at compile time and
   * they must be rebuilt to see a change.
   */
  public static final int abc_action_bar_up_container = 2131361793;

  public static final int abc_action_mode_bar = 2131361796;

  public static final int abc_activity_chooser_view = 2131361798;

  public static final int abc_activity_chooser_view_list_item = 2131361799;

  public static final int abc_alert_dialog_button_bar_material = 2131361800;

  public static final int abc_alert_dialog_material = 2131361801;

  public static final int abc_alert_dialog_title_material = 2131361802;

  public static final int abc_screen_content_include = 2131361812;

  public static final int abc_select_dialog_material = 2131361818;

  public static final int custom_dialog = 2131361826;

  public static final int notification_action = 2131361835;

  public static final int notification_action_tombstone = 2131361836;

  public static final int notification_template_custom_big = 2131361843;

  public static final int notification_template_icon_group = 2131361844;

  public static final int notification_template_part_chronometer = 2131361848;

  public static final int notification_template_part_time = 2131361849;

  public static final int select_dialog_item_material = 2131361852;

  public static final int select_dialog_multichoice_material = 2131361853;

  public static final int select_dialog_singlechoice_material = 2131361854;

  /**
   * This is a blank final, so it is read from the field at run time, which first initializes the
   * class, and it cannot be used as a switch case label.
   */
  public static final int abc_action_bar_title_item;

  public static final int abc_action_menu_item_layout;

  public static final int abc_action_menu_layout;

  public static final int abc_action_mode_close_item_material;

  public static final int abc_cascading_menu_item_layout;

  public static final int abc_dialog_title_material;

  public static final int abc_expanded_menu_layout;

  public static final int abc_list_menu_item_checkbox;

  public static final int abc_list_menu_item_icon;

  public static final int abc_list_menu_item_layout;

  public static final int abc_list_menu_item_radio;

  public static final int abc_popup_menu_header_item_layout;

  public static final int abc_popup_menu_item_layout;

  public static final int abc_screen_simple;

  public static final int abc_screen_simple_overlay_action_mode;

  public static final int abc_screen_toolbar;

  public static final int abc_search_dropdown_item_icons_2line;

  public static final int abc_search_view;

  public static final int abc_tooltip;

  public static final int support_simple_spinner_dropdown_item;

  static {
    // The static initializer runs once at class initialization and gives each blank final declared
    // above exactly one value. 2131361792 is the lowest value in the table.
    abc_action_bar_title_item = 2131361792;
    abc_action_menu_item_layout = 2131361794;
    abc_action_menu_layout = 2131361795;
    abc_action_mode_close_item_material = 2131361797;
    abc_cascading_menu_item_layout = 2131361803;
    abc_dialog_title_material = 2131361804;
    abc_expanded_menu_layout = 2131361805;
    abc_list_menu_item_checkbox = 2131361806;
    abc_list_menu_item_icon = 2131361807;
    abc_list_menu_item_layout = 2131361808;
    abc_list_menu_item_radio = 2131361809;
    abc_popup_menu_header_item_layout = 2131361810;
    abc_popup_menu_item_layout = 2131361811;
    abc_screen_simple = 2131361813;
    abc_screen_simple_overlay_action_mode = 2131361814;
    abc_screen_toolbar = 2131361815;
    abc_search_dropdown_item_icons_2line = 2131361816;
    abc_search_view = 2131361817;
    abc_tooltip = 2131361819;
    // 2131361855 is the highest value in the table, one above select_dialog_singlechoice_material
    // at 2131361854.
    support_simple_spinner_dropdown_item = 2131361855;
  }
}
