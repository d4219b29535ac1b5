/*
 * Exposes int constants that alias entries of the generated R.id class, so code can pass them to
 * findViewById or tag calls through this one class. Each field is a static final copy of its R.id
 * entry, assigned at class initialization or folded in by the compiler when the R value is itself
 * a constant. Many names belong to support and design library layouts. Others are attribute enum
 * values, which the resource compiler also emits as IDs. The class holds no state beyond these
 * values and defines no methods.
 */
package flag.resource;

import com.iqiyi.flag.R;

/**
 * Notes: 资源引用类
 */

public final class ViewIds {

    /**
     * action bar
     */
    public static final int    action_bar
            = R.id.action_bar;

    /**
     * Views inside AppCompat's window decor and action bar layouts.
     */
    public static final int    action_bar_activity_content
            = R.id.action_bar_activity_content;

    public static final int    action_bar_container
            = R.id.action_bar_container;

    public static final int    action_bar_root
            = R.id.action_bar_root;

    public static final int    action_bar_spinner
            = R.id.action_bar_spinner;

    public static final int    action_bar_subtitle
            = R.id.action_bar_subtitle;

    public static final int    action_bar_title
            = R.id.action_bar_title;

    /**
     * These action entries, together with chronometer, info, line1, line3, text, text2, time and
     * the right and notification entries further down, appear in the support library's
     * notification templates.
     */
    public static final int    action_container
            = R.id.action_container;

    public static final int    action_context_bar
            = R.id.action_context_bar;

    public static final int    action_divider
            = R.id.action_divider;

    public static final int    action_image
            = R.id.action_image;

    public static final int    action_menu_divider
            = R.id.action_menu_divider;

    public static final int    action_menu_presenter
            = R.id.action_menu_presenter;

    public static final int    action_mode_bar
            = R.id.action_mode_bar;

    /**
     * A ViewStub placeholder that AppCompat inflates into the action mode bar when an action mode
     * first starts.
     */
    public static final int    action_mode_bar_stub
            = R.id.action_mode_bar_stub;

    public static final int    action_mode_close_button
            = R.id.action_mode_close_button;

    public static final int    action_text
            = R.id.action_text;

    public static final int    actions
            = R.id.actions;

    /**
     * activity_chooser_view_content, default_activity_button and expand_activities_button belong
     * to AppCompat's activity chooser view, which the share action provider uses.
     */
    public static final int    activity_chooser_view_content
            = R.id.activity_chooser_view_content;

    public static final int    add
            = R.id.add;

    /**
     * alertTitle, buttonPanel, contentPanel, customPanel, parentPanel, scrollView, topPanel and
     * the textSpacer and title entries make up AppCompat's alert dialog layout, whose controller
     * shows or hides panels by these IDs.
     */
    public static final int    alertTitle
            = R.id.alertTitle;

    /**
     * async and blocking are font provider fetch strategies, and forever is the matching fetch
     * timeout value.
     */
    public static final int    async
            = R.id.async;

    /**
     * auto
     */
    public static final int    auto
            = R.id.auto;

    public static final int    blocking
            = R.id.blocking;

    /**
     * bottom
     */
    public static final int    bottom
            = R.id.bottom;

    public static final int    buttonPanel
            = R.id.buttonPanel;

    /**
     * center, fill, fixed and scrollable are tab gravity and tab mode values for the design
     * library's TabLayout.
     */
    public static final int    center
            = R.id.center;

    public static final int    checkbox
            = R.id.checkbox;

    public static final int    chronometer
            = R.id.chronometer;

    public static final int    container
            = R.id.container;

    public static final int    content
            = R.id.content;

    public static final int    contentPanel
            = R.id.contentPanel;

    /**
     * coordinator, design_bottom_sheet and touch_outside come from the bottom sheet dialog layout;
     * touch_outside covers the area beyond the sheet.
     */
    public static final int    coordinator
            = R.id.coordinator;

    public static final int    custom
            = R.id.custom;

    public static final int    customPanel
            = R.id.customPanel;

    public static final int    decor_content_parent
            = R.id.decor_content_parent;

    public static final int    default_activity_button
            = R.id.default_activity_button;

    public static final int    design_bottom_sheet
            = R.id.design_bottom_sheet;

    /**
     * These design_menu_item entries and design_navigation_view belong to NavigationView's menu
     * item and list layouts.
     */
    public static final int    design_menu_item_action_area
            = R.id.design_menu_item_action_area;

    public static final int    design_menu_item_action_area_stub
            = R.id.design_menu_item_action_area_stub;

    public static final int    design_menu_item_text
            = R.id.design_menu_item_text;

    public static final int    design_navigation_view
            = R.id.design_navigation_view;

    public static final int    detail_image
            = R.id.detail_image;

    public static final int    edit_query
            = R.id.edit_query;

    public static final int    empty_photo
            = R.id.empty_photo;

