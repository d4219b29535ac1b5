/*
 * Bottom-sheet fragment holding a comment input field, used either for a new comment on a feed or
 * for a reply to an existing comment. newInstance stores the feed, the replied comment, the draft
 * text and the callbacks. onCreate hooks a keyboard listener onto the activity's decor view,
 * onViewCreated sets up the field and the send button, and onStart sizes the window and posts
 * ExpandSheetTask. Dismissing only hides the dialog and hands the current text to onTextSaved, so
 * showSelf can show the same dialog again; the visible flag tracks this, onResume removes the
 * fragment when the flag is false, and onDestroy unhooks the layout listener.
 */
package app.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.mentions.edit.MentionEditText;
import com.iqiyi.flag.data.local.db.entities.CommentBase;
import com.iqiyi.flag.data.local.db.entities.CommentUser;
import com.iqiyi.flag.data.model.Feed;

import app.eventbus.ViewIds;
import app.ui.dialog.FullWidthBottomDialog;
import app.passport.helper.PassportUtilsKt;
import app.device.util2.AppLog;
import app.pingback.input.MaxLengthInputFilter;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditCommentDialog extends android.support.design.widget.BottomSheetDialogFragment {
    public static final EditCommentDialog Companion = null;
    public android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Copied from the feed in newInstance; 0 when the feed or its id is null.
     */
    public long feedId;
    /**
     * A null value means a new comment, and onViewCreated picks the hint text by checking it.
     */
    public CommentBase comment;
    /**
     * Draft text that onViewCreated puts into the field.
     */
    public String content;
    @Nullable
    public Function1<? super CommentBase, Unit> onCommentReply;
    @Nullable
    public Function1<? super String, Unit> onTextSaved;
    @Nullable
    public Function2<? super String, ? super Boolean, Unit> onSend;
    /**
     * True while the dialog should be showing. showSelf, showDialogNow and onViewCreated set it,
     * onDismiss clears it, and onResume checks it.
     */
    public boolean visible;
    /**
     * Read and written only through the static isExpanded and setExpanded accessors below.
     */
    public boolean expanded;
    public Feed feed;
    /**
     * Null until the static setBehavior is called.
     */
    public BottomSheetBehavior<View> behavior;
    /**
     * Maps each view id to its view. findViewCached fills it lazily and onDestroyView empties it.
     */
    public HashMap viewCache;
    /**
     * Created in the constructor, one for each dialog; other classes reach it through getHelper.
     */
    public BottomSheetStateListener helper;
    /**
     * Created in onCreate and read in onDestroy, which therefore relies on onCreate having run.
     */
    public KeyboardVisibilityListener keyboardListener;

    static {
        // Builds a list of device models; the result is not kept.
        CollectionsKt.listOf(new String[]{"FRD-AL00"});
    }

    /**
     * Builds the dialog without showing it or adding it to the manager. A null fragManager throws
     * a NullPointerException that names the parameter.
     */
    @NotNull
    public static final EditCommentDialog newInstance(@NotNull android.support.v4.app.FragmentManager fragManager, @Nullable Feed feed, @Nullable CommentBase comment, @Nullable String content, @Nullable Function1<? super CommentBase, Unit> onCommentReply, @Nullable Function1<? super String, Unit> onTextSaved, @Nullable Function2<? super String, ? super Boolean, Unit> onSend) {
        if (fragManager == null) {
            Intrinsics.throwNpe("fragManager");
            throw null;
        }

        EditCommentDialog dialog;
        dialog = new EditCommentDialog();
        dialog.fragmentManager = fragManager;
        // Example: a feed whose getFeedId is 42 gives feedId 42, while a null feed, or a feed with
        // a null id, gives 0.
        Long feedId = feed != null ? feed.getFeedId() : null;
        if (feedId != null)
            dialog.feedId = feedId.longValue();
        else
            dialog.feedId = 0;
        dialog.comment = comment;
        dialog.content = content;
        dialog.onCommentReply = onCommentReply;
        dialog.onTextSaved = onTextSaved;
        dialog.onSend = onSend;
        dialog.feed = feed;

        return dialog;
    }

    /**
     * Adds the fragment only when it has no dialog yet; a dialog that onDismiss hid is shown again
     * instead, as the fragment is still added. The keyboard runnable is posted after 100 ms in both
     * cases.
     */
    public final void showSelf() {
        Dialog dialog;
        android.support.v4.app.FragmentManager fragmentManager;
        // Runs once; break skips the transaction when the dialog already exists.
        do {
            dialog = getDialog();
            if (dialog != null) {
                // onDismiss only hid this dialog, so showing it again brings back the same view
                // and text.
                dialog.show();
                this.visible = true;
                break;
            }

            // No dialog yet: add this dialog through a fragment transaction.
            fragmentManager = this.fragmentManager;
            if (fragmentManager != null) {
                // commitAllowingStateLoss still adds the fragment after the host has saved its
                // state, instead of throwing; with a null fragmentManager nothing is added.
                fragmentManager.beginTransaction().add(this, null).show(this).commitAllowingStateLoss();
            }
        } while (false);

        new Handler().postDelayed(new ShowKeyboardRunnable(this), 100);
    }

    /**
     * Unlike showSelf, this never adds the fragment. When there is no dialog yet, it only sets
     * visible and posts FocusEditTextRunnable after 100 ms.
     */
    public final void showDialogNow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.show();
        }
        this.visible = true;
        new Handler().postDelayed(new FocusEditTextRunnable(this), 100);
    }

    // Looks up a view of the fragment's root view by id and caches it.
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(id);
        // A cached null also counts as a miss, so a view that was not found is looked up again on
        // the next call.
        if (view == null) {
            if (getView() == null) {
                // getView is null before onCreateView and after the view is destroyed; null is
                // then returned and nothing is cached.
                return null;
            }
            View found = (getView()).findViewById(id);
            viewCache.put(id, found);
            return found;
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            // Clearing drops views that belong to the old root, so a recreated view is looked up
            // afresh and stale views are never returned.
            viewCache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // visible is false once onDismiss has hidden the dialog, so resuming such a fragment
        // removes it instead of leaving it invisible.
        if (!this.visible)
            dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
            Window window = dialog.getWindow();
            if (window == null) {
                // A null window throws here and the catch below takes it, which skips the rest of
                // the window setup while the expand task is still posted.
                Intrinsics.throwNpe();
                throw null;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            Context baseContext = getContext();
            // The width becomes the full screen width in pixels from getScreenSize, or 0 when
            // there is no context.
            params.width = baseContext != null ? PassportUtilsKt.getScreenSize(baseContext).x : 0;
            params.dimAmount = 0.2F;
            window.setAttributes(params);
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setSoftInputMode(16);
        } catch (java.lang.NullPointerException ignored) {
        }

        View behaviorRawView = getView();
        if (behaviorRawView != null) {
            // Posting to the root view runs ExpandSheetTask on a later turn of the message queue,
            // after the current setup has finished.
            behaviorRawView.post(new ExpandSheetTask(this, behaviorRawView));
        }
    }

    @Override
    @NotNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        // The style must be set before the dialog is built, because the dialog is given getTheme,
        // which reads that style.
        setStyle(STYLE_NORMAL, R.style.BottomSheetEdit);
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "this.context!!");
        return new FullWidthBottomDialog(context, getTheme());
    }

    @Override
    public void onDismiss(@Nullable DialogInterface dialogInterface) {
        // This replaces the fragment's usual dismiss handling and does not call super: the text
        // goes to onTextSaved and the dialog is only hidden, leaving the fragment added so that
        // showSelf can reuse it.
        MentionEditText et = (MentionEditText) findViewCached(ViewIds.et_comment);
        if (et != null) {
            Function1<? super String, Unit> function1 = this.onTextSaved;
            if (function1 != null) {
                function1.invoke(String.valueOf(et.getText()));
            }
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.hide();
        }
        this.visible = false;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (layoutInflater == null) {
            Intrinsics.throwNpe("inflater");
            throw null;
        }
        return layoutInflater.inflate(R.layout.popup_edit_comment, viewGroup);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {

        if (view == null) {
            Intrinsics.throwNpe("view");
            throw null;
        }
        // For a reply, the hint names the user of the replied comment and uses a different hint
        // colour.
        boolean isNewComment = (this.comment == null);
        if (isNewComment) {
            try {
                MentionEditText et = (MentionEditText) this.findViewCached(ViewIds.et_comment);
                Intrinsics.checkExpressionValueIsNotNull(et, "et_comment");

                android.content.res.Resources resources = this.getResources();
                et.setHint(resources.getString(R.string.feed_comment_write));
                Context baseContext = this.getContext();
                if (baseContext != null) {
                    MentionEditText et2 = (MentionEditText) this.findViewCached(ViewIds.et_comment);
                    Intrinsics.checkExpressionValueIsNotNull(baseContext, "it");
                    et2.setHintTextColor(PassportUtilsKt.getColorCompat(baseContext, R.color.JTextHint));
                }
            } catch (Throwable e) {
                // A failure while setting the hint is logged, and the rest of the view setup still
                // runs.
                AppLog.warn(boolean.class, "yes", e);
            }
        } else {
            try {
                MentionEditText et = (MentionEditText) this.findViewCached(ViewIds.et_comment);
                Intrinsics.checkExpressionValueIsNotNull(et, "et_comment");

                CommentUser userInfo = this.comment.getUserInfo();
                String uname = null;
                if (userInfo != null)
                    uname = userInfo.getUname();
                android.content.res.Resources resources = this.getResources();
                String hintFormat = resources.getString(R.string.comment_reply_hint);
                Intrinsics.checkExpressionValueIsNotNull(hintFormat, "resources.getString(R.string.comment_reply_hint)");

                Object[] args = {uname};
                // uname is the only format argument. When the comment has no user info, null is
                // passed, and a %s in the format would print it as the text null.
                hintFormat = String.format(hintFormat, Arrays.copyOf(args, 1));
                Intrinsics.checkExpressionValueIsNotNull(hintFormat, "java.lang.String.format(format, *args)");

                et.setHint(hintFormat);
                Context ctx = this.getContext();
                if (ctx != null) {
                    MentionEditText et2 = (MentionEditText) this.findViewCached(ViewIds.et_comment);
                    Intrinsics.checkExpressionValueIsNotNull(ctx, "it");
                    et2.setHintTextColor(PassportUtilsKt.getColorCompat(ctx, R.color.JTextMinor));
                }
            } catch (Throwable e) {
                AppLog.warn(boolean.class, "no", e);
            }
        }

        ImageView viewById = (ImageView) this.findViewCached(ViewIds.iv_send);
        // The layout must contain ViewIds.iv_send, or findViewCached returns null and this line
        // throws a NullPointerException.
        viewById.setOnClickListener(new PublishClickListener(this));


        MentionEditText et_comment = (MentionEditText) this.findViewCached(ViewIds.et_comment);
        // The watcher is added before setText, so loading the draft content also passes through
        // CommentTextWatcher.
        et_comment.addTextChangedListener(new CommentTextWatcher(this));
        et_comment.setText(this.content);

        MentionEditText editText = (MentionEditText) this.findViewCached(ViewIds.et_comment);
        // One slot, so exactly one length filter is built.
        int index = 1;

        InputFilter[] lengthFilters = new InputFilter[index];
        for (int i = 0; i < lengthFilters.length; i++) {
            lengthFilters[i] = new MaxLengthInputFilter();
        }
        // setFilters replaces any filters already on the field, so MaxLengthInputFilter is the only
        // one.
        editText.setFilters(lengthFilters);
        ((MentionEditText) this.findViewCached(ViewIds.et_comment)).setOnEditorActionListener(ImeEnterListener.INSTANCE);
        ((MentionEditText) this.findViewCached(ViewIds.et_comment)).setMaxNum(120);
        ((MentionEditText) this.findViewCached(ViewIds.et_comment)).setOnKeyListener(NoOpKeyListener.INSTANCE);

        // Set last, once the field is ready, so that onResume keeps the fragment.
        this.visible = true;
    }

    /**
     * Watches global layouts of the activity's decor view to follow keyboard changes, until
     * onDestroy. Nothing is registered when there is no activity or window.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        Activity baseActivity = this.getActivity();
        Window window;
        View decorView;
        if (baseActivity != null && (window = baseActivity.getWindow()) != null) {
            decorView = window.getDecorView();
        } else {
            decorView = null;
        }

        // The listener is created even when there is no decor view, so onDestroy always finds
        // keyboardListener set. Its rootView is then null and the removal is skipped.
        KeyboardVisibilityListener keyboardListener = new KeyboardVisibilityListener(this, decorView);
        this.keyboardListener = keyboardListener;
        if (decorView != null) {
            ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
            if (viewTreeObserver != null)
                viewTreeObserver.addOnGlobalLayoutListener(keyboardListener);
        }
    }

    /**
     * The decor view outlives this dialog, so the layout listener that onCreate put on it goes here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        View decorView = this.keyboardListener.rootView;
        if (decorView != null)
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this.keyboardListener);
    }

    public EditCommentDialog() {
        // Each dialog gets its own BottomSheetStateListener at construction, before any lifecycle
        // call.
        this.helper = new BottomSheetStateListener(this);
    }
    /**
     * These static accessors read or write a field of the given dialog; getBehavior returns null
     * until setBehavior has been called.
     */
    public static final Feed getFeed(EditCommentDialog comment) {
        return comment.feed;
    }
    public static final void setBehavior(EditCommentDialog comment, BottomSheetBehavior bh) {
        comment.behavior = bh;
    }
    public static final void setExpanded(EditCommentDialog comment, boolean expanded) {
        comment.expanded = expanded;
    }
    public static final String getContent(EditCommentDialog comment) {
        return comment.content;
    }
    public static final boolean isExpanded(EditCommentDialog comment) {
        return comment.expanded;
    }
    public static final BottomSheetBehavior getBehavior(EditCommentDialog comment) {
        return comment.behavior;
    }
    public static final BottomSheetStateListener getHelper(EditCommentDialog comment) {
        return comment.helper;
    }
    public static final CommentBase getComment(EditCommentDialog comment) {
        return comment.comment;
    }

    /**
     * The comment being replied to; null for a new comment.
     */
    @Nullable
    public final CommentBase getRepliedComment() {
        return this.comment;
    }

    @Nullable
    public final Function1<CommentBase, Unit> getOnCommentReply() {
        // The unchecked cast only narrows the declared parameter type to CommentBase; nothing is
        // checked at run time.
        return (Function1<CommentBase, Unit>) this.onCommentReply;
    }
}
