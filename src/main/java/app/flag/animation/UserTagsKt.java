/*
 * Builds the short profile tags shown for a user: gender, age, zodiac sign, education and
 * location, in that order. Each slot of a five-element array is filled only when its source field
 * is present and valid. Empty slots are dropped at the end, so the returned list holds between
 * zero and five strings.
 */
package app.flag.animation;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.UserModel;

import app.pelvibex.LoginManager;

import flag.app.AppContext;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class UserTagsKt {
    /** 用户标签 */
    @NotNull
    public static final List<String> userTagList(@NotNull UserModel user) {
        // A null user fails the Kotlin not-null check and throws.
        if (user == null) {
            Intrinsics.checkNotNullParameter(null, "$this$userTagList");
            throw null;
        }

        // 用户标签：[性别，年龄，星座，学历，所在地]
        String[] tag = new String[5];

        tag[0] = null;
        Integer gender = user.getGender();
        if (gender != null) {
            int it = gender;
            // Only 0 and 1 are accepted as gender codes; any other value leaves the gender tag
            // empty.
            boolean result = 0 <= it && 1 >= it;
            gender = result ? gender : null;
            if (gender != null) {
                gender.intValue();
                Integer gender1 = user.getGender();
                // Gender 1 maps to 男, and the other accepted value, 0, maps to 女.
                boolean result1 = gender1 != null && gender1.intValue() == 1;
                String string = result1 ? "男" : null;
                if (string == null) {
                    string = "女";
                }

                tag[0] = string;
            }
        }

        tag[1] = null;

        Long birthday = user.getBirthday();
        if (birthday != null) {
            long it = birthday.longValue();
            int age;
            {
                Date birthDate = new Date(it);
                Calendar today = Calendar.getInstance();
                // 如果用户出生日期比当前日期更晚，则算为0岁
                if (today.getTime().before(birthDate)) {
                    age = 0;
                } else {
                    // 年龄 = 今年 - 出生的年份
                    int todayYear = today.get(Calendar.YEAR);
                    int todayMonth = today.get(Calendar.MONTH);
                    int todayDay = today.get(Calendar.DAY_OF_MONTH);

                    // The same Calendar is reused for the birth date, so today's fields must be
                    // read before this setTime overwrites them.
                    today.setTime(birthDate);
                    int birthYear = today.get(Calendar.YEAR);
                    int birthMonth = today.get(Calendar.MONTH);
                    int birthDay = today.get(Calendar.DAY_OF_MONTH);

                    // 今天的年份 - 出生的年份
                    age = todayYear - birthYear;

                    // 如果生日未到，年龄 - 1岁
                    if (todayMonth <= birthMonth && (todayMonth != birthMonth || todayDay < birthDay)) {
                        // 生日未到，年龄 - 1岁
                        age--;
                    }
                }
            }

            // For example, a year difference of 24 is reduced to 23 when the months match and
            // today's day 10 comes before a birth day of 15, giving 23岁. A birth date after now
            // gives 0岁.
            String string = age + "岁";
            tag[1] = string;
        }

        tag[2] = null;
        // The sign is worked out from the birthday, as the profile editor does.
        String constellation = null;
        if (birthday != null) {
            Calendar birthCalendar = Calendar.getInstance();
            birthCalendar.setTimeInMillis(birthday.longValue());
            constellation = new app.device.util.ConstellationLoader(kotlinx.coroutines.GlobalScope.INSTANCE, birthCalendar).load();
        }
        // The sign is kept only when the loader returns a non-blank string; a null birthday leaves
        // this slot empty.
        if (constellation != null && !StringsKt.isBlank(constellation)) {
            tag[2] = constellation;
        }

        tag[3] = null;
        Integer education = user.getEducation();
        // Zero counts as unset. Other values index straight into the education names from
        // LoginManager, so they must lie within that array.
        if (education != null && education.intValue() != 0) {
            tag[3] = LoginManager.INSTANCE.getEducationArray()[education.intValue()];
        }

        tag[4] = null;
        String province = user.getProvince();
        if (province != null) {
            String it = province;
            // A province found in the municipalities list is used alone. Any other province needs
            // a city and is shown through the profile_city_tag string with province and city.
            if (!ArraysKt.contains(LoginManager.INSTANCE.getMunicipalities(), it))
                it = null;
            if (it != null) {
                tag[4] = it;
            } else {

                // When the city is null, the location tag stays empty even though the province is
                // known.
                String city = user.getCity();
                if (city != null) {
                    String string = AppContext.instance.getString(
                            R.string.profile_city_tag,
                            user.getProvince(),
                            user.getCity());
                    tag[4] = string;
                }
            }
        }

        // 对每一个进行判空
        List<String> result = ArraysKt.filterNotNull(tag);
        // filterNotNull keeps the slot order, so tags always appear as gender, age, sign,
        // education, location, minus the missing ones.
        return result;
    }
}
