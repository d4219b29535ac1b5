/*
 * Builds a title bar entirely in code inside a RelativeLayout. It creates a back button, a
 * centered title, right text, left text, a right icon and a bottom line, then configures them from
 * the PTB styleable attributes. Each constructor runs init after the superclass constructor. init
 * first creates and adds the child views, then reads the attributes, then applies the background,
 * colors, texts, drawables and visibility. The public fields and getters expose the same child
 * instances, so callers can change them after construction.
 */
package psdk.widget;

import com.iqiyi.flag.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sync.ThemeConfig;
import app.device.util2.SessionHelper;
import passport.helper.PassportUtils;
import settings.ThemeHolder;

/**
 * You can set show type, left text, center text, right text, left drawable, right drawable, bottom line color.
 */
public class PTB extends RelativeLayout {

    /**
     * A TextView used as the back button. Its image is shown through its background drawable, not
     * through an ImageView.
     */
    public TextView leftBackImgView;
    public TextView centerTv;
    public TextView leftTextTv;
    public TextView rightTv;
    public ImageView rightImageView;
    /**
     * A full-width strip at the bottom edge, 0.5dp tall. It is hidden unless has_bottom_line is
     * true.
     */
    public View bottomLine;

    /**
     * Children are added in a fixed order, and later children are drawn above earlier ones.
     * rightImageView is added after rightTv, and both align to the parent's right edge, so the
     * icon is drawn on top where they overlap.
     */
    public final void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        leftBackImgView = new TextView(context);
        RelativeLayout.LayoutParams leftBackImgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftBackImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Only a 3dp left margin is set. With vertical centering, this places the button at the
        // left edge.
        leftBackImgParams.setMargins(PassportUtils.dpToPx(3), 0, 0, 0);

