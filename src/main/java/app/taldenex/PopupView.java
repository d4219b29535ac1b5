/*
 * Builds the popup window's content from a layout and exposes setters for its text, logo,
 * background and position. The constructor inflates the view, looks up the container, text, logo
 * and guide bar, hides the guide bar and wraps everything in a non-focusable, touchable window 28
 * dp tall. Callers fill the content and then show popupWindow at a location against anchor;
 * position updates and the guide animations act on the same window and views afterwards.
 */
package app.taldenex;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.ui.compat.DensityUtils;
import eltario.executor.DefaultExecutor;
import eltario.executor.Executor;
import eltario.executor.ExecutorProvider;

/**
 * 负责生成PopupWindow中的显示内容。
 */
public class PopupView {

    /**
     * 推荐位按钮Logo.
     */
    public ImageView logoView;
    /**
     * 推荐位按钮文字.
     */
    public TextView contentText;
    /**
     * 左滑关闭的引导条
     */
    public LinearLayout guideView;
    /**
     * 容器。
     */
    public LinearLayout container;
    /**
     * The inflated root, which also becomes the window's content view.
     */
    public View popupView;
    public PopupWindow popupWindow;
    public Context context;
    /**
     * The view that supplies the context and against which the window is later shown.
     */
    public View anchor;

    public PopupView(View anchorView) {
        context = anchorView.getContext();
        anchor = anchorView;
        final Context context = this.context;
        ExecutorProvider.wrapContext(context);
        popupView = LayoutInflater.from(context).inflate(LayoutIds.back_popupwindow_content, null);
        container = popupView.findViewById(ViewIds.popup_container);
        contentText = popupView.findViewById(ViewIds.popup_content);
        logoView = popupView.findViewById(ViewIds.popup_logo);
        guideView = popupView.findViewById(ViewIds.popup_guide);
        guideView.setVisibility(View.GONE);

        // Width wraps the content while the height is fixed at 28 dp converted to pixels.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(28.0f));
        // The window does not take input focus from the screen beneath it, while touches on the
        // popup itself still reach its views.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * An empty or null string hides the text view instead of showing blank text.
     */
    public void setContentText(String contentText) {
        if (TextUtils.isEmpty(contentText)) {
            this.contentText.setVisibility(View.GONE);
        } else {
            this.contentText.setVisibility(View.VISIBLE);
            this.contentText.setText(contentText);
        }
    }

    public boolean isShowing() {
        return null != popupWindow && popupWindow.isShowing();
    }

    /**
     * The URL is kept as the logo view's tag; an empty or null URL hides the logo.
     */
    public void loadLogo(String url) {
        if (TextUtils.isEmpty(url)) {
            logoView.setVisibility(View.GONE);
        } else {
            logoView.setVisibility(View.VISIBLE);
            logoView.setTag(url);
            // only the type of the configured executor is checked here
            final Executor executor = ExecutorProvider.getExecutor();
            if (executor != null) {
                DefaultExecutor defaultExecutor = (DefaultExecutor) executor;
            }
        }
    }

    /**
     * Only gradient and color backgrounds are recolored; any other drawable type is left
     * unchanged.
     */
    public final void setBackgroundColor(int backgroundColor) {
        Drawable background = container.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(backgroundColor);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable)background).setColor(backgroundColor);
        }
    }

    /**
     * Does nothing unless the window is showing. The last argument forces the window update, and
     * the content view is also shifted horizontally by newX.
     */
    public void updatePosition(int newX, int newY) {
        if (isShowing()) {
            popupWindow.update(newX, newY, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.getContentView().setTranslationX(newX);
        }
    }

    /**
     * A null drawable keeps the current background.
     */
    public void setPopupBackground(Drawable background) {
        if (background != null) {
            popupView.setBackgroundDrawable(background);
        }
    }
}
