/*
 * Pager adapter that shows alternative login ways in pages of up to four slots. instantiateItem
 * inflates one page layout and fills slot i from item i with icon, title and type tag. It adds a
 * corner badge for supported or recommended ways and wires every icon and label to one shared
 * listener. It then themes the page and adds it to the container. The view itself is the key
 * object, which isViewFromObject compares and destroyItem removes.
 */
package app.login.panel;

import com.iqiyi.flag.R;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import psdk.v.OWV;
import psdk.widget.PRL;

public class OtherLoginWayAdapter extends PagerAdapter {

    /**
     * Keyed by page index. getCount uses its size, so get(position) must return a list for every
     * position below size().
     */
    public SparseArray<List<OWV.LoginWayItem>>
            loginWaysByPage;
    public Context context;
    public LayoutInflater inflater;
    /**
     * One listener shared by every icon and label; it tells the ways apart by the view tag.
     */
    public OWV clickListener;

    public OtherLoginWayAdapter(Context context,
                         SparseArray<List<OWV.LoginWayItem>> loginWaysByPage,
                         OWV clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.loginWaysByPage = loginWaysByPage;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return loginWaysByPage.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so equality with the view is
        // enough.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the finished page is added to the container explicitly at
        // the end.
        View view = inflater.inflate(R.layout.psdk_other_login_way_item, container, false);
        List<OWV.LoginWayItem> loginWaysInPage = loginWaysByPage
                .get(position);
        ImageView imgHolder;
        TextView txtHolder;
        PRL holderView;
        // The slot is chosen by index within the page: indexes 0 to 2 map to the first three
        // slots, and every index from 3 on maps to the fourth.
        for (int i = 0; i < loginWaysInPage.size(); i++) {
            OWV.LoginWayItem loginWay = loginWaysInPage.get(i);
            // Fresh params and a fresh badge view per item, so each slot's badge is a separate
            // child.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ImageView corner = new ImageView(context);
            boolean isRecommended = isRecommended(loginWay);
            boolean isVisable = isSupportedWay(loginWay);
            switch (i) {
                case 0:
                    imgHolder = (ImageView) view.findViewById(R.id.img_one);
                    txtHolder = (TextView) view.findViewById(R.id.tv_one);
                    if (isVisable || isRecommended) {
                        holderView = (PRL) view.findViewById(R.id.rl_one);
                        // Supported ways get psdk_other_way_corner; recommended ones get
                        // psdk_recom_login only when not also supported. Example: type 15 falls to
                        // the default branch of isSupportedWay (false) and is recommended, so it
                        // gets psdk_recom_login.
                        int res = isVisable ? R.drawable.psdk_other_way_corner : R.drawable.psdk_recom_login;
                        lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_one);
                        // The badge's left edge is aligned with the icon, then shifted 60 pixels
                        // to the right.
                        lp.leftMargin = 60;
                        corner.setLayoutParams(lp);
                        corner.setImageResource(res);
                        holderView.addView(corner);
                    }
                    break;
                case 1:
                    imgHolder =
                            (ImageView) view.findViewById(R.id.img_two);
                    txtHolder = (TextView) view.findViewById(R.id.tv_two);
                    if (isVisable || isRecommended) {
                        holderView = (PRL) view.findViewById(R.id.rl_two);
                        int res = isVisable ? R.drawable.psdk_other_way_corner : R.drawable.psdk_recom_login;
                        lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_two);
                        lp.leftMargin = 60;
                        corner.setLayoutParams(lp);
                        corner.setImageResource(res);
                        holderView.addView(corner);
                    }
                    break;
                case 2:
                    imgHolder =
                            (ImageView) view.findViewById(R.id.img_three);
                    txtHolder = (TextView) view.findViewById(R.id.tv_three);
                    if (isVisable || isRecommended) {
                        holderView = (PRL) view.findViewById(R.id.rl_three);
                        int res = isVisable ? R.drawable.psdk_other_way_corner : R.drawable.psdk_recom_login;
                        lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_three);
                        lp.leftMargin = 60;
                        corner.setLayoutParams(lp);
                        corner.setImageResource(res);
                        holderView.addView(corner);
                    }
                    break;
                default:
                    imgHolder =
                            (ImageView) view.findViewById(R.id.img_four);
                    txtHolder = (TextView) view.findViewById(R.id.tv_four);
                    if (isVisable || isRecommended) {
                        holderView = (PRL) view.findViewById(R.id.rl_four);
                        int res = isVisable ? R.drawable.psdk_other_way_corner : R.drawable.psdk_recom_login;
                        lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_four);
                        lp.leftMargin = 60;
                        corner.setLayoutParams(lp);
                        corner.setImageResource(res);
                        holderView.addView(corner);
                    }
            }
            // Both values are resource ids: setText(int) looks up titleResId as a string resource.
            imgHolder.setImageResource(loginWay.iconResId);
            txtHolder.setText(loginWay.titleResId);
            // The icon and its label carry the way's type so the shared click listener can tell which
            // way was tapped.
            imgHolder.setTag(loginWay.type);
            txtHolder.setTag(loginWay.type);
            txtHolder.setOnClickListener(clickListener);
            imgHolder.setOnClickListener(clickListener);
        }

        // Runs once the page and any badges are fully built, and before the page is attached to
        // the container.
        PassportHelper.applyThemeRecursive(view);

        // PagerAdapter expects instantiateItem to attach the view itself; the returned view is
        // what destroyItem later receives.
        container.addView(view);
        return view;
    }

    public final boolean isRecommended(OWV.LoginWayItem loginWay) {
        // Only type 15 counts as recommended.
        return loginWay.type == 15;
    }

    // a login type gets the corner badge only when the carrier type matches it
    public final boolean isSupportedWay(OWV.LoginWayItem loginWay) {
        // Only types 0, 1, 3, 4, 5, 7 and 8 can match, each against one carrier value; every other
        // type returns false. Example: type 3 is supported only when getCarrierType() returns 2.
        switch (loginWay.type) {
            case 0:
                return PassportUtilsKt.getCarrierType() == 29;
            case 1:
                return PassportUtilsKt.getCarrierType() == 4;
            case 3:
                return PassportUtilsKt.getCarrierType() == 2;
            case 4:
                return PassportUtilsKt.getCarrierType() == 30;
            case 5:
                return PassportUtilsKt.getCarrierType() == 1;
            case 7:
                return PassportUtilsKt.getCarrierType() == 28;
            case 8:
                return PassportUtilsKt.getCarrierType() == 32;
            default:
                return false;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

}
