/*
 * Declares a fixed table of named int identifiers, each with a distinct value, listed in ascending
 * order of value with gaps between runs. Most fields are compile-time constants whose values are
 * inlined into the code that reads them. The six phone_title_ fields are blank finals, assigned in
 * the static initializer at the end, so reads of them go through this class at run time.
 */
package app.resources2;

/**
 * The class is final with only static members; nothing creates an instance or extends it.
 */
public final class ViewIds {
  /**
   * Being a constant variable, this value is compiled into each reader, so a changed number takes
   * effect only in classes rebuilt against this one.
   */
  public static final int action_bar = 2131296277;

  public static final int action_bar_activity_content = 2131296278;

  public static final int action_bar_container = 2131296279;

  public static final int action_bar_root = 2131296280;

  public static final int action_bar_spinner = 2131296281;

  public static final int action_bar_subtitle = 2131296282;

  public static final int action_bar_title = 2131296283;

  public static final int action_container = 2131296284;

  public static final int action_context_bar = 2131296285;

  public static final int action_divider = 2131296286;

  public static final int action_image = 2131296287;

  public static final int action_menu_divider = 2131296288;

  public static final int action_menu_presenter = 2131296289;

  public static final int action_mode_bar = 2131296290;

  public static final int action_mode_bar_stub = 2131296291;

  public static final int action_mode_close_button = 2131296292;

  public static final int action_text = 2131296293;

  public static final int actions = 2131296294;

  public static final int activity_chooser_view_content = 2131296295;

  public static final int add = 2131296296;

  /**
   * add is 2131296296 and alertTitle is 2131296298; the value between them belongs to no field in
   * this class.
   */
  public static final int alertTitle = 2131296298;

  public static final int async = 2131296306;

  public static final int blocking = 2131296324;

  public static final int bottom = 2131296329;

  public static final int buttonPanel = 2131296350;

  public static final int checkbox = 2131296362;

  public static final int chronometer = 2131296363;

  public static final int contentPanel = 2131296431;

  public static final int custom = 2131296437;

  public static final int customPanel = 2131296438;

  public static final int decor_content_parent = 2131296465;

  public static final int default_activity_button = 2131296466;

  public static final int edit_query = 2131296488;

  public static final int end = 2131296494;

  public static final int expand_activities_button = 2131296530;

  public static final int expanded_menu = 2131296531;

  public static final int forever = 2131296574;

  public static final int home = 2131296617;

  public static final int icon = 2131296663;

  public static final int icon_group = 2131296664;

  public static final int image = 2131296666;

  public static final int info = 2131296688;

  public static final int italic = 2131296693;

  /**
   * This step is large, from 2131296693 to 2131296899, so neighbouring names say nothing about the
   * size of a value.
   */
  public static final int left = 2131296899;

  public static final int line1 = 2131296906;

  public static final int line3 = 2131296908;

  public static final int listMode = 2131296924;

  public static final int list_item = 2131296925;

  public static final int message = 2131296995;

  public static final int multiply = 2131297004;

  public static final int none = 2131297015;

  public static final int normal = 2131297016;

  public static final int notification_background = 2131297017;

  public static final int notification_main_column = 2131297018;

  public static final int notification_main_column_container = 2131297019;

  public static final int parentPanel = 2131297036;

  /**
   * This field and the five after it have no initializer; each gets its only value in the static
   * block, and reading any of them from outside first runs this class's initialization.
   */
  public static final int phone_title_bar;

  public static final int phone_title_content_view;

  public static final int phone_title_divider;

  public static final int phone_title_logo;

  public static final int phone_title_menu_container;

  public static final int phone_title_text;

  /**
   * Inline constants resume here; 2131297100 lies above the static-block values 2131297073 to
   * 2131297078, so the table stays in ascending order.
   */
  public static final int progress_circular = 2131297100;

  public static final int progress_horizontal = 2131297101;

  /**
   * Values jump from 2131297101 to 2131297221, another gap with no field.
   */
  public static final int radio = 2131297221;

  public static final int right = 2131297237;

  public static final int right_icon = 2131297239;

  public static final int right_side = 2131297240;

  public static final int screen = 2131297329;

  public static final int scrollIndicatorDown = 2131297331;

  public static final int scrollIndicatorUp = 2131297332;

  public static final int scrollView = 2131297333;

  public static final int search_badge = 2131297336;

  public static final int search_bar = 2131297337;

  public static final int search_button = 2131297338;

  public static final int search_close_btn = 2131297339;

  public static final int search_edit_frame = 2131297340;

  public static final int search_go_btn = 2131297341;

  public static final int search_mag_icon = 2131297342;

  public static final int search_plate = 2131297343;

  public static final int search_src_text = 2131297344;

  public static final int search_voice_btn = 2131297345;

  public static final int select_dialog_listview = 2131297347;

  public static final int shortcut = 2131297385;

  public static final int spacer = 2131297413;

  public static final int split_action_bar = 2131297415;

  public static final int src_atop = 2131297421;

  public static final int src_in = 2131297422;

  public static final int src_over = 2131297423;

  public static final int start = 2131297444;

  public static final int submenuarrow = 2131297450;

  public static final int submit_area = 2131297451;

  public static final int tabMode = 2131297458;

  public static final int tag_transition_group = 2131297467;

  public static final int text = 2131297485;

  public static final int text2 = 2131297486;

  public static final int textSpacerNoButtons = 2131297487;

  public static final int textSpacerNoTitle = 2131297488;

  public static final int time = 2131297500;

  public static final int title = 2131297504;

  public static final int titleDividerNoCustom = 2131297505;

  public static final int title_template = 2131297506;

  public static final int top = 2131297512;

  public static final int topPanel = 2131297513;

  /**
   * The last large gap, from 2131297513 to 2131297895, is followed by three more fields.
   */
  public static final int uniform = 2131297895;

  public static final int up = 2131297897;

  public static final int wrap_content = 2131297984;

  static {
    // Assigns the six blank finals in declaration order with consecutive values, 2131297073
    // through 2131297078. Each must be set exactly once here, so removing a line or adding a
    // second assignment is a compile error.
    phone_title_bar = 2131297073;
    phone_title_content_view = 2131297074;
    phone_title_divider = 2131297075;
    phone_title_logo = 2131297076;
    phone_title_menu_container = 2131297077;
    phone_title_text = 2131297078;
  }

}
