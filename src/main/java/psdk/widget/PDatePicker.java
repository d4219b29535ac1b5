/*
 * Restyles the three wheels inside the platform date picker (month, day and year) once, during
 * construction. Reflection looks up each wheel's view id and then writes private NumberPicker
 * fields: the divider drawable, the divider height, the input text and the wheel paint. The work
 * runs only on API 28 and lower; on newer versions the picker keeps its default look. If any
 * lookup fails, the styling stops where it is, the failure is logged, and the picker still works.
 */
package psdk.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import passport.helper.LogUtil;

import java.lang.reflect.Field;

public class PDatePicker extends DatePicker {
    public PDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The gate is inclusive, so API 28 is styled and API 29 and higher skip the whole block.
        if (Build.VERSION.SDK_INT <= 28) {
            try {
                // The ids are public static int fields, which is why getInt(null) can read them
                // without an instance.
                Class<?> idClass = Class.forName("com.android.internal.R$id");
                Field monthField = idClass.getField("month");
                Field dayField = idClass.getField("day");
                Field yearField = idClass.getField("year");

                NumberPicker monthPicker = (NumberPicker) findViewById(monthField.getInt(null));
                NumberPicker dayPicker = (NumberPicker) findViewById(dayField.getInt(null));
                NumberPicker yearPicker = (NumberPicker) findViewById(yearField.getInt(null));
                // If the current layout has no view for any one of these ids, all three wheels
                // keep their default style. The constructor returns before any field is touched.
                if (monthPicker == null || dayPicker == null || yearPicker == null) {
                    return;
                }

                // getDeclaredField is needed because these fields are private to NumberPicker;
                // getField only sees public members.
                Class<?> clazz = Class.forName("android.widget.NumberPicker");
                Field pickerDividerField = clazz.getDeclaredField("mSelectionDivider");
                Field pickerDividerHeightField = clazz.getDeclaredField("mSelectionDividerHeight");
                Field pickerInputTextField = clazz.getDeclaredField("mInputText");
                Field pickerWheelPaintField = clazz.getDeclaredField("mSelectorWheelPaint");

                // Access must be granted before the get and set calls below, or they throw
                // IllegalAccessException.
                pickerDividerField.setAccessible(true);
                pickerDividerHeightField.setAccessible(true);
                pickerInputTextField.setAccessible(true);
                pickerWheelPaintField.setAccessible(true);

                // The wheels share one ColorDrawable instance. A change to its color or alpha
                // therefore shows on all three dividers.
                ColorDrawable divider = new ColorDrawable(0xFFCCCCCC);
                pickerDividerField.set(monthPicker, divider);
                pickerDividerField.set(dayPicker, divider);
                pickerDividerField.set(yearPicker, divider);

                // The literal 1 is boxed to an Integer and unboxed into the field by Field.set. If
                // the field were not an int, the call would throw IllegalArgumentException, which
                // the last catch handles.
                pickerDividerHeightField.set(monthPicker, 1);
                pickerDividerHeightField.set(dayPicker, 1);
                pickerDividerHeightField.set(yearPicker, 1);

                // The casts assume mInputText holds an EditText. A ClassCastException or
                // NullPointerException here is not among the caught types and would leave the
                // constructor.
                EditText monthPickerText = (EditText) pickerInputTextField.get(monthPicker);
                EditText dayPickerText = (EditText) pickerInputTextField.get(dayPicker);
                EditText yearPickerText = (EditText) pickerInputTextField.get(yearPicker);

                monthPickerText.setTextColor(0xFF000000);
                dayPickerText.setTextColor(0xFF000000);
                yearPickerText.setTextColor(0xFF000000);

                ((Paint) pickerWheelPaintField.get(monthPicker)).setColor(0xFF000000);
                ((Paint) pickerWheelPaintField.get(dayPicker)).setColor(0xFF000000);
                ((Paint) pickerWheelPaintField.get(yearPicker)).setColor(0xFF000000);
            } catch (ClassNotFoundException e) {
                // Each of the four caught exception types is logged the same way. Styling already
                // applied to earlier wheels stays in place.
                LogUtil.logFormat("CustomDatePicker", "CustomDatePicker:%s", e.getMessage());
            } catch (NoSuchFieldException e) {
                LogUtil.logFormat("CustomDatePicker", "CustomDatePicker:%s", e.getMessage());
            } catch (IllegalAccessException e) {
                LogUtil.logFormat("CustomDatePicker", "CustomDatePicker:%s", e.getMessage());
            } catch (IllegalArgumentException e) {
                LogUtil.logFormat("CustomDatePicker", "CustomDatePicker:%s", e.getMessage());
            }
        }
    }
}
