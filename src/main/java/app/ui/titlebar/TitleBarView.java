/*
 * A title bar that inflates a fixed layout holding a logo, a title, a container for custom
 * content, a row of menu views and a divider, and then applies any XML attributes. A menu resource
 * is inflated into a PopupMenu's Menu, which stores the items; each new item is drawn as an image
 * view if it has an icon, or as a text view otherwise, and is added to menuContainer. A click on
 * one of those views is matched back to its menu item by child position and passed to the listener
 * set through setOnMenuItemClickListener. The menu text size, color, style and spacing fields must
 * be set before inflateMenu runs, since each view reads them only when it is built.
 */
package app.ui.titlebar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources2.DrawableIds;
import com.iqiyi.flag.R;
import app.resources2.ViewIds;

public class TitleBarView extends RelativeLayout implements View.OnClickListener {

    public TextView titleView;
    public ImageView logoView;
    public LinearLayout menuContainer;
    public FrameLayout contentContainer;
    public android.view.View dividerView;

    public android.widget.PopupMenu popupMenu;
    public android.view.MenuItem.OnMenuItemClickListener menuItemClickListener;

    //variables init from xml
    public int menuItemTextSize = -1;
    /**
     * Text color used for text menu items. XML can change it before the menu is inflated.
     */
    public int menuItemTextColor = Color.parseColor("#d0d0d0");
    /**
     * A value of -1 means no typeface style is applied. inflateMenu applies the style only when it
     * is 0 or more.
     */
    public int menuItemTextStyle = -1;
    /**
     * Field initializers run after the super constructor, so getContext is already set here. This
     * is the right margin used by visible icon items other than the last one.
     */
    public int menuSpace = dpToPx(6);
    /**
     * Set to true only when XML supplies tb_logo.
     */
    public boolean hasCustomLogo = false;

