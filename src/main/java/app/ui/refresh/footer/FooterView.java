/*
 * A pull-to-load-more footer for a pull-to-refresh frame: a spinner icon and a text label placed
 * side by side. The constructor sets a 53dp height and creates both child views, then initViews
 * lays them out. The spinner stays hidden until onUIRefreshPrepare shows it with a loading label;
 * onCompleteText and onUIReset hide it again. onUIInit keeps the frame's indicator and sets how
 * far content must be pulled to trigger loading. Each label is looked up by resource name at
 * runtime and falls back to built-in text when the lookup fails.
 */
package app.ui.refresh.footer;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.debug.DebugLog;
import app.plugin.util.PluginUtils;

import app.cache.NumberUtils;
import app.ui.compat.DensityUtils;
import app.util.StringUtils;

import ptr.core.PtrAbstractHeader;
import ptr.core.PtrFrameLayout;
import ptr.core.PtrIndicator;

import org.velreren.basecore.widget.CircleLoadingView;

public class FooterView extends PtrAbstractHeader {
    public final CircleLoadingView loadingView;
    public int footerHeight;
    public final TextView loadingText;

    public FooterView(Context context) {
        super(context, null, 0);
        // Converted to pixels once here; the layout params in initViews and the load trigger
        // distance in onUIInit both read this value.
        footerHeight = DensityUtils.dpToPx(context, 53.0f);
        loadingText = new TextView(context, null, 0);
        loadingView = new CircleLoadingView(context, null, 0);
        // Must run last, because initViews reads footerHeight and both child views, which are only
        // set by the lines above.
        initViews(context);
    }

    public void initViews(Context context) {
        setGravity(Gravity.CENTER);
        // The first argument, -1, is MATCH_PARENT, so the footer spans the full width at a fixed
        // pixel height.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, getFooterHeight()));
        int iconSize = DensityUtils.dpToPx(context, 20.0f);
        // A generated id lets the label be placed RIGHT_OF the icon inside the RelativeLayout.
        int iconId = View.generateViewId();
        loadingView.setAutoAnimation(true);
        // The icon starts GONE and takes no space, so the label sits at the left edge until
        // loading begins.
        loadingView.setStaticPlay(true);
        loadingView.setVisibility(GONE);
        loadingView.setId(iconId);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(loadingView, lp);
        String text = "上拉加载更多";
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setMinEms(5);
        loadingText.setTextColor(0xff969696);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        try {
            // When no string has this name, getIdentifier returns 0 and getString throws
            // NotFoundException, so the default text above is kept.
            int identifier = context.getResources().getIdentifier("pull_to_refresh_from_bottom_pull_label", "string", context.getPackageName());
            text = context.getResources().getString(identifier);
        } catch (Resources.NotFoundException re) {
            String msg = StringUtils.newBuilder("GetStringError in init: ").append(re.getLocalizedMessage()).toString();
            // The full exception is logged only when debug logging is on. The short message is
            // passed to DebugLog.error either way.
            if (DebugLog.enabled) {
                PluginUtils.logException(re);
            }
            DebugLog.error("FooterView", msg);
        }
        loadingText.setText(text);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(-2, getFooterHeight());
        // The gap is a quarter of the icon size. For example, 20dp at density 2 is 40px, which
        // gives a 10px gap.
        llp.leftMargin = iconSize >> 2;
        llp.addRule(RelativeLayout.RIGHT_OF, iconId);
        addView(loadingText, llp);
    }

    @Override
    public void onUIRefreshPrepare() {
        loadingView.setVisibility(VISIBLE);
        String text = "正在加载...";
        try {
            int identifier = getContext().getResources().getIdentifier("pull_to_refresh_refreshing_label", "string", getContext().getPackageName());
            text = getContext().getResources().getString(identifier);
        } catch (Resources.NotFoundException re) {
            if (DebugLog.enabled) {
                PluginUtils.logException(re);
            }
        }
        loadingText.setText(text);
    }

    @Override
    public void onCompleteText(String completeText) {
        String text = completeText;
        // Null or empty text selects the default completion label. Otherwise the caller's text is
        // shown as given. The spinner is hidden in both branches.
        if (NumberUtils.isNullText(completeText)) {
            loadingView.setVisibility(GONE);
            text = "加载完成";
            try {
                int identifier = getContext().getResources().getIdentifier("pull_to_refresh_complete_label", "string", getContext().getPackageName());
                text = getContext().getResources().getString(identifier);
            } catch (Resources.NotFoundException re) {
                if (DebugLog.enabled) {
                    PluginUtils.logException(re);
                }
            }
        } else {
            loadingView.setVisibility(GONE);
        }
        loadingText.setText(text);
    }

    @Override
    public void onUIInit(PtrFrameLayout frame, PtrIndicator mPtrIndicator) {
        indicator = mPtrIndicator;
        // A disabled footer gets a trigger distance of 0. The value is fixed here, so calling
        // setEnabled later does not change it.
        indicator.offsetToLoadMore = isEnabled() ? getFooterHeight() : 0;
    }

    @Override
    public void onUIReset() {
        loadingView.setVisibility(GONE);
    }

    public int getFooterHeight() {
        return footerHeight;
    }

    public void setAnimColor(int color) {
        loadingView.setLoadingColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Skipping a call that would not change the state avoids a needless relayout.
        if (enabled == isEnabled()) {
            return;
        }
        super.setEnabled(enabled);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Disabling collapses the footer to zero height. Enabling sets WRAP_CONTENT, not the
        // original footerHeight, so the height then comes from the children.
        lp.height = enabled ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        requestLayout();
    }
}
