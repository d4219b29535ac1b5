/*
 * Stand-in for the popup base of AndroidPicker's WheelPicker library (cn.qqtheme.framework), which no registry
 * serves. Only the members the app calls, written from its callers: a dialog at the bottom of the screen with a
 * title bar (cancel, submit) over a row of wheels; submit runs the picker's own result callback.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker {
    public final Activity activity;
    public final int screenWidthPixels;
    private int gravity = Gravity.BOTTOM;
    private int width;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /** Background of the popup; null uses backgroundColor. */
    public Drawable background;

    // title bar (sizes in dp, text sizes in sp; 0 keeps the default text size)
    public int topHeight = 40;
    public int topPadding = 15;
    public boolean topLineVisible = true;
    public int cancelTextSize;
    public int submitTextSize;
    private int cancelTextColor = 0xFF000000;
    private int submitTextColor = 0xFF000000;
    public int contentLeftAndRightPadding;
    public int contentTopAndBottomPadding;

    // wheels
    public float lineSpaceMultiplier = 2f;
    public boolean cycleDisable;
    public int backgroundColor = 0xFFFFFFFF;
    public int maskColor = 0x66000000;
    protected WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();

    protected WheelPicker(Activity activity) {
        this.activity = activity;
        this.screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        this.width = screenWidthPixels;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** 0 keeps the screen width, or wraps the content height. */
    public void setSize(int width, int height) {
        this.width = width == 0 ? screenWidthPixels : width;
        this.height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        dividerConfig = config == null ? new WheelView.DividerConfig() : config;
    }

    /** Adds the picker's wheels to the row. */
    protected abstract void makeWheels(LinearLayout row);

    /** Hands the current selection to the picker's listener. */
    protected abstract void onSubmit();

    protected NumberPicker addWheel(LinearLayout row, String[] items, int selected) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setItems(wheel, items, selected);
        wheel.setWrapSelectorWheel(!cycleDisable);
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            wheel.setSelectionDividerHeight((int) Math.max(1f, dividerConfig.thick * lineSpaceMultiplier / 2f));
        }
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    protected static void setItems(NumberPicker wheel, String[] items, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.length - 1));
        wheel.setDisplayedValues(items.length == 0 ? new String[]{""} : items);
        wheel.setValue(Math.max(0, Math.min(selected, items.length - 1)));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private TextView titleButton(int textRes, int color, int textSize) {
        TextView view = new TextView(activity);
        view.setText(textRes);
        view.setTextColor(color);
        if (textSize > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(topPadding), 0, dp(topPadding), 0);
        return view;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (background != null) root.setBackground(background); else root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = titleButton(android.R.string.cancel, cancelTextColor, cancelTextSize);
        TextView submit = titleButton(android.R.string.ok, submitTextColor, submitTextSize);
        top.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        top.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        top.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeight)));
        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(dividerConfig.color);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(dp(contentLeftAndRightPadding), dp(contentTopAndBottomPadding),
                dp(contentLeftAndRightPadding), dp(contentTopAndBottomPadding));
        makeWheels(row);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit();
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            window.setGravity(gravity);
            window.setLayout(width, height);
            window.setDimAmount(((maskColor >>> 24) & 0xFF) / 255f);
        }
        dialog.show();
    }
}
