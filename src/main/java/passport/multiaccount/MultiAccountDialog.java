/*
 * Shows a picker of the accounts in accountInfo and turns each tap into a login or an exit.
 * onCreateView inflates the layout and styles the window, then onStart binds the two buttons and,
 * on its first run only, fills the tip and one tappable row per account. A row tap stores its
 * entry as the session's selected account and logs in with its token through controller, which is
 * cast to LoginManager. The two buttons and the back key dismiss the dialog and call
 * cancelListener with a null view, and onDismiss hides any loading the activity shows.
 */
package passport.multiaccount;

import com.iqiyi.flag.R;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import android.support.v4.app.DialogFragment;

import account.ui.base.BaseAccountActivity;
import passport.login.core.LoginSession;
import app.account.query.AccountInfo;
import app.account.query.LoginManager;
import app.account.query.SessionHandler;
import settings.ThemeColors;
import settings.ThemeHolder;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import psdk.widget.PLL;
import psdk.widget.PLV;
import psdk.widget.PRL;

public class MultiAccountDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set only in onAttach, and only when the host is a BaseAccountActivity; it stays null
     * otherwise, which onDismiss checks for.
     */
    public BaseAccountActivity activity;
    /**
     * Optional; called with a null view after each dismissal made by cancel or by either button.
     */
    public View.OnClickListener cancelListener;
    /**
     * Cast to LoginManager at each use, for login on a row tap and logout on no-longer-remind.
     */
    public SessionHandler controller;
    /**
     * Must be set before onStart, which reads its message and accounts without a null check.
     */
    public AccountInfo accountInfo;
    public View rootView;
    public PLL accountList;
    public TextView tipText;
    /**
     * Guards the row building so that a repeated onStart does not add every account a second time.
     */
    public boolean initialized = false;

    /**
     * Same exit as the cancel button but without its pingback; MultiAccountBackKeyListener calls
     * it for the back key.
     */
    public static void cancel(MultiAccountDialog multiAccountDialog) {
        multiAccountDialog.dismiss();
        View.OnClickListener onClickListener = multiAccountDialog.cancelListener;
        if (onClickListener != null) {
            onClickListener.onClick(null);
        }
    }

    @Override
    public void onStart() {
        PassportPingback.sendSimpleAltPingback("Multi_account_page");
        // Views are looked up on each start from rootView, so onCreateView must already have run;
        // both buttons route back to onClick.
        TextView textView = (TextView) this.rootView.findViewById(R.id.tv_cancel);
        TextView textView2 = (TextView) this.rootView.findViewById(R.id.tv_no_longer_remind);
        this.tipText = (TextView) this.rootView.findViewById(R.id.tv_multi_account_tip);
        this.accountList = (PLL) this.rootView.findViewById(R.id.pl_multi_account);
        textView.setOnClickListener(this);
        textView2.setOnClickListener(this);
        if (!this.initialized) {
            // Set before building, so an account list that is null or empty still counts as done
            // and only the message is shown.
            this.initialized = true;
            TextView textView3 = this.tipText;
            AccountInfo accountInfo = this.accountInfo;
            textView3.setText(accountInfo.message);
            List<AccountInfo.AccountEntry> list = accountInfo.accounts;
            if (list != null && !list.isEmpty()) {
                // Sizes in pixels: a 10dp gap before the mark icon, 16dp side margins and a 45dp
                // row height.
                int dpToPx = PassportUtils.dpToPx(10.0f);
                int dpToPx2 = PassportUtils.dpToPx(16.0f);
                int dpToPx3 = PassportUtils.dpToPx(45.0f);
                ThemeColors themeColors = ThemeHolder.instance.colors;
                for (AccountInfo.AccountEntry accountEntry : this.accountInfo.accounts) {
                    // Each account adds two children, a full-width 1px divider and then the row,
                    // so three accounts give the list six views, divider first.
                    View lineView = new PLV(this.activity);
                    lineView.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                    RelativeLayout themeRelativeLayout = new PRL(this.activity);
                    // -1 is MATCH_PARENT, so the row spans the list width minus its margins; -2
                    // below is WRAP_CONTENT.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dpToPx3);
                    layoutParams.leftMargin = dpToPx2;
                    layoutParams.rightMargin = dpToPx2;
                    themeRelativeLayout.setLayoutParams(layoutParams);
                    themeRelativeLayout.setOnClickListener(this);
                    // The tag carries the entry to onClick, which recognises a row by its PRL type
                    // and reads the entry back from here.
                    themeRelativeLayout.setTag(accountEntry);
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                    // 13 is RelativeLayout.CENTER_IN_PARENT, centring the name inside the row.
                    layoutParams2.addRule(13);
                    TextView textView4 = new TextView(this.activity);
                    textView4.setLayoutParams(layoutParams2);
                    textView4.setText(accountEntry.name);
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
                    textView4.setTextSize(1, 16.0f);
                    int parseColorOrZero = PassportUtils.parseColorOrZero(themeColors.colorTextDark);
                    textView4.setTextColor(parseColorOrZero);
                    // Long names stay on one line and lose their middle rather than their end.
                    textView4.setSingleLine();
                    textView4.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    textView4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.psdk_multi_account_mark, 0);
                    textView4.setCompoundDrawablePadding(dpToPx);
                    themeRelativeLayout.addView(textView4);
                    this.accountList.addView(lineView);
                    this.accountList.addView(themeRelativeLayout);
                }
            }
        }
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        String str;
        // Rows are the PRL views given this listener; a null view is not a PRL and falls through
        // to the null check below.
        if (view instanceof PRL) {
            BaseAccountActivity baseAccountActivity = this.activity;
            // onDismiss hides this loading when the dialog goes away.
            baseAccountActivity.showLoading(baseAccountActivity.getString(R.string.psdk_loading_wait));
            AccountInfo.AccountEntry entry = (AccountInfo.AccountEntry) view.getTag();
            // Stored in the shared session so later steps can read the chosen account: its phone
            // for the SMS dialog, its token for verifyLogin and its name for the success toast.
            LoginSession.LoginSessionHolder.instance.selectedAccount = entry;
            ((LoginManager) this.controller).login(entry.token);
            return;
        }
        if (view == null) {
            return;
        }
        int id = view.getId();
        // Both buttons dismiss the dialog and notify cancelListener; only no-longer-remind also
        // logs out through controller, and each sends a pingback naming which button was used.
        if (id == R.id.tv_cancel || id == R.id.tv_no_longer_remind) {
            dismiss();
            View.OnClickListener onClickListener = this.cancelListener;
            if (onClickListener != null) {
                onClickListener.onClick(null);
            }
            if (id == R.id.tv_no_longer_remind) {
                ((LoginManager) this.controller).logout();
                str = "Multi_account_noremind";
            } else {
                str = "Multi_account_cancel";
            }
            PassportPingback.sendAltPingbackFull(str, "Passport", "Multi_account_page", "");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs for every dismissal, so a loading shown by a row tap is cleared whenever the dialog
        // goes away while attached.
        super.onDismiss(dialogInterface);
        BaseAccountActivity baseAccountActivity = this.activity;
        if (baseAccountActivity != null) {
            baseAccountActivity.hideLoading();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The inflated root is kept for onStart, which finds every child view from it.
        this.rootView = layoutInflater.inflate(R.layout.psdk_multi_account, viewGroup);
        if (getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // Feature 1 is FEATURE_NO_TITLE; with the transparent background only the inflated
            // layout is visible.
            window.requestFeature(1);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Flag 2 is FLAG_DIM_BEHIND, which makes the 0.3 dim amount apply to the screen
            // behind.
            window.getAttributes().dimAmount = 0.3f;
            window.addFlags(2);
        }
        // Outside taps do not close the dialog, and the back key is routed to cancel through
        // MultiAccountBackKeyListener.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new MultiAccountBackKeyListener(this));
        // Gravity 17 is Gravity.CENTER, placing the dialog in the middle of the screen.
        getDialog().getWindow().getAttributes().gravity = 17;
        return this.rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseAccountActivity) {
            this.activity = (BaseAccountActivity) context;
        }
    }
}