        //添加左侧默认图
        Bitmap btn_back_highLight = BitmapFactory.decodeResource(getResources(), R.drawable.psdk_phone_title_bar_back_pressed);
        Bitmap btn_back0 = BitmapFactory.decodeResource(getResources(), R.drawable.psdk_phone_title_bar_back_normal);
        // The pressed state is added first because a pressed view is also enabled. A disabled view
        // matches neither state, so it shows no background.
        StateListDrawable drawable = new StateListDrawable();
        //为drawable添加两种状态
        drawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(getResources(), btn_back_highLight));
        drawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(getResources(), btn_back0));
        // setBackground exists only from API 16. Older versions use the deprecated
        // setBackgroundDrawable, which has the same effect.
        if (Build.VERSION.SDK_INT < 16) {
            leftBackImgView.setBackgroundDrawable(drawable);
        } else {
            leftBackImgView.setBackground(drawable);
        }
        addView(leftBackImgView, leftBackImgParams);

        //添加中间文字
        centerTv = new TextView(context);
        centerTv.setGravity(Gravity.CENTER);
        centerTv.setSingleLine();
        centerTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // This starting color stays only when show_type is 0. Any other type replaces it later in
        // init.
        centerTv.setTextColor(PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorOnPrimary));
        RelativeLayout.LayoutParams centerTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        centerTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        centerTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(centerTv, centerTvParams);

        //添加右侧TextView
        rightTv = new TextView(context);
        rightTv.setGravity(Gravity.CENTER);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        RelativeLayout.LayoutParams rightTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTvParams.setMargins(0, 0, PassportUtils.dpToPx(16), 0);
        // 高亮
        int zone0 = PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorSurface);
        int zone1 = PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorSurface);
        int zone2 = PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorSurface);
        int zone3 = PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorSurface);
        // 0: pressed
        // 1: enabled
        // 2: disabled
        // 3: default
        int[] colors1 = new int[] {zone0, zone1, zone2, zone3};
        // Order matters: the first matching spec wins, and the empty default spec must come last.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {android.R.attr.state_enabled},
                new int[] {-android.R.attr.state_enabled},
                new int[] {}
        };
        ColorStateList colorList = new ColorStateList(states, colors1);
        rightTv.setTextColor(colorList);
        addView(rightTv, rightTvParams);

        // 添加屏幕左上角文本控件
        leftTextTv = new TextView(context);
        RelativeLayout.LayoutParams leftTextTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        leftTextTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftTextTvParams.setMargins(PassportUtils.dpToPx(16), 0, 0, 0);
        // The left text reuses the right text's ColorStateList, so both follow the same state
        // colors.
        leftTextTv.setTextColor(colorList);
        leftTextTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        addView(leftTextTv, leftTextTvParams);

        rightImageView = new ImageView(context);
        rightImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightImageView.setImageResource(R.drawable.psdk_account_question);
        RelativeLayout.LayoutParams rightIvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightIvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightIvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 3dp right margin is smaller than rightTv's 16dp, so the icon sits closer to the edge
        // than the text.
        rightIvParams.setMargins(0, 0, PassportUtils.dpToPx(3), 0);
        addView(rightImageView, rightIvParams);


        bottomLine = new View(context);
        RelativeLayout.LayoutParams bottomLineParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PassportUtils.dpToPx(0.5f));
        bottomLineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomLine, bottomLineParam);

        // The attributes are read only after all children exist, because the values below are
        // applied directly to those views. With null attrs, every read returns the default given
        // in the call.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PTB, defStyleAttr, defStyleRes);
        // 颜色类型，分别对应值为0,1
        int type = ta.getInt(R.styleable.PTB_show_type, 0);
        // 是否显示左侧文字,默认不显示
        boolean isVisibleLeftText = ta.getBoolean(R.styleable.PTB_left_text_visibile, false);
        // 是否显示左侧返回按钮,默认显示
        boolean isVisibleLeftBackImg = ta.getBoolean(R.styleable.PTB_left_back_img_visibile, true);
        // 是否显示中间部分,默认显示
        boolean isVisibleCenterTv = ta.getBoolean(R.styleable.PTB_center_tv_visible, true);
        // 用户自定义的文字显示,默认不显示
        boolean isVisibleRightTv = ta.getBoolean(R.styleable.PTB_right_tv_visible, false);
        // 用户自定义的图片显示,默认不显示
        boolean isVisibleRightIv = ta.getBoolean(R.styleable.PTB_right_iv_visible, false);
        // 用户自定义的是否显示底部线,默认不显示
        boolean isShowBottomLine = ta.getBoolean(R.styleable.PTB_has_bottom_line, false);
        // 左侧文本信息
        String leftText = ta.getString(R.styleable.PTB_left_text);
        // 中间讲文字信息
        String centerText = ta.getString(R.styleable.PTB_center_text);
        // 右侧文字
        String rightText = ta.getString(R.styleable.PTB_right_text);
        //左侧自定义drawable
        Drawable leftDrawable = ta.getDrawable(R.styleable.PTB_left_drawable);
        //右侧自定义drawable
        Drawable rightDrawable = ta.getDrawable(R.styleable.PTB_right_drawable);
        // 底线的颜色,可以自定义
        int bottomLineColor = ta.getColor(R.styleable.PTB_bottom_line_color,
                PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorSurfaceDim));
        // Every attribute is copied into a local before the recycle call. Reading the array after
        // recycling is not allowed.
        ta.recycle();
        String color;
        // show_type 0 picks colorBackgroundWhite as the fallback background. Any other value picks
        // colorTextBlack.
        if (type == 0) {
            color = ThemeHolder.instance.colors.colorBackgroundWhite;
        } else {
            color = ThemeHolder.instance.colors.colorTextBlack;
        }
        // A non-empty getColorLight from the account cache replaces the show_type choice for the
        // background. For example, with type 1 and an empty config value, the background is
        // colorTextBlack and the title color is colorDivider.
        String whiteColor = ((ThemeConfig) SessionHelper.getAccountCache()).getColorLight();
        if (!PassportUtils.isEmptyOrNull(whiteColor)) {
            setBackgroundColor(PassportUtils.parseColorOrZero(whiteColor));
        } else {
            setBackgroundColor(PassportUtils.parseColorOrZero(color));
        }
        // Only the title color depends on show_type here. The background choice was already made
        // above and may have been replaced by the config color.
        if (type != 0) {
            centerTv.setTextColor(PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorDivider));
        }

        // A missing center_text gives a null string, which TextView shows as empty text.
        centerTv.setText(centerText);
        // Each custom drawable is applied only when it was supplied. left_drawable replaces the
        // back button's pressed and normal StateListDrawable. right_drawable goes behind the
        // question-mark image, not in place of it.
        if (Build.VERSION.SDK_INT < 16) {
            if (leftDrawable != null) {
                leftBackImgView.setBackgroundDrawable(leftDrawable);
            }
            if (rightDrawable != null) {
                rightImageView.setBackgroundDrawable(rightDrawable);
            }
        } else {
            if (leftDrawable != null) {
                leftBackImgView.setBackground(leftDrawable);
            }
            if (rightDrawable != null) {
                rightImageView.setBackground(rightDrawable);
            }
        }
        bottomLine.setBackgroundColor(bottomLineColor);

        //添加文字和是否可见
        leftTextTv.setText(leftText);
        // Each child's visibility comes from its own flag. Hidden children use GONE, so they take
        // up no space.
        leftTextTv.setVisibility(isVisibleLeftText ? View.VISIBLE : View.GONE);
        rightTv.setText(rightText);
        leftBackImgView.setVisibility(isVisibleLeftBackImg ? View.VISIBLE : View.GONE);
        centerTv.setVisibility(isVisibleCenterTv ? View.VISIBLE : View.GONE);
        rightTv.setVisibility(isVisibleRightTv ? View.VISIBLE : View.GONE);
        rightImageView.setVisibility(isVisibleRightIv ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(isShowBottomLine ? View.VISIBLE : View.GONE);
        // Left text visible overrides left_back_img_visibile. If both are true, only the left text
        // is shown, and the back button ends up GONE.
        if (isVisibleLeftText) {
            leftTextTv.setVisibility(View.VISIBLE);
            leftTextTv.setEnabled(true);
            leftBackImgView.setVisibility(GONE);
        }
    }

    /**
     * With null attrs, every default applies: show_type 0, back button and title visible, and the
     * other children hidden.
     */
    public PTB(Context context) {
        super(context, null, 0);
        init(context, null, 0, 0);
    }

    public PTB(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs, 0, 0);
    }

    public PTB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21. This form can only be
     * called there.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PTB(Context context, AttributeSet attrs, int defStyleAttr,
               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The getters return the same instances as the public fields, so a change made through either
     * path affects the displayed bar.
     */
    public TextView getCenterTv() {
        return centerTv;
    }

    public TextView getLeftBackImgView() {
        return leftBackImgView;
    }

    public TextView getLeftTextTv() {
        return leftTextTv;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public TextView getRightTv() {
        return rightTv;
    }
}
