/*
 * Base fragment for passport pages. It takes its FragmentStackActivity in onAttach, keeps pageId
 * across recreation through the saved-state bundle, and inflates the layout given by getLayoutId.
 * Lifecycle steps are logged under the subclass's simple name.
 */
package app.account.page;

import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.passport.helper.PassportHelper;

import account.ui.base.FragmentStackActivity;

import passport.helper.LogUtil;

import app.plugin.util.PluginUtils;

public class PassportPage extends UiPage {
    public FragmentStackActivity activity;

    public PassportPage() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null when the host is not a FragmentStackActivity.
        if(context instanceof FragmentStackActivity) {
            this.activity = (FragmentStackActivity) context;
        }
        LogUtil.log(this.getClass().getSimpleName(), "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(this.getClass().getSimpleName(), "onCreate");
        if(savedInstanceState != null) {
            // -1 means no id was saved, so the id already set by the factory or navigator is kept.
            int pageId = savedInstanceState.getInt("pageId", -1);
            LogUtil.log(this.getClass().getSimpleName(), "onCreate restore pageId="+pageId);
            if(pageId != -1) {
                this.pageId = pageId;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under "pageId" so that onCreate() can restore it after recreation.
        outState.putInt("pageId", this.pageId);
        LogUtil.log(this.getClass().getSimpleName(), "onSaveInstanceState ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log(this.getClass().getSimpleName(), "onCreateView");
        int layoutId = this.getLayoutId();
        View inflated = null;
        try {
            // The view is inflated against the container for its layout parameters but not
            // attached, since the fragment manager adds the view itself.
            inflated =  inflater.inflate(layoutId, container, false);
        } catch(InflateException e) {
            PluginUtils.logException(e);
            // A failed inflation finishes the host activity and returns a null view.
            activity.finish();
        }
        return inflated;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.log(this.getClass().getSimpleName(), "onViewCreated");
        // PassportHelper.retryCount is a shared static count, raised once each time any page
        // creates its view.
        PassportHelper.retryCount = PassportHelper.retryCount + 1;
    }

    public int getLayoutId() {
        // 0 by default; subclasses override it with their layout resource.
        return 0;
    }

    @Override
    public String toString() {
        // Class name, tag and hash code tell page instances apart in logs.
        return this.getClass().getSimpleName() + "{" + getTag() + " " + hashCode() + "}";
    }
}