    /**
     * start and end follow the layout direction while left and right do not, which is why both
     * pairs exist as separate values.
     */
    public static final int    end
            = R.id.end;

    public static final int    expand_activities_button
            = R.id.expand_activities_button;

    public static final int    expanded_menu
            = R.id.expanded_menu;

    public static final int    fill
            = R.id.fill;

    /**
     * filled, outline and none are the box background modes of TextInputLayout.
     */
    public static final int    filled
            = R.id.filled;

    public static final int    fixed
            = R.id.fixed;

    public static final int    forever
            = R.id.forever;

    /**
     * ghost_view, parent_matrix and the transition entries are keys the transition framework uses
     * with View.setTag(int, Object) to attach its own data to views.
     */
    public static final int    ghost_view
            = R.id.ghost_view;

    public static final int    gone
            = R.id.gone;

    public static final int    group_divider
            = R.id.group_divider;

    public static final int    home
            = R.id.home;

    public static final int    horizontal
            = R.id.horizontal;

    public static final int    icon
            = R.id.icon;

    public static final int    icon_group
            = R.id.icon_group;

    public static final int    image
            = R.id.image;

    public static final int    indicator
            = R.id.indicator;

    public static final int    info
            = R.id.info;

    public static final int    invisible
            = R.id.invisible;

    public static final int    italic
            = R.id.italic;

    /**
     * Tag key under which RecyclerView's ItemTouchHelper stores a dragged item's elevation, so it
     * can restore the elevation afterwards.
     */
    public static final int    item_touch_helper_previous_elevation
            = R.id.item_touch_helper_previous_elevation;

    /**
     * labeled, unlabeled, selected and auto are the label visibility modes of
     * BottomNavigationView.
     */
    public static final int    labeled
            = R.id.labeled;

    public static final int    largeLabel
            = R.id.largeLabel;

    public static final int    left
            = R.id.left;

    public static final int    line1
            = R.id.line1;

    public static final int    line3
            = R.id.line3;

    /**
     * listMode, tabMode and normal are the action bar navigation modes.
     */
    public static final int    listMode
            = R.id.listMode;

    public static final int    list_item
            = R.id.list_item;

    public static final int    loading
            = R.id.loading;

    public static final int    masked
            = R.id.masked;

    public static final int    message
            = R.id.message;

    /**
     * mini, normal and auto are FloatingActionButton size values.
     */
    public static final int    mini
            = R.id.mini;

    public static final int    mtrl_child_content_container
            = R.id.mtrl_child_content_container;

    public static final int    mtrl_internal_children_alpha_tag
            = R.id.mtrl_internal_children_alpha_tag;

    public static final int    multiply
            = R.id.multiply;

    public static final int    navigation_header_container
            = R.id.navigation_header_container;

    public static final int    none
            = R.id.none;

    public static final int    normal
            = R.id.normal;

    /**
     * notification_background and the notification_main_column entries wrap the content area of
     * the custom notification templates.
     */
    public static final int    notification_background
            = R.id.notification_background;

    public static final int    notification_main_column
            = R.id.notification_main_column;

    public static final int    notification_main_column_container
            = R.id.notification_main_column_container;

    public static final int    outline
            = R.id.outline;

    /**
     * packed, spread and spread_inside are ConstraintLayout chain styles; percent and wrap belong
     * to its constrained dimension modes.
     */
    public static final int    packed
            = R.id.packed;

    public static final int    pager
            = R.id.pager;

    /**
     * parallax, pin and none are CollapsingToolbarLayout collapse modes for its children.
     */
    public static final int    parallax
            = R.id.parallax;

    public static final int    parent
            = R.id.parent;

    public static final int    parentPanel
            = R.id.parentPanel;

    public static final int    parent_matrix
            = R.id.parent_matrix;

    public static final int    percent
            = R.id.percent;

    public static final int    pin
            = R.id.pin;

    public static final int    progress_circular
            = R.id.progress_circular;

    public static final int    progress_horizontal
            = R.id.progress_horizontal;

    public static final int    radio
            = R.id.radio;

    public static final int    right
            = R.id.right;

    public static final int    right_icon
            = R.id.right_icon;

    public static final int    right_side
            = R.id.right_side;

    /**
     * save_image_matrix, save_non_transition_alpha and save_scale_type are tag keys where
     * transitions keep a view's original state, to restore it after the animation.
     */
    public static final int    save_image_matrix
            = R.id.save_image_matrix;

    public static final int    save_non_transition_alpha
            = R.id.save_non_transition_alpha;

    public static final int    save_scale_type
            = R.id.save_scale_type;

    public static final int    screen
            = R.id.screen;

    public static final int    scrollIndicatorDown
            = R.id.scrollIndicatorDown;

    public static final int    scrollIndicatorUp
            = R.id.scrollIndicatorUp;

    public static final int    scrollView
            = R.id.scrollView;

    public static final int    scrollable
            = R.id.scrollable;