    public TitleBarView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.phone_title_bar, this, true);
        RelativeLayout layout = findViewById(ViewIds.phone_title_bar);
        logoView = findViewById(ViewIds.phone_title_logo);
        titleView = findViewById(ViewIds.phone_title_text);
        contentContainer = findViewById(ViewIds.phone_title_content_view);
        menuContainer = findViewById(ViewIds.phone_title_menu_container);
        dividerView = findViewById(ViewIds.phone_title_divider);
        // The popup is anchored to the menu row. Its Menu is used as the model behind the menu
        // views, and onClick looks items up in it.
        popupMenu = new android.widget.PopupMenu(context, menuContainer);

        // Without attributes, as in the one-argument constructor, every field keeps its default
        // and no menu is inflated.
        if (null != attrs) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Titlebar);
            if (a.hasValue(R.styleable.Titlebar_tb_logo)) {
                hasCustomLogo = true;
                android.graphics.drawable.Drawable logo = a.getDrawable(R.styleable.Titlebar_tb_logo);
                logoView.setImageDrawable(logo);
            }
            // When the attribute is absent, the back action on the logo is enabled by default.
            setHomeAsUp(a.hasValue(R.styleable.Titlebar_homeAsUp) ? a.getBoolean(R.styleable.Titlebar_homeAsUp, true) : true);
            titleView.setVisibility((a.hasValue(R.styleable.Titlebar_showTitle) ? a.getBoolean(R.styleable.Titlebar_showTitle, true) : true) ? VISIBLE : GONE);
            if (a.hasValue(R.styleable.Titlebar_tb_title)) {
                CharSequence title = a.getText(R.styleable.Titlebar_tb_title);
                titleView.setText(title);
            }
            if (a.hasValue(R.styleable.Titlebar_titleTextColor)) {
                int titleTextColor = a.getColor(R.styleable.Titlebar_titleTextColor, Color.parseColor("#ffffff"));
                titleView.setTextColor(titleTextColor);
            }
            if (a.hasValue(R.styleable.Titlebar_titleTextSize)) {
                // Read as a pixel size and applied in pixels, so dp or sp values given in XML are
                // not scaled again.
                int px = a.getDimensionPixelSize(R.styleable.Titlebar_titleTextSize, dpToPx(18));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            }
            if (a.hasValue(R.styleable.Titlebar_dividerColor)) {
                int color = a.getColor(R.styleable.Titlebar_dividerColor, Color.parseColor("#e7e7e7"));
                dividerView.setBackgroundDrawable(new ColorDrawable(color));
            }
            // The menu text size, color, style and spacing are read before tb_menu below, because
            // inflateMenu uses them while it builds the item views.
            if (a.hasValue(R.styleable.Titlebar_menuItemTextSize)) {
                menuItemTextSize = a.getDimensionPixelSize(R.styleable.Titlebar_menuItemTextSize, -1);
            }

            if (a.hasValue(R.styleable.Titlebar_menuItemTextColor)) {
                menuItemTextColor = a.getColor(R.styleable.Titlebar_menuItemTextColor, Color.parseColor("#d0d0d0"));
            }
            if (a.hasValue(R.styleable.Titlebar_menuItemTextStyle)) {
                menuItemTextStyle = a.getInt(R.styleable.Titlebar_menuItemTextStyle, -1);
            }
            if (a.hasValue(R.styleable.Titlebar_menuSpace)) {
                menuSpace = a.getDimensionPixelSize(R.styleable.Titlebar_menuSpace, dpToPx(6));
            }
            if (a.hasValue(R.styleable.Titlebar_tb_menu)) {
                inflateMenu(a.getResourceId(R.styleable.Titlebar_tb_menu, 0));
            }
            // Recycled only after the last attribute read, including the one passed to
            // inflateMenu.
            a.recycle();
        }
    }

    @SuppressLint("WrongConstant")
    public void inflateMenu(@android.support.annotation.MenuRes int resId) {
        android.view.Menu menu = popupMenu.getMenu();
        // Earlier items are skipped, so a second call only adds views for the newly inflated
        // items.
        int start = menu.size();
        popupMenu.getMenuInflater().inflate(resId, menu);
        boolean isFirst = true;
        for (int i = start, ms = menu.size(); i < ms; i++) {
            android.view.MenuItem item = menu.getItem(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 0;
            lp.topMargin = 0;
            lp.leftMargin = 0;
            View menuItemView;
            // An icon item becomes a 32dp square image with a 6dp margin on each side. Its tag
            // holds the item's index in the menu.
            if (null != item.getIcon()) {
                ImageView img = new ImageView(getContext());
                menuItemView = img;
                img.setImageDrawable(item.getIcon());
                img.setBackgroundResource(DrawableIds.title_bar_back_bg_dark);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                int dp32 = dpToPx(32);
                lp.width = lp.height = dp32;
                lp.rightMargin = dpToPx(6);
                lp.leftMargin = dpToPx(6);
                img.setTag(Integer.valueOf(i));
            } else {
                TextView tv = new TextView(getContext());
                menuItemView = tv;
                tv.setText(item.getTitle());
                tv.setTextColor(menuItemTextColor);
                // 15sp is the default size. A positive size from XML replaces it, in pixels.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                if (menuItemTextSize > 0) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuItemTextSize);
                }
                if (menuItemTextStyle >= 0) {
                    tv.setTypeface(tv.getTypeface(), menuItemTextStyle);
                }
                lp.rightMargin = dpToPx(12);
            }
            // Each view takes its menu item's id, and the bar itself handles its clicks.
            menuItemView.setId(item.getItemId());
            menuItemView.setOnClickListener(this);
            lp.weight = 1;
            menuContainer.addView(menuItemView, lp);
            // Hidden items are still added, as GONE, so that child positions keep matching menu
            // positions for onClick.
            menuItemView.setVisibility(item.isVisible() ? VISIBLE : GONE);
        }
        // the last visible item keeps the default end margin, the others use the configured menu space
        for (int i = menuContainer.getChildCount() - 1; i >= 0; i--) {
            View menu_item = menuContainer.getChildAt(i);
            if (menu_item.getVisibility() == VISIBLE) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) menu_item.getLayoutParams();
                if (isFirst) {
                    isFirst = false;
                    // Text items always get 12dp. Only icon items switch between 6dp and
                    // menuSpace. For example, with two visible icons and menuSpace at 10px, the
                    // rightmost icon gets 6dp and the left one gets 10px.
                    lp.rightMargin = menu_item instanceof TextView ? dpToPx(12) : dpToPx(6);
                } else {
                    lp.rightMargin = menu_item instanceof TextView ? dpToPx(12) : menuSpace;
                }
            }
        }
    }

    public LinearLayout getmMenuContainer() {
        return menuContainer;
    }

    public void setOnMenuItemClickListener(android.view.MenuItem.OnMenuItemClickListener l) {
        menuItemClickListener = l;
    }

    public void setTitlebarBackground(@ColorInt int color) {
        setBackgroundColor(color);
    }

    public void setOnLogoClickListener(OnClickListener onClickListener) {
        if (logoView != null) {
            logoView.setOnClickListener(onClickListener);
        }
    }

    public void setLogo(Drawable logo) {
        if (logoView != null) {
            logoView.setImageDrawable(logo);
        }
    }

    public void setTitle(@android.support.annotation.StringRes int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLogoVisibility(boolean visible) {
        if (logoView != null) {
            logoView.setVisibility(visible?VISIBLE: View.GONE);
        }
    }

    /**
     * Passing false leaves any listener already set on the logo in place.
     */
    public void setHomeAsUp(boolean show){
        if(show&&null!=logoView) {
            logoView.setOnClickListener(new BackButtonListener(this));
        }
    }

    public void setTitleVisibility(boolean visible) {
        if (titleView != null) {
            titleView.setVisibility(visible?VISIBLE: GONE);
        }
    }

    public void setOnTitleClickListener(OnClickListener onClickListener) {
        if (titleView != null) {
            titleView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Each call hides the logo and adds one more view to the container. Views added by earlier
     * calls are not removed.
     */
    public void setContentView(View view) {
        if (logoView != null) {
            logoView.setVisibility(GONE);
        }
        contentContainer.setVisibility(VISIBLE);
        contentContainer.addView(view);
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void onClick(View v) {
        // The position of the clicked child is used directly as the menu index. This holds only
        // while menuContainer contains exactly the views added by inflateMenu, in menu order.
        for (int i = 0, count = menuContainer.getChildCount(); i < count; i++) {
            if (menuContainer.getChildAt(i) == v) {
                android.view.Menu menu = popupMenu.getMenu();
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick(menu.getItem(i));
                }
                return;
            }
        }
    }

    public final int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 6dp at density 2.75
        // gives 16.5 + 0.5, which truncates to 17.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    public static void finishHostActivity(TitleBarView titlbar) {
        // The activity is finished only when the bar's context is itself an Activity. Otherwise
        // nothing happens.
        if (titlbar.getContext() instanceof android.app.Activity) {
            ((android.app.Activity) titlbar.getContext()).finish();
        }
    }

}
