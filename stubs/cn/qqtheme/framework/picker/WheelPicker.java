package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Stand-in for the AndroidPicker (cn.qqtheme.framework) popup pickers, which no served package
 * provides. A dialog shows one NumberPicker per column with cancel and submit buttons; subclasses
 * fill the columns and report the picked values on submit. Style settings the dialog cannot show
 * are only kept.
 */
public abstract class WheelPicker {
    protected final Activity activity;
    protected int gravity = Gravity.BOTTOM;
    protected int width = ViewGroup.LayoutParams.MATCH_PARENT;
    protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int topHeight = 40;
    protected int topPadding = 15;
    protected boolean topLineVisible = true;
    protected int cancelTextColor = Color.BLACK;
    protected int submitTextColor = Color.BLACK;
    protected int cancelTextSize;
    protected int submitTextSize;
    protected int textPadding = -1;
    protected int offset = 3;
    protected float lineSpaceMultiplier = 2f;
    protected boolean cycleDisable;
    protected int backgroundColor = Color.WHITE;
    protected int topBackgroundColor = Color.WHITE;
    protected WheelView.DividerConfig dividerConfig;
    protected Dialog dialog;
    protected LinearLayout wheels;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void setGravity(int gravity) { this.gravity = gravity; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setTopHeight(int topHeight) { this.topHeight = topHeight; }
    public void setTopPadding(int topPadding) { this.topPadding = topPadding; }
    public void setTopLineVisible(boolean visible) { this.topLineVisible = visible; }
    public void setCancelTextColor(int color) { this.cancelTextColor = color; }
    public void setSubmitTextColor(int color) { this.submitTextColor = color; }
    public void setCancelTextSize(int size) { this.cancelTextSize = size; }
    public void setSubmitTextSize(int size) { this.submitTextSize = size; }
    public void setTextPadding(int padding) { this.textPadding = padding; }
    public void setOffset(int offset) { this.offset = offset; }
    public void setLineSpaceMultiplier(float multiplier) { this.lineSpaceMultiplier = multiplier; }
    public void setDividerConfig(WheelView.DividerConfig config) { this.dividerConfig = config; }
    public void setCycleDisable(boolean cycleDisable) { this.cycleDisable = cycleDisable; }
    public void setBackgroundColor(int color) { this.backgroundColor = color; }
    public void setTopBackgroundColor(int color) { this.topBackgroundColor = color; }

    /** Adds the columns to wheels. */
    protected abstract void makeWheels();

    /** Called when submit is pressed, after the dialog is dismissed. */
    protected abstract void onSubmit();

    protected NumberPicker addWheel(String[] items, int selected) {
        NumberPicker wheel = new NumberPicker(activity);
        setItems(wheel, items, selected);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    protected void setItems(NumberPicker wheel, String[] items, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.length - 1));
        wheel.setDisplayedValues(items.length == 0 ? new String[]{""} : items);
        wheel.setValue(Math.max(0, Math.min(selected, items.length - 1)));
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        LinearLayout top = new LinearLayout(activity);
        top.setBackgroundColor(topBackgroundColor);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topPadding, activity.getResources().getDisplayMetrics());
        TextView cancel = button(android.R.string.cancel, cancelTextColor, cancelTextSize, pad);
        TextView submit = button(android.R.string.ok, submitTextColor, submitTextSize, pad);
        top.addView(cancel);
        top.addView(new LinearLayout(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        top.addView(submit);
        wheels = new LinearLayout(activity);
        makeWheels();
        root.addView(top);
        root.addView(wheels);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit();
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        }
        dialog.show();
    }

    private TextView button(int text, int color, int size, int pad) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
