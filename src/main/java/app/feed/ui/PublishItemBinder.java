/*
 * Binds one PublishEntity to an item view. The thumbnail is loaded for every entity. The entity's
 * state then selects the mask colour, status text, Lottie animation, progress drawable and value,
 * and which of the cancel, retry and delete buttons are shown. Click listeners for those three
 * buttons are set last on every bind, so each press acts on the entity most recently bound to that
 * view. One shared INSTANCE serves all calls, since the binder has no fields.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.RoundImageView;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;

import unnamed.PublishEntityClickListener;

public final class PublishItemBinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public static final PublishItemBinder INSTANCE = new PublishItemBinder();

    public PublishItemBinder() {
        super(3);
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // The arguments are the item view, the entity and a number that is cast and unboxed but
        // not otherwise read. A third argument that is not a Number fails the cast.
        View view = (View) o;
        PublishEntity publishEntity = (PublishEntity) o1;
        ((Number) o2).intValue();
        // A null view or entity ends in throwNpe before any view is changed.
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("view");
            throw null;
        } else if (publishEntity == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("entity");
            throw null;
        } else {
            // The thumbnail is set for every state, including states the switch below does not
            // handle.
            RoundImageView thumbnailView = (RoundImageView) view.findViewById(ViewIds.riv_thumbnail);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(thumbnailView, "riv_thumbnail");
            AppUtilsKt.loadImage(thumbnailView, publishEntity.getThumbnail());
            // The state is read once, so the switch and the button check below see the same value.
            // States outside 2 to 5 change only the thumbnail and listeners, leaving mask, text,
            // animation, progress and button visibility as the view last showed them.
            int state = publishEntity.getState();
            // 2 and 3: publishing, 4: failed, 5: published
            switch (state) {
                // Both publishing states share one branch: a mask tint, the publishing text, a
                // looping animation, the entity's own progress on the publishing drawable, and the
                // cancel button shown.
                case 2:
                case 3:
                    AppCompatImageView appCompatImageView = (RoundImageView) view.findViewById(ViewIds.riv_thumbnail_mask);
                    Context context = view.getContext();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    appCompatImageView.setImageDrawable(new ColorDrawable(PassportUtilsKt.getColorCompat(context, R.color.colorPublishThumbnailMask)));
                    TextView textView = (TextView) view.findViewById(ViewIds.tv_publish_state);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_publish_state");
                    textView.setText(view.getResources().getString(R.string.publish_publishing));
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(ViewIds.lav_publish_thumbnail);
                    lottieAnimationView.setAnimation("thumbnail_publishing.json");
                    lottieAnimationView.loop(true);
                    ((LottieAnimationView) lottieAnimationView.findViewById(ViewIds.lav_publish_thumbnail)).addAnimatorUpdateListener(NoOpAnimatorUpdateListener.INSTANCE);
                    lottieAnimationView.playAnimation();
                    ProgressBar progressBar = (ProgressBar) view.findViewById(ViewIds.pb_publish_progress);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar, "pb_publish_progress");
                    Context context2 = view.getContext();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                    progressBar.setProgressDrawable(PassportUtilsKt.getDrawableCompat(context2, R.drawable.pb_goal_publishing));
                    ProgressBar progressBar2 = (ProgressBar) view.findViewById(ViewIds.pb_publish_progress);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar2, "pb_publish_progress");
                    // The progress value comes straight from the entity. ProgressBar clamps any
                    // value outside its range.
                    progressBar2.setProgress(publishEntity.getProgress());
                    ImageView imageView = (ImageView) view.findViewById(ViewIds.iv_publish_cancel);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_publish_cancel");
                    // Cancel is shown only in these two states. Retry and delete are hidden by the
                    // check after the switch.
                    PassportUtilsKt.setVisible(imageView, true);
                    break;
                // Failure branch: failure tint and text, and the failure drawable keeping the
                // entity's last progress. Cancel is hidden, while retry and delete are shown;
                // these stay visible because the check after the switch skips state 4.
                case 4:
                    AppCompatImageView appCompatImageView2 = (RoundImageView) view.findViewById(ViewIds.riv_thumbnail_mask);
                    Context context3 = view.getContext();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context3, "context");
                    appCompatImageView2.setImageDrawable(new ColorDrawable(PassportUtilsKt.getColorCompat(context3, R.color.colorPublishFailure)));
                    TextView textView2 = (TextView) view.findViewById(ViewIds.tv_publish_state);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_publish_state");
                    textView2.setText(view.getResources().getString(R.string.publish_fail));
                    LottieAnimationView lottieAnimationView2 = (LottieAnimationView) view.findViewById(ViewIds.lav_publish_thumbnail);
                    lottieAnimationView2.setAnimation("thumbnail_publish_failure.json");
                    lottieAnimationView2.loop(true);
                    // Rewinds the failure animation to progress 0 before it plays.
                    lottieAnimationView2.setProgress(0.0f);
                    lottieAnimationView2.playAnimation();
                    ProgressBar progressBar3 = (ProgressBar) view.findViewById(ViewIds.pb_publish_progress);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar3, "pb_publish_progress");
                    Context context4 = view.getContext();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context4, "context");
                    progressBar3.setProgressDrawable(PassportUtilsKt.getDrawableCompat(context4, R.drawable.pb_goal_publish_failure));
                    ProgressBar progressBar4 = (ProgressBar) view.findViewById(ViewIds.pb_publish_progress);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar4, "pb_publish_progress");
                    // The bar keeps the progress reached before the failure. For example, an
                    // entity at 40 shows 40 on the failure drawable.
                    progressBar4.setProgress(publishEntity.getProgress());
                    ImageView imageView2 = (ImageView) view.findViewById(ViewIds.iv_publish_cancel);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView2, "iv_publish_cancel");
                    PassportUtilsKt.setVisible(imageView2, false);
                    ImageView imageView3 = (ImageView) view.findViewById(ViewIds.iv_publish_retry);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView3, "iv_publish_retry");
                    PassportUtilsKt.setVisible(imageView3, true);
                    ImageView imageView4 = (ImageView) view.findViewById(ViewIds.iv_publish_delete);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView4, "iv_publish_delete");
                    PassportUtilsKt.setVisible(imageView4, true);
                    break;
                // Success branch: success tint and text, the cancel button hidden, and the bar
                // filled regardless of the entity's own progress.
                case 5:
                    AppCompatImageView appCompatImageView3 = (RoundImageView) view.findViewById(ViewIds.riv_thumbnail_mask);
                    Context context5 = view.getContext();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context5, "context");
                    appCompatImageView3.setImageDrawable(new ColorDrawable(PassportUtilsKt.getColorCompat(context5, R.color.colorAccentGreen)));
                    TextView textView3 = (TextView) view.findViewById(ViewIds.tv_publish_state);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_publish_state");
                    textView3.setText(view.getResources().getString(R.string.goal_publish_success));
                    LottieAnimationView lottieAnimationView3 = (LottieAnimationView) view.findViewById(ViewIds.lav_publish_thumbnail);
                    // Any running animation, such as a publishing loop left on this view, is
                    // cancelled before the animation file is replaced. Looping is then turned off
                    // so the success animation plays once.
                    lottieAnimationView3.cancelAnimation();
                    lottieAnimationView3.setAnimation("thumbnail_publish_success.json");
                    lottieAnimationView3.loop(false);
                    // The success animation is handed to LottieAnimationCoroutine through
                    // launchDefault. Binding returns without waiting for it.
                    PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> LottieAnimationCoroutineKt.lottieAnimationCoroutine(lottieAnimationView3, continuation));
                    ProgressBar progressBar5 = (ProgressBar) view.findViewById(ViewIds.pb_publish_progress);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar5, "pb_publish_progress");
                    Context context6 = view.getContext();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context6, "context");
                    progressBar5.setProgressDrawable(PassportUtilsKt.getDrawableCompat(context6, R.drawable.pb_goal_publishing));
                    ProgressBar progressBar6 = (ProgressBar) view.findViewById(ViewIds.pb_publish_progress);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar6, "pb_publish_progress");
                    // The bar is fixed at 100 even when the entity reports, for example, 97, so a
                    // finished item always shows a full bar.
                    progressBar6.setProgress(100);
                    ImageView imageView5 = (ImageView) view.findViewById(ViewIds.iv_publish_cancel);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView5, "iv_publish_cancel");
                    PassportUtilsKt.setVisible(imageView5, false);
                    break;
            }
            // The failure state keeps retry and delete visible; other states leave the buttons untouched.
            if (state == 2 || state == 3 || state == 5) {
                ImageView imageView7 = (ImageView) view.findViewById(ViewIds.iv_publish_retry);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView7, "iv_publish_retry");
                PassportUtilsKt.setVisible(imageView7, false);
                ImageView imageView8 = (ImageView) view.findViewById(ViewIds.iv_publish_delete);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView8, "iv_publish_delete");
                PassportUtilsKt.setVisible(imageView8, false);
            }
            ((ImageView) view.findViewById(ViewIds.iv_publish_cancel)).setOnClickListener(new PublishEntityClickListener(0, publishEntity));
            ((ImageView) view.findViewById(ViewIds.iv_publish_retry)).setOnClickListener(new PublishEntityClickListener(1, publishEntity));
            ((ImageView) view.findViewById(ViewIds.iv_publish_delete)).setOnClickListener(new CancelPublishClickListener(view, publishEntity));
        }
        return kotlin.Unit.INSTANCE;
    }
}