    /**
     * These search entries name the parts of AppCompat's SearchView layout, from the magnifier
     * icon and plate to the text field and voice button.
     */
    public static final int    search_badge
            = R.id.search_badge;

    public static final int    search_bar
            = R.id.search_bar;

    public static final int    search_button
            = R.id.search_button;

    public static final int    search_close_btn
            = R.id.search_close_btn;

    public static final int    search_edit_frame
            = R.id.search_edit_frame;

    public static final int    search_go_btn
            = R.id.search_go_btn;

    public static final int    search_mag_icon
            = R.id.search_mag_icon;

    public static final int    search_plate
            = R.id.search_plate;

    public static final int    search_src_text
            = R.id.search_src_text;

    public static final int    search_voice_btn
            = R.id.search_voice_btn;

    /**
     * The list view that AppCompat's alert dialog uses for single and multiple choice item lists.
     */
    public static final int    select_dialog_listview
            = R.id.select_dialog_listview;

    public static final int    selected
            = R.id.selected;

    public static final int    shortcut
            = R.id.shortcut;

    public static final int    smallLabel
            = R.id.smallLabel;

    /**
     * snackbar_action and snackbar_text are the button and message views inside the design
     * library's Snackbar layout.
     */
    public static final int    snackbar_action
            = R.id.snackbar_action;

    public static final int    snackbar_text
            = R.id.snackbar_text;

    public static final int    spacer
            = R.id.spacer;

    public static final int    split_action_bar
            = R.id.split_action_bar;

    public static final int    spread
            = R.id.spread;

    public static final int    spread_inside
            = R.id.spread_inside;

    /**
     * src_atop, src_in, src_over, multiply, screen and add match PorterDuff blend modes that can
     * be chosen through tint mode attributes.
     */
    public static final int    src_atop
            = R.id.src_atop;

    public static final int    src_in
            = R.id.src_in;

    public static final int    src_over
            = R.id.src_over;

    /**
     * start
     */
    public static final int    start
            = R.id.start;

    public static final int    stretch
            = R.id.stretch;

    /**
     * submenuarrow, shortcut, checkbox, radio, icon, title and group_divider are child views of
     * AppCompat's list menu item layout.
     */
    public static final int    submenuarrow
            = R.id.submenuarrow;

    public static final int    submit_area
            = R.id.submit_area;

    public static final int    tabMode
            = R.id.tabMode;

    /**
     * These tag entries are keys the support library uses with View.setTag(int, Object) to attach
     * transition groups and unhandled key event listeners to views.
     */
    public static final int    tag_transition_group
            = R.id.tag_transition_group;

    public static final int    tag_unhandled_key_event_manager
            = R.id.tag_unhandled_key_event_manager;

    public static final int    tag_unhandled_key_listeners
            = R.id.tag_unhandled_key_listeners;

    public static final int    text
            = R.id.text;

    public static final int    text2
            = R.id.text2;

    public static final int    textSpacerNoButtons
            = R.id.textSpacerNoButtons;

    public static final int    textSpacerNoTitle
            = R.id.textSpacerNoTitle;

    public static final int    text_input_password_toggle
            = R.id.text_input_password_toggle;

    /**
     * textinput_counter, textinput_error and textinput_helper_text are the indicator views
     * TextInputLayout adds below its field, and text_input_password_toggle is its end icon.
     */
    public static final int    textinput_counter
            = R.id.textinput_counter;

    public static final int    textinput_error
            = R.id.textinput_error;

    public static final int    textinput_helper_text
            = R.id.textinput_helper_text;

    public static final int    time
            = R.id.time;

    public static final int    title
            = R.id.title;

    public static final int    titleDividerNoCustom
            = R.id.titleDividerNoCustom;

    public static final int    title_template
            = R.id.title_template;

    public static final int    top
            = R.id.top;

    public static final int    topPanel
            = R.id.topPanel;

    public static final int    touch_outside
            = R.id.touch_outside;

    public static final int    transition_current_scene
            = R.id.transition_current_scene;

    public static final int    transition_layout_save
            = R.id.transition_layout_save;

    public static final int    transition_position
            = R.id.transition_position;

    public static final int    transition_scene_layoutid_cache
            = R.id.transition_scene_layoutid_cache;

    public static final int    transition_transform
            = R.id.transition_transform;

    /**
     * uniform and none are the auto-size text types for TextView.
     */
    public static final int    uniform
            = R.id.uniform;

    public static final int    unlabeled
            = R.id.unlabeled;

    /**
     * up
     */
    public static final int    up
            = R.id.up;

    public static final int    vertical
            = R.id.vertical;

    public static final int    view_offset_helper
            = R.id.view_offset_helper;

    /**
     * 可见
     */
    public static final int    visible
            = R.id.visible;

    /**
     * wrap
     */
    public static final int    wrap
            = R.id.wrap;

    /**
     * wrap_content
     */
    public static final int    wrap_content
            = R.id.wrap_content;

}
