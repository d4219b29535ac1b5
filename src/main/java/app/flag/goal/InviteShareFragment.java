/*
 * Shows a shareable invite card for one goal, whose Goal2 comes from the host activity's intent
 * through GoalFromIntent. onViewCreated binds the user name, goal name, avatar and cover into
 * views found through a per-fragment id cache. It shows the QR image only when the host is
 * InviteQRCodeActivity. The close button triggers a back press, and the download button runs
 * CaptureCardBitmap on the UI context. requestSaveBitmap asks for storage permission before
 * SaveBitmapAction runs, and runs PermissionDeniedAction on refusal.
 */
package app.flag.goal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.DeliverUtils;
import app.device.util.FontManager;
import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import app.ui.base.BaseActivity;
import app.ui.base.BaseViewModelFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.RoundImageView;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.share.InviteQRCodeActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InviteShareFragment extends BaseViewModelFragment<ApprovedGoalsSource> {
    /**
     * Maps view ids to views; it is created on first lookup and emptied when the view is
     * destroyed, since its entries belong to a single view hierarchy.
     */
    public HashMap viewCache;
    public final int layoutId;
    @NotNull
    public final Class<ApprovedGoalsSource> modelClass;
    public final Lazy goalDelegate;
    public static final KProperty[] delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InviteShareFragment.class), "goal", "getGoal()Lcom/iqiyi/flag/data/model/Goal2;")
    )};

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        TextView textView = (TextView) this.findCachedViewById(ViewIds.tv_share_card_user_name);
        Goal2 goal = this.getGoal2();

        // With no goal, both name fields receive null, which a TextView shows as empty text.
        textView.setText(goal != null ? goal.getUserName() : null);

        textView = (TextView) this.findCachedViewById(ViewIds.tv_share_card_goal_name);
        goal = this.getGoal2();

        textView.setText(goal != null ? goal.getName() : null);

        // The cache returns the same user name view as above, so this step only restyles it.
        textView = (TextView) this.findCachedViewById(ViewIds.tv_share_card_user_name);
        textView.setTypeface(FontManager.INSTANCE.getNotoBoldTypeFace());

        RequestManager requestManager = Glide.with(this);
        goal = this.getGoal2();
        // Glide receives a null model when there is no goal, and Glide.with(this) ties both image
        // loads to this fragment's lifecycle.
        requestManager.load(goal != null ? goal.getUserIcon() : null).into((RoundImageView) this.findCachedViewById(ViewIds.riv_share_avatar));

        requestManager = Glide.with(this);
        goal = this.getGoal2();
        requestManager.load(goal != null ? goal.getCoverUrl() : null).into((RoundImageView) this
                .findCachedViewById(ViewIds.riv_share_card_goal_cover));

        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // the QR bitmap is only available when hosted by InviteQRCodeActivity
            if (!(this.getActivity() instanceof InviteQRCodeActivity)) {
                activity = null;
            }

            if (activity != null) {
                InviteQRCodeActivity qrCodeActivity = (InviteQRCodeActivity) activity;
                View qrView = this.findCachedViewById(ViewIds.iv_share_card_qr);

                ((ImageView) qrView).setImageBitmap(qrCodeActivity.getBitmap());
            }
        }

        ((ImageButton) this.findCachedViewById(ViewIds.ib_share_card_close))
                .setOnClickListener((View.OnClickListener) (new CloseClickListener(this)));

        ImageButton downloadButton = (ImageButton) this.findCachedViewById(ViewIds.ib_share_card_download);
        // The click runs as a coroutine on the UI context, and CaptureCardBitmap receives the
        // clicked view and the continuation.
        PassportUtilsKt.onClick(downloadButton, PassportUtilsKt.getUiContext(), (scope, v, cont) -> new CaptureCardBitmap(this).invoke((View) v, cont));
    }

    /**
     * Returns the goal taken from the host intent, or null when the intent or its extra is absent.
     */
    public final Goal2 getGoal2() {
        Lazy delegate = this.goalDelegate;
        KProperty property = delegatedProperties[0];

        return (Goal2) delegate.getValue();
    }

    /**
     * Asks the callback activity for write-external-storage permission and supplies the rationale
     * text. If permission is granted, SaveBitmapAction runs with the bitmap; if it is refused,
     * PermissionDeniedAction shows a toast. With no callback activity, nothing is requested and
     * the bitmap is not used.
     */
    public static final void requestSaveBitmap(InviteShareFragment fragment, Bitmap bitmap) {
        BaseActivity activity = fragment.getCallbackActivity();
        if (activity != null) {
            String rationale = fragment.getString(R.string.permission_rationale_write_external_storage);
            activity.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", rationale, new SaveBitmapAction(fragment, bitmap),
                    (Function1) PermissionDeniedAction.INSTANCE, (Function1) null, (Function0) null);
        }

    }

    /**
     * These static bridges let CloseClickListener and GoalFromIntent reach the fragment's callback
     * activity and its activity intent.
     */
    public static final BaseActivity getBaseActivity(InviteShareFragment fragment) {
        return fragment.getCallbackActivity();
    }

    public static final Intent getActivityIntent(InviteShareFragment fragment) {
        return fragment.getActivityIntent();
    }

    /**
     * Returns null while the fragment has no root view. A failed lookup is tried again on the next
     * call, because a stored null reads back as null. For example, two calls for
     * tv_share_card_user_name run findViewById only once.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cachedView = (View) this.viewCache.get(id);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(id);
            this.viewCache.put(id, cachedView);
        }

        return cachedView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache after the hierarchy is torn down stops later lookups from returning
        // views of the destroyed layout.
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    @NotNull
    public Class<ApprovedGoalsSource> getModelClass() {
        return this.modelClass;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public InviteShareFragment() {
        this.layoutId = R.layout.layout_invite_friend_qr_code;
        this.modelClass = ApprovedGoalsSource.class;
        // The layout, view model class and goal supplier are fixed for each instance; the supplier
        // keeps this fragment so it can read the activity intent later.
        this.goalDelegate = DeliverUtils.lazy((Function0) (new GoalFromIntent(this)));
    }
}
