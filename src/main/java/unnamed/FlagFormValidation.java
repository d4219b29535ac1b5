/*
 * Returns a Boolean check on the GoalEditViewModel in receiver, chosen by id. Id 1 checks that the
 * expected insisting days lie in 7 to 999, id 2 checks that the goal name length lies in 4 to 20,
 * and id 0 combines both with a present flag cover and the reminder rule. Other ids throw.
 */
package unnamed;

import flag.ui.GoalEditViewModel;

// Validation of the goal edit form; id selects the whole form, the day count or the name length.
public final class FlagFormValidation extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int id;
    public final Object receiver;

    public FlagFormValidation(int id, Object receiver) {
        super(0);
        this.id = id;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        boolean fieldsValid;
        boolean remindValid;
        int i = this.id;
        boolean valid = false;
        if (i != 0) {
            if (i == 1) {
                int days = ((GoalEditViewModel) this.receiver).getExpectedInsistingDays();
                // Both ends are inclusive: 7 and 999 pass, 6 and 1000 fail.
                if (7 <= days && 999 >= days) {
                    valid = true;
                }
                return Boolean.valueOf(valid);
            } else if (i == 2) {
                int length = ((GoalEditViewModel) this.receiver).getGoalName().length();
                if (4 <= length && 20 >= length) {
                    valid = true;
                }
                return Boolean.valueOf(valid);
            } else {
                throw null;
            }
        } else {
            GoalEditViewModel instance = (GoalEditViewModel) this.receiver;
            // The cover is tested first, so a missing cover gives false without reading the name
            // or the days.
            if (instance.getFlagCover() != null && instance.getGoalName().length() >= 4
                    && ((GoalEditViewModel) this.receiver).getGoalName().length() <= 20) {
                int days = ((GoalEditViewModel) this.receiver).getExpectedInsistingDays();
                fieldsValid = 7 <= days && 999 >= days;
            } else {
                fieldsValid = false;
            }
            GoalEditViewModel instance2 = (GoalEditViewModel) this.receiver;
            // an enabled reminder needs at least one day of the week
            remindValid = instance2.getRemindOn() && !instance2.getDayOfWeek().isEmpty() || !((GoalEditViewModel) this.receiver).getRemindOn();
            // Example: cover set, a 5-character name, 30 days and the reminder on with no days
            // chosen give fieldsValid true but remindValid false, so the result is false.
            if (fieldsValid && remindValid) {
                valid = true;
            }
            return Boolean.valueOf(valid);
        }
    }
}
