/*
 * Builds an empty-state panel in code rather than from XML: an inner layout holds a 180dp Lottie
 * animation, a centered tip text below it and a hidden button below that. Optional XML attributes
 * then override the image, its margins, the animation file, the text and the button's look. Every
 * constructor routes through initView, so the public fields are set once construction returns.
 * setNetError switches the panel into a retry mode, which styles and shows the button and turns
 * the tip into a clickable span, and switches it back by hiding the button. A weakly referenced
 * animator listener stops playback when the animation view is not visible, and the Lottie subclass
 * drops draw errors unless debug logging is on.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.ref.WeakReference;

import app.resources3.DrawableIds;
import app.eventbus.ViewIds;
import com.iqiyi.flag.R;
import app.base.ui.widget.NetErrorClickableSpan;
import app.base.ui.widget.RetryClickListener;
import app.log.debug.DebugLog;
import app.ui.compat.DensityUtils;

/**
 * App Custom EmptyView
 */
public class EmptyView extends RelativeLayout {

    /**
     * Set by initView to the tip TextView found by its id; setNetError(true) replaces its text
     * with a clickable message.
     */
    public TextView      textView;   // 显示tip的文字
    /**
     * Holds the SafeLottieView created in initView; getImageView and getLottieView both return
     * this same instance.
     */
    public LottieAnimationView animationView;  //图片
    /**
     * Starts GONE and becomes visible only through a true showBtn attribute or setNetError(true).
     */
    public Button        button;     // 底部button
    /**
     * Opaque ARGB gray applied to the tip when the net-error span is built. Set it through
     * setNetErrorTxtColor before calling setNetError(true).
     */
    public int           netErrorTextColor           = 0xff666666;


