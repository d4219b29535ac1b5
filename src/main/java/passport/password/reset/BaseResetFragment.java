/*
 * Checks a proposed new password and draws its strength meter, for the password reset pages that
 * extend this class. validatePassword applies three checks in a fixed order: allowed characters,
 * then length, then a mix of character kinds. It stops at the first failure, sends an analytics
 * event and returns a localized message, or returns null when all three pass. bindStrengthViews
 * looks up the three meter bars and the tip text in contentView, and showStrength then recolours
 * them, so the bind must run before any showStrength call.
 */
package passport.password.reset;

import com.iqiyi.flag.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.account.page.BaseAccountPage;
import app.http.request.PassportSignHelper;
import passport.helper.LogUtil;
import passport.pingback.PassportPingback;

public abstract class BaseResetFragment extends BaseAccountPage {

    public View strengthBarOne;
    public View strengthBarTwo;
    public View strengthBarThree;
    public TextView strengthTipView;

    /**
     * Returns null for a valid password. Otherwise it returns the message of the first failed
     * rule, so a caller only has to test for null. Example: "abc[12]34" loses its brackets for the
     * character check, giving "abc1234", which matches. Its length of 9 falls inside 8 to 20. It
     * has both letters and digits, so the result is null.
     */
    public String validatePassword(String password) {
        String source = password;
        // Square brackets are removed before the character-class match, so they count as allowed
        // characters even though the pattern does not list them.
        if (password.contains("[")) {
            source = password.replace("[", "");
            LogUtil.log("RegisterHelper", "source length = " + source.length());
        }
        if (source.contains("]")) {
            source = source.replace("]", "");
            LogUtil.log("RegisterHelper", "source length = " + source.length());
        }
        // The pattern must match the whole bracket-free string, and it needs at least one
        // character.
        boolean result = source.matches("[A-Za-z0-9\\/_~!@#$%^&*()_+=|<>,.{}:;-?\"']+");
        LogUtil.log("RegisterHelper", result ? "有效字符" : "无效字符");
        if (!result) {
            PassportPingback.sendAltPingback("psprt_mimabaohanwuxiaozifu", getPageName());
            return activity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_invalid);
        } else {
            // The length rule is applied to the original password, brackets included, and allows 8
            // to 20 characters inclusive.
            boolean passwordLengthValid = !TextUtils.isEmpty(password)
                    && password.length() >= 8 && password.length() <= 20;
            LogUtil.log("RegisterHelper", passwordLengthValid ? "密码长度正确" : "密码必须是6-20位");
            if (!passwordLengthValid) {
                PassportPingback.sendAltPingback("psprt_mimachangduyingweibadaoershigezifu", getPageName());
                return activity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short);
            } else {
                if (TextUtils.isEmpty(password)) {
                    result = false;
                } else {
                    // At least two of: letters, digits, special characters
                    char[] ch = password.toCharArray();
                    // index counts how many kinds of character appear: letters, digits and
                    // specials. Each loop adds at most 1 and then breaks, so index never goes
                    // above 3.
                    int index = 0;
                    String allAlpha = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                    for (int i = 0; i < ch.length; i++) {
                        char chR = ch[i];
                        if (allAlpha.indexOf(chR) != -1) {
                            index++;
                            break;
                        }
                    }
                    for (int i = 0; i < ch.length; i++) {
                        char chR = ch[i];
                        if (PassportSignHelper.isDigitChar(chR)) {
                            index++;
                            break;
                        }
                    }
                    // With both letters and digits present, specials are not scanned. Example:
                    // "password" finds letters only, so index is 1. If
                    // PassportSignHelper.isSpecialChar accepts none of its characters, index stays
                    // 1 and the hint message is returned.
                    if (index > 1) {
                        result = true;
                    } else {
                        for (int i = 0; i < ch.length; i++) {
                            char chR = ch[i];
                            if (PassportSignHelper.isSpecialChar(chR)) {
                                index++;
                                break;
                            }
                        }
                        result = index > 1;
                    }
                }
                if (!result) {
                    PassportPingback.sendAltPingback("psprt_mimayingweizimushuzizifuzhongdeliangzhong", getPageName());
                    return activity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_hint);
                }
            }
            return null;
        }
    }

    // --- Strength UI ---

    public void bindStrengthViews() {
        strengthTipView = (TextView) contentView.findViewById(R.id.tv_strength_tips);
        strengthBarOne = contentView.findViewById(R.id.view1);
        strengthBarTwo = contentView.findViewById(R.id.view2);
        strengthBarThree = contentView.findViewById(R.id.view3);
    }

    /**
     * Levels 0 to 3 fill that many bars, left to right, with the normal drawable and reset the
     * rest to the base drawable. Example: level 2 fills bars one and two and leaves bar three
     * plain. Any other level changes nothing. With showTip false, only the bars are updated and
     * the tip text is left as it was.
     */
    public void showStrength(int level, boolean showTip) {
        switch (level) {
            case 0:
                strengthBarOne.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                strengthBarTwo.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                strengthBarThree.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (showTip) strengthTipView.setText(R.string.psdk_phone_my_account_strenth0);
                break;
            case 1:
                strengthBarOne.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                strengthBarTwo.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                strengthBarThree.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (showTip) strengthTipView.setText(R.string.psdk_phone_my_account_strenth1);
                break;
            case 2:
                strengthBarOne.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                strengthBarTwo.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                strengthBarThree.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (showTip) strengthTipView.setText(R.string.psdk_phone_my_account_strenth2);
                break;
            case 3:
                strengthBarOne.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                strengthBarTwo.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                strengthBarThree.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                if (showTip) strengthTipView.setText(R.string.psdk_phone_my_account_strenth3);
                break;
            default:
                break;
        }
    }

}
