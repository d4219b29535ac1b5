/*
 * Fragment that shows a percentage label, a progress button and an avatar view in a centered,
 * full-size white column. TextPanelSetup builds these children and stores the label and the button
 * in the fields through the access$ setters. Clicking the button animates it to a random progress;
 * this fragment, registered as the animator's listener, writes the reached progress into the label
 * in onAnimationEnd.
 */
package app.demo.flags;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.app.view.MultiAvatarView;
import com.iqiyi.flag.home.view.StickProgressButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProgressFragment extends Fragment implements Animator.AnimatorListener {
    /**
     * Set by TextPanelSetup during onCreateView; while it is null, onAnimationEnd skips the
     * update.
     */
    public TextView progressText;
    /**
     * Also set by TextPanelSetup; onAnimationEnd reads the shown value from it.
     */
    public StickProgressButton progressButton;
    public HashMap viewCache;

    @Override
    @SuppressLint({"SetTextI18n"})
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (layoutInflater != null) {
            LinearLayout linearLayout = PassportUtilsKt.linearLayout(this, LinearLayout.VERTICAL, new TextPanelSetup(this));
            // -1 by -1 is MATCH_PARENT in both directions, so the column fills its container.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            linearLayout.setBackgroundColor(-1);
            linearLayout.setClickable(true);
            linearLayout.setGravity(Gravity.CENTER);
            return linearLayout;
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared when the view is destroyed; the null check covers a cache that was never
        // created.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Bit 0 of the mask falls back to a wrap_content width, bit 1 to a wrap_content height.
    public static StickProgressButton createProgressButtonDefault(ProgressFragment progressFragment, ViewGroup viewGroup, int width, int height, Function1 function1, int mask) {
        // Worked case: TextPanelSetup passes width -1, height 0 and mask 2, so only the height
        // falls back, giving a button -1 (MATCH_PARENT) wide and -2 (WRAP_CONTENT) tall.
        if ((mask & 1) != 0) {
            width = -2;
        }
        if ((mask & 2) != 0) {
            height = -2;
        }
        return progressFragment.createProgressButton(viewGroup, width, height, function1);
    }

    public static MultiAvatarView createAvatarViewDefault(ProgressFragment progressFragment, ViewGroup viewGroup, int width, int height, Function1 function1, int mask) {
        // TextPanelSetup passes width 0, height 300 and mask 1, so the avatar view ends up -2
        // (WRAP_CONTENT) wide and 300 tall.
        if ((mask & 1) != 0) {
            width = -2;
        }
        if ((mask & 2) != 0) {
            height = -2;
        }
        return progressFragment.createAvatarView(viewGroup, width, height, function1);
    }

    public static final void access$setProgressText$p(ProgressFragment progressFragment, TextView textView) {
        progressFragment.progressText = textView;
    }

    public static final void access$setProgressButton$p(ProgressFragment progressFragment, StickProgressButton stickProgressButton) {
        progressFragment.progressButton = stickProgressButton;
    }

    /**
     * The setup function runs on the button before it is attached; the button is then added to
     * viewGroup at the given size and returned for the caller to keep.
     */
    public final StickProgressButton createProgressButton(@NotNull ViewGroup viewGroup, int width, int height, Function1<? super StickProgressButton, Unit> function1) {
        StickProgressButton stickProgressButton = new StickProgressButton(viewGroup.getContext());
        function1.invoke(stickProgressButton);
        viewGroup.addView(stickProgressButton, width, height);
        return stickProgressButton;
    }

    public final MultiAvatarView createAvatarView(@NotNull ViewGroup viewGroup, int width, int height, Function1<? super MultiAvatarView, Unit> function1) {
        // The view takes its context from the parent group, the same one its siblings use.
        MultiAvatarView multiAvatarView = new MultiAvatarView(viewGroup.getContext());
        function1.invoke(multiAvatarView);
        viewGroup.addView(multiAvatarView, width, height);
        return multiAvatarView;
    }

    /**
     * Only the end of an animation updates the label; the start, cancel and repeat callbacks do
     * nothing.
     */
    @Override
    public void onAnimationStart(@Nullable Animator animator) {
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onAnimationEnd(@Nullable Animator animator) {
        TextView textView = this.progressText;
        if (textView != null) {
            StringBuilder stringBuilder = new StringBuilder();
            StickProgressButton stickProgressButton = this.progressButton;
            // With progress 42 the label reads "42%"; a null button appends null, giving "null%".
            textView.setText(stringBuilder.append(stickProgressButton != null ? Integer.valueOf(stickProgressButton.getProgress()) : null).append('%').toString());
        }
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animator) {
    }
}