    /**
     * With null attrs, initView skips all attribute handling and keeps the built-in defaults.
     */
    public EmptyView(Context context) {
        super(context);
        initView(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The four-argument super constructor needs API 21; attrs still flow into initView the same
     * way.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Builds the child views by hand, adds them, looks them back up by id and then applies
     * attributes. Being final, it cannot be overridden, so the calls from the constructors always
     * run this version.
     */
    public final void initView(Context context,  AttributeSet attrs) {
        if(DebugLog.enabled) {
            DebugLog.debug("X2C", String.format("===> use X2C inflate layout : R.layout.empty_view_page"));
        }
        // The children go into this inner RelativeLayout, which is added to the EmptyView at the
        // end with full width and wrapped height.
        View rootView = new RelativeLayout(context);
        rootView.setId(ViewIds.empty_page_container);

        //设置imageView
        SafeLottieView animationView = new SafeLottieView(context);
        // A 180dp square converted to pixels and truncated by the int cast; at density 2.0 that is
        // 360x360 px, and at 2.625 it is 472.5, which becomes 472 px.
        RelativeLayout.LayoutParams animationViewlp = new RelativeLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, context.getResources().getDisplayMetrics()) ,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, context.getResources().getDisplayMetrics()));
        animationView.setId(ViewIds.empty_image);
        animationViewlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // A 7dp gap under the image, which is 21 px at density 3.0; the imgMarginBottom attribute
        // may overwrite it later.
        animationViewlp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics());
        animationView.setLayoutParams(animationViewlp);
        ((RelativeLayout)rootView).addView(animationView);

        //设置文字
        TextView textView = new TextView(context);
        // -2 is WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams textViewlp = new RelativeLayout.LayoutParams(
                -2, -2);
        textView.setId(ViewIds.empty_text);
        // Places the text under the image by its id, so the animation view must carry empty_image
        // for this rule to resolve.
        textViewlp.addRule(RelativeLayout.BELOW, ViewIds.empty_image);
        textViewlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        textView.setGravity(Gravity.CENTER);
        // Default text and color, which the text and textColor attributes may replace below.
        textView.setText(R.string.empty_nothing);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(textViewlp);
        ((RelativeLayout)rootView).addView(textView);

        //设置按钮
        Button button = new Button(context);
        RelativeLayout.LayoutParams buttonlp = new RelativeLayout.LayoutParams(
                -2, -2);
        button.setId(ViewIds.empty_btn);
        buttonlp.addRule(RelativeLayout.BELOW, ViewIds.empty_text);
        buttonlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // A 24dp gap above the button, which is 48 px at density 2.0.
        buttonlp.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,context.getResources().getDisplayMetrics());
        button.setText(R.string.empty_login);
        button.setTextColor(Color.parseColor("#0FD651"));
        button.setVisibility(View.GONE);
        button.setLayoutParams(buttonlp);
        ((RelativeLayout)rootView).addView(button);
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        addView(rootView, new RelativeLayout.LayoutParams(-1, -2));

        //以下是获取组件
        this.animationView = (LottieAnimationView) findViewById(ViewIds.empty_image);
        // The listener keeps only a weak reference, so holding the listener does not keep the view
        // reachable.
        this.animationView.addAnimatorUpdateListener(new LottieRefUpdateListener(this.animationView));

        this.textView = (TextView) findViewById(ViewIds.empty_text);
        this.button = (Button) findViewById(ViewIds.empty_btn);


        //以下是获得用户在xml文件中定义的属性
        if (attrs != null) {
            // Each read below is guarded by hasValue, so attributes missing from the XML leave the
            // built-in defaults untouched.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);

            //设置图片的src
            if (typedArray.hasValue(R.styleable.EmptyView_imgSrc)) {
                Drawable drawable = typedArray.getDrawable(R.styleable.EmptyView_imgSrc);
                this.animationView.setImageDrawable(drawable);
            }

            //设置margin top
            LayoutParams _layoutParams = (LayoutParams)this.animationView.getLayoutParams();
            if (typedArray.hasValue(R.styleable.EmptyView_imgMarginTop)) {
                // getDimensionPixelSize converts the dimension to whole pixels for the margin.
                int marginTop = typedArray.getDimensionPixelSize(R.styleable.EmptyView_imgMarginTop, 280);
                if(_layoutParams != null)_layoutParams.topMargin = marginTop;
            }

            //设置margin bottom
            if (typedArray.hasValue(R.styleable.EmptyView_imgMarginBottom)) {
                int marginBottom = typedArray.getDimensionPixelSize(R.styleable.EmptyView_imgMarginBottom, 14);
                if(_layoutParams != null)_layoutParams.bottomMargin = marginBottom;
            }
            // Reassigning the params requests a new layout, so the changed margins take effect.
            this.animationView.setLayoutParams(_layoutParams);

            //设置lottie文件名
            if(typedArray.hasValue(R.styleable.EmptyView_lottieFileName)){
                // The assets folder is set before setAnimation, so it is already in place when the
                // animation loads.
                if(typedArray.hasValue(R.styleable.EmptyView_lottieImageAssetsFolder)) {
                    String lottieAssetsFolder = typedArray.getString(R.styleable.EmptyView_lottieImageAssetsFolder);
                    this.animationView.setImageAssetsFolder(lottieAssetsFolder);
                }
                String lottieFileName = typedArray.getString(R.styleable.EmptyView_lottieFileName);
                this.animationView.setAnimation(lottieFileName);

                // Loop and auto-play are read only inside the lottieFileName branch; without a
                // file name they are ignored.
                if(typedArray.hasValue(R.styleable.EmptyView_lottieLoop)) {
                    boolean loop = typedArray.getBoolean(R.styleable.EmptyView_lottieLoop, true);
                    this.animationView.loop(loop);
                }

                if(typedArray.hasValue(R.styleable.EmptyView_lottieAutoPlay)) {
                    Boolean autoPlay = typedArray.getBoolean(R.styleable.EmptyView_lottieAutoPlay, false);
                    // Playback starts only when the attribute is present and true.
                    if(autoPlay)this.animationView.playAnimation();
                }
            }

            //设置文字内容
            if (typedArray.hasValue(R.styleable.EmptyView_text)) {
                CharSequence text = typedArray.getText(R.styleable.EmptyView_text);
                this.textView.setText(text);
            }

            //设置文字颜色
            if (typedArray.hasValue(R.styleable.EmptyView_textColor)) {
                int textColor = typedArray.getColor(R.styleable.EmptyView_textColor, Color.parseColor("#8b8b8b"));
                this.textView.setTextColor(textColor);
            }

            //设置是否底部的按钮显示
            boolean showBottomBtn = typedArray.hasValue(R.styleable.EmptyView_showBtn) ?
                    typedArray.getBoolean(R.styleable.EmptyView_showBtn, false) : false;
            this.button.setVisibility(showBottomBtn ? View.VISIBLE : View.GONE);

            //设置按钮背景
            if (typedArray.hasValue(R.styleable.EmptyView_btnBackground)) {
                Drawable background = typedArray.getDrawable(R.styleable.EmptyView_btnBackground);
                this.button.setBackground(background);
            }

            //设置按钮的文字内容
            if (typedArray.hasValue(R.styleable.EmptyView_btnText)) {
                CharSequence btnTtext = typedArray.getText(R.styleable.EmptyView_btnText);
                this.button.setText(btnTtext);
            }

            //设置按钮的文字颜色
            if (typedArray.hasValue(R.styleable.EmptyView_btnTextColor)) {
                int btnTextColor = typedArray.getColor(R.styleable.EmptyView_btnTextColor, Color.parseColor("#0FD651"));
                this.button.setTextColor(btnTextColor);
            }

            // Returns the array to the framework, so it must not be read after this point.
            typedArray.recycle();
        }
    }

    public Button getButton() {
        return button;
    }

    /**
     * Returns the Lottie view typed as ImageView, which LottieAnimationView extends.
     */
    public ImageView getImageView() {
        return animationView;
    }

    public LottieAnimationView getLottieView(){
        return animationView;
    }

    public TextView getTextView() {
        return textView;
    }

    public interface TipsClickListener{
    }

    /**
     * On every animation frame it checks the view's own visibility. If the view is INVISIBLE or
     * GONE while animating, playback is cancelled, so a looping animation in a hidden view stops.
     * The check does not look at parent visibility. Once the reference is cleared, the callback
     * does nothing.
     */
    private static class LottieRefUpdateListener implements ValueAnimator.AnimatorUpdateListener{
        public WeakReference<LottieAnimationView> viewRef;
        public LottieRefUpdateListener(LottieAnimationView view){viewRef = new WeakReference<LottieAnimationView>(view);}
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            LottieAnimationView performer = viewRef.get();
            if(performer != null) {
                int visible = performer.getVisibility();
                if (visible != View.VISIBLE) {
                    boolean playing = performer.isAnimating();
                    if (playing) {
                        performer.cancelAnimation();
                    }
                }
            }
        }
    }

    /**
     * Wraps onDraw so that draw exceptions are rethrown only when debug logging is enabled.
     * Otherwise they are dropped, and a failing frame does not propagate out of onDraw.
     */
    public static class SafeLottieView extends LottieAnimationView {

        public SafeLottieView(Context context) {
            super(context);
        }

        public SafeLottieView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SafeLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void onDraw(Canvas canvas) {
            try{
                super.onDraw(canvas);
            }catch (Exception e){
                if (DebugLog.enabled) {
                    // This compiles without a throws clause because super.onDraw declares no
                    // checked exceptions, so e can only be unchecked.
                    throw e;
                } else {
                    // ignore exception
                }
            }
        }

    }


    /**
     * With true, it restyles and shows the button with a retry listener, replaces the tip with the
     * clickable message, and makes this container non-clickable so taps reach the button and span.
     * With false, it hides the button and makes the container clickable again, leaving the tip
     * text as it is.
     */
    public void setNetError(boolean showButton) {
        if (showButton) {
            // Restyling runs only while the button is not yet visible, so repeated true calls keep
            // the current style and listener.
            if (button == null || button.getVisibility() != VISIBLE) {
                button.setTextColor(Color.parseColor("#666666"));
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                button.setText("\u70b9\u51fb\u91cd\u8bd5");
                button.setHeight(DensityUtils.dpToPx(30.0F));
                button.setBackgroundResource(DrawableIds.empty_btn_bg);
                button.setVisibility(VISIBLE);
                if (button != null && button.getVisibility() == VISIBLE) {
                    button.setOnClickListener(new RetryClickListener(this));
                    button.setClickable(true);
                }
            }
            // The span is rebuilt on every true call, even when the button was already showing.
            setTextClickableSpan(textView);
            this.setClickable(false);
        } else {
            button.setVisibility(GONE);
            this.setClickable(true);
        }
    }

    private void setOnButtonClickListener(OnClickListener listener) {
        if (this.button == null) {
            throw new IllegalStateException("empty button is not initial");
        }
        button.setOnClickListener(listener);
    }

    /**
     * Only the last six characters of the fixed message become clickable, the range [length - 6,
     * length); a 10-character message would get indices 4 to 9. EXCLUSIVE_EXCLUSIVE keeps the span
     * from growing when text is inserted at its edges.
     */
    private void setTextClickableSpan(TextView emptyText) {
        int length = "\u7f51\u7edc\u5f02\u5e38\uff0c\u67e5\u770b\u89e3\u51b3\u65b9\u6848".length();
        SpannableString spannableString = new SpannableString("\u7f51\u7edc\u5f02\u5e38\uff0c\u67e5\u770b\u89e3\u51b3\u65b9\u6848");
        spannableString.setSpan(new NetErrorClickableSpan(this), length - 6, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the span would not reach NetErrorClickableSpan.
        emptyText.setMovementMethod(LinkMovementMethod.getInstance());
        // The color is read from netErrorTextColor now, so later setNetErrorTxtColor calls do not
        // recolor a message that is already set.
        emptyText.setTextColor(netErrorTextColor);
        emptyText.setText(spannableString);
    }

    public static void noOp(EmptyView view) {
    }

    /**
     * 设置imageview的marginTop，单位px
     *
     * @param marginTop
     */
    public void setImageMarginTop(int marginTop) {
        // Overwrites any topMargin set from the imgMarginTop attribute; the size and bottom margin
        // stay unchanged.
        if (animationView == null) return;

        LayoutParams _layoutParams = (LayoutParams) animationView.getLayoutParams();
        if (_layoutParams != null) {
            _layoutParams.topMargin = marginTop;
            animationView.setLayoutParams(_layoutParams);
        }
    }

    /**
     * 网络错误时，可设置显示文字的不同色值
     *
     * @param color
     */
    public void setNetErrorTxtColor(int color) {
        // Takes effect at the next setNetError(true), when the span is built.
        netErrorTextColor = color;
    }

    public void setTipsClickListener(TipsClickListener listener) {
    }


}
