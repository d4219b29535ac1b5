package unnamed;

import flag.ui.GoalEditViewModel;

// Validation of the goal edit form; id selects the whole form, the day count or the name length.
public final class FlagFormValidation extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int id;
    public final Object receiver;

    public FlagFormValidation(int i, Object obj) {
        super(0);
        this.id = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        // id 0 checks the whole form, 1 the day count and 2 the name length. Other ids throw a
        // NullPointerException.
        boolean z;
        boolean z2;
        int i = this.id;
        boolean z4 = false;
        if (i != 0) {
            if (i == 1) {
                int i3 = ((GoalEditViewModel) this.receiver).getExpectedInsistingDays();
                // The range is inclusive: 7 and 999 pass, 6 and 1000 fail.
                if (7 <= i3 && 999 >= i3) {
                    z4 = true;
                }
                return Boolean.valueOf(z4);
            } else if (i == 2) {
                int length = ((GoalEditViewModel) this.receiver).getGoalName().length();
                // The length range is inclusive: a 3-character name fails, and 4 through 20
                // characters pass.
                if (4 <= length && 20 >= length) {
                    z4 = true;
                }
                return Boolean.valueOf(z4);
            } else {
                throw null;
            }
        } else {
            GoalEditViewModel instance = (GoalEditViewModel) this.receiver;
            // The whole form also needs a cover; the name and day rules match ids 2 and 1.
            if (instance.getFlagCover() != null && instance.getGoalName().length() >= 4
                    && ((GoalEditViewModel) this.receiver).getGoalName().length() <= 20) {
                int i4 = ((GoalEditViewModel) this.receiver).getExpectedInsistingDays();
                z = 7 <= i4 && 999 >= i4;
            } else {
                z = false;
            }
            GoalEditViewModel instance2 = (GoalEditViewModel) this.receiver;
            // an enabled reminder needs at least one day of the week
            z2 = instance2.getRemindOn() && !instance2.getDayOfWeek().isEmpty() || !((GoalEditViewModel) this.receiver).getRemindOn();
            // With the reminder off, any day set passes, including an empty one.
            if (z && z2) {
                z4 = true;
            }
            return Boolean.valueOf(z4);
        }
    }
}
