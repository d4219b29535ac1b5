/*
 * Half-screen page showing the user's default avatar and a text built from the user email,
 * offering to keep it or go back to editing. launch packs a from code and an icon URL into the
 * arguments, and onCreate reads them back. createView then builds the view and wires the confirm,
 * better and close buttons to listener classes, which reach this fragment through the static
 * accessors. Back press and close both show the publish hint before finishing the activity. The
 * from value decides which edit page the better button returns to.
 */
package app.ixvelia;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.util2.SessionHelper;
import app.login.qr.LoginPageBase;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import com.iqiyi.flag.R;
import app.passport.helper.PassportHelper;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession.LoginSessionHolder;
import passport.pingback.PassportPingback;
import psdk.widget.PDV;

public class DefaultInfoFragment extends LoginPageBase {

    /**
     * Avatar URL from the KEY_IMG_URL argument; when it is empty, createView falls back to
     * SessionHelper.getUserName() as the image source.
     */
    public String iconUrl;
    /**
     * Caller code from KEY_FROM: RebackClickListener treats 201 as a return to NicknameFragment
     * and any other value as a return to EditNameFragment. It stays 0 when no arguments were set.
     */
    public int from;

    public View rootView;
    public TextView titleView;
    public ImageView closeButton;
    public PDV avatarView;
    public TextView defaultText;
    public TextView confirmButton;
    public TextView betterButton;

    public static void launch(LiteAccountActivity activity, int from, String iconUrl) {
        DefaultInfoFragment fragment = new DefaultInfoFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putInt("KEY_FROM", from);
        args.putString("KEY_IMG_URL", iconUrl);
        fragment.setArguments(args);
        fragment.showFragment(activity, "LiteInfoDefaultUI");
    }

    @Override
    @NonNull
    public View createView(Bundle savedInstanceState) {
        View generated = View.inflate(activity, R.layout.psdk_half_info_avater_nickname_default, null);
        rootView = generated;
        titleView = rootView.findViewById(R.id.psdk_half_info_title);
        // The intent extra "title" replaces the layout's title only when it is non-empty.
        String title = PassportUtils.getStringExtra(activity.getIntent(), "title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        closeButton = rootView.findViewById(R.id.psdk_half_info_close);
        avatarView = rootView.findViewById(R.id.psdk_half_info_avatar);
        defaultText = rootView.findViewById(R.id.psdk_half_info_text_default);
        String email = SessionHelper.getUserEmail();
        defaultText.setText(activity.getString(R.string.psdk_half_info_text_default, email));
        confirmButton = rootView.findViewById(R.id.psdk_half_info_confirm);
        betterButton = rootView.findViewById(R.id.psdk_half_info_better);

        // A non-empty iconUrl wins; otherwise the session value is tried, and if both are empty
        // the avatar keeps whatever the layout sets.
        if (!TextUtils.isEmpty(iconUrl)) {
            avatarView.setImageURI(Uri.parse(iconUrl));
        } else {
            String netImgUrl = SessionHelper.getUserName();
            if (!TextUtils.isEmpty(netImgUrl)) {
                avatarView.setImageURI(Uri.parse(netImgUrl));
            }
        }
        confirmButton.setOnClickListener(new LeaveClickListener(this));
        betterButton.setOnClickListener(new RebackClickListener(this));
        closeButton.setOnClickListener(new DefaultCloseClickListener(this));
        PassportHelper.applyThemeRecursive(rootView);
        PassportPingback.sendEmbedSimpleAltPingback("psprt_embed_nkic_close");
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments can be null when the fragment is created without launch, which leaves from at
        // 0 and iconUrl null.
        Bundle infos = getArguments();
        if (infos != null) {
            from = infos.getInt("KEY_FROM");
            iconUrl = infos.getString("KEY_IMG_URL");
        }
    }

    @Override
    public void onBackPressed() {
        showPublishHint();
        finishActivity();
    }

    /**
     * All three conditions must hold for the toast: the session is an auto-login, the agreement
     * was shown, and the nickname or the icon is still hidden. For example, autoLogin true,
     * agreementShown true, nick hidden false and icon hidden true shows the toast.
     */
    public final void showPublishHint() {
        if (LoginSessionHolder.instance.autoLogin) {
            boolean isNickNullOrEmpty = PassportUtilsKt.isNickHidden();
            boolean isIconNullOrEmpty = PassportUtilsKt.isIconHidden();
            if (LoginSessionHolder.instance.agreementShown) {
                if (isNickNullOrEmpty || isIconNullOrEmpty) {
                    ToastUtils.showToast(SessionHelper.getContext(), R.string.psdk_modify_nickname_and_icon_can_publish);
                }
            }
        }
    }

    /**
     * The static accessors let the listener classes reach the activity and the fields; every
     * activity getter here returns the same activity field.
     */
    public static LiteAccountActivity getActivityForGender(DefaultInfoFragment self) {
        return self.activity;
    }

    public static LiteAccountActivity getActivityForLeave(DefaultInfoFragment self) {
        return self.activity;
    }

    public static void showPublishHintStatic(DefaultInfoFragment self) {
        self.showPublishHint();
    }

    public static int getFrom(DefaultInfoFragment self) {
        return self.from;
    }

    public static LiteAccountActivity getActivityForReback(DefaultInfoFragment self) {
        return self.activity;
    }

    public static LiteAccountActivity getActivityForClose(DefaultInfoFragment self) {
        return self.activity;
    }

    public static String getIconUrl(DefaultInfoFragment self) {
        return self.iconUrl;
    }
}
