/*
 * Runs the settings screen: it fills in the version texts and routes taps on the license,
 * agreement and privacy rows through its own onClick. On non-online packages it also arms a hidden
 * tap counter on the app icon. Views are looked up through findCachedView, which caches them by id
 * until the view is destroyed. The business license opens as a fragment added over
 * fl_settings_full_screen_image and placed on the back stack, so the back button or its own tap
 * listener closes it.
 */
package app.flag.setting;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.ui.base.BaseLayoutFragment;
import app.ui.base.ModelClassProvider;
import app.demo.flags.ProgressState;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.ChannelProperties;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.common.util.AppUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public final class SettingFragment extends BaseLayoutFragment
    implements ModelClassProvider<SettingModel>, View.OnClickListener
{

    /**
     * Reflection metadata for the lazy businessLicenseFragment property; onClick reads entry 0
     * next to the Lazy.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * Non-null only on non-online packages; AppIconClickListener reads it through
     * access$getDebugTools and does nothing while it is null.
     */
    public ProgressState debugTools;
    public HashMap cachedViews;
    public final int layoutId;
    @NotNull
    public final Class<SettingModel> viewModelClass;
    /**
     * Created on first use through BusinessLicenseFragmentFactory, after which the same instance
     * is reused for every license tap in this fragment.
     */
    public final Lazy businessLicenseFragment;

    static
    {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingFragment.class), "businessLicenseFragment",
                "getBusinessLicenseFragment()Lcom/iqiyi/flag/setting/BusinessLicenseFragment;");
        Reflection.property1(property);
        properties[0] = property;
        delegatedProperties = properties;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle)
    {
        if (view == null)
        {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        // debugTools must be set before the icon listener check at the end of this method.
        if (!ChannelProperties.Companion.isOnlinePackage())
        {
            debugTools = new ProgressState();
        }
        ((TextView)findCachedView(ViewIds.tv_setting_business_license)).setOnClickListener(this);
        ((TextView)findCachedView(ViewIds.tv_setting_user_agreement)).setOnClickListener(this);
        ((TextView)findCachedView(ViewIds.tv_setting_privacy_policy)).setOnClickListener(this);
        TextView versionView = (TextView)findCachedView(ViewIds.tv_setting_app_version);
        Intrinsics.checkExpressionValueIsNotNull(versionView, "tv_setting_app_version");
        // The version name comes from the controller obtained for this fragment, while the build
        // version below comes from ChannelProperties.
        versionView.setText(getString(R.string.settings_app_version, new Object[] {
            AppUtilsKt.getControllerFromFragment(this).getVersionName()
        }));
        TextView buildVersionView = (TextView)findCachedView(ViewIds.tv_setting_build_version);
        Intrinsics.checkExpressionValueIsNotNull(buildVersionView, "tv_setting_build_version");
        buildVersionView.setText(ChannelProperties.Companion.getFullVersionName());
        if (debugTools != null)
        {
            ((ImageView)findCachedView(ViewIds.iv_setting_app_icon)).setOnClickListener(new AppIconClickListener(this));
        }
    }

    /**
     * Uses the same lookup as InviteGoalListFragment: a miss searches getView() and stores the
     * result, even null, and a null entry is searched again on the next call. It returns null
     * before the view exists.
     */
    public View findCachedView(int i)
    {
        if (cachedViews == null)
        {
            cachedViews = new HashMap<>();
        }
        View view = (View)cachedViews.get(i);
        if (view == null)
        {
            View root = getView();
            if (root == null)
            {
                return null;
            }
            view = root.findViewById(i);
            cachedViews.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView()
    {
        // The cache is cleared after super.onDestroyView(), so later lookups search the root view again
        // instead of returning views cached before.
        super.onDestroyView();
        HashMap map = this.cachedViews;
        if (map != null)
        {
            map.clear();
        }
    }

    @Override
    public void onClick(@Nullable View view)
    {
        Integer id;
        if (view != null)
        {
            // Boxing the id lets a null view fall through every branch below, so a null view or an
            // unknown id is ignored.
            id = view.getId();
        } else
        {
            id = null;
        }
        if (id != null && id.intValue() == R.id.tv_setting_business_license)
        {
            FragmentManager fragmentManager = getFragmentManager();
            // Nothing happens when the fragment manager is null.
            if (fragmentManager != null)
            {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Intrinsics.checkExpressionValueIsNotNull(transaction, "beginTransaction()");
                Lazy lazy = this.businessLicenseFragment;
                KProperty property = delegatedProperties[0];
                // The fragment goes into fl_settings_full_screen_image and the transaction is
                // named business_license on the back stack, so popping it removes the license
                // view.
                transaction.add(R.id.fl_settings_full_screen_image, (BusinessLicenseFragment)lazy.getValue(), null);
                transaction.addToBackStack("business_license");
                transaction.commit();
            }
        } else
        if (id != null && id.intValue() == R.id.tv_setting_user_agreement)
        {
            String title = getString(R.string.settings_user_agreement);
            Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.settings_user_agreement)");
            // Both web pages use request code 100 with startWebView, and their titles come from
            // string resources.
            AppUtilsKt.startWebView(this, title, "https://www.videosite.example/common/loginProtocol.html", 100);
        } else
        if (id != null && id.intValue() == R.id.tv_setting_privacy_policy)
        {
            String title = getString(R.string.settings_privacy_policy);
            Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.settings_privacy_policy)");
            AppUtilsKt.startWebView(this, title, "https://www.videosite.example/common/privateh5.html", 100);
        }
    }

    public SettingFragment()
    {
        layoutId = R.layout.activity_setting_about;
        viewModelClass = SettingModel.class;
        // lazy() defers creating the license fragment until onClick first reads it.
        businessLicenseFragment = kotlin.LazyKt.lazy(BusinessLicenseFragmentFactory.INSTANCE);
    }

    /**
     * Accessor through which AppIconClickListener, a separate class, reads debugTools.
     */
    public static final ProgressState access$getDebugTools(SettingFragment settingfragment)
    {
        return settingfragment.debugTools;
    }

    @Override
    public int getLayoutId()
    {
        return layoutId;
    }

    @Override
    @NotNull
    public Class<SettingModel> getModelClass()
    {
        return viewModelClass;
    }

    @Override
    public void clearViewCache()
    {
        HashMap map = this.cachedViews;
        if (map != null)
        {
            map.clear();
        }
    }
}
