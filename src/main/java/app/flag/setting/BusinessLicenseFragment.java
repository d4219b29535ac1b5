/*
 * Shows the business license image full screen. The layout is inflated unattached, Glide loads a
 * fixed remote image into it once the view exists, and a tap anywhere on the root closes the
 * fragment through BusinessLicenseClickListener.
 */
package app.flag.setting;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.eventbus.ViewIds;
import com.bumptech.glide.Glide;
import app.ui.base.BaseFragment;

import com.iqiyi.flag.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BusinessLicenseFragment extends BaseFragment
{

    public HashMap cachedViews;
    public final String imageUrl;

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutinflater, @Nullable ViewGroup group, @Nullable Bundle bundle)
    {
        if (layoutinflater == null)
        {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return layoutinflater.inflate(R.layout.fragment_business_license, group, false);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        HashMap map = cachedViews;
        if (map != null)
        {
            map.clear();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle)
    {
        if (view == null)
        {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        // Glide.with(this) ties the request to this fragment's lifecycle, so the load is paused
        // and cleared along with the fragment.
        Glide.with(this).load(imageUrl).into((ImageView)view.findViewById(ViewIds.iv_fullscreen_image));
        ((ConstraintLayout)view.findViewById(ViewIds.cl_business_license_root)).setOnClickListener(new BusinessLicenseClickListener(this));
    }

    public BusinessLicenseFragment()
    {
        // The image address is fixed at construction, so every instance shows the same image.
        imageUrl = "http://static.videosite.example/common/20191122/Small_video/a9/01/Small_video_2e27fa6ad7b449b3af5b73e8a42ba27e.jpeg";
    }

    @Override
    public void clearViewCache()
    {
        HashMap map = cachedViews;
        if (map != null)
        {
            map.clear();
        }
    }
}
