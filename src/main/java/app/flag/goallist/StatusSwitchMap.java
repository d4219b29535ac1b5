/*
 * Maps each Status ordinal to a switch case number: LOADING to 1, ERROR to 2 and SUCCESS to 3. Any
 * other constant keeps 0, and the array's size makes every ordinal a valid index.
 */
package app.flag.goallist;

import com.iqiyi.flag.data.model.Status;

public final class StatusSwitchMap {
    public static final int[] $SwitchMap$com$iqiyi$flag$data$model$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$iqiyi$flag$data$model$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$com$iqiyi$flag$data$model$Status[Status.ERROR.ordinal()] = 2;
        $SwitchMap$com$iqiyi$flag$data$model$Status[Status.SUCCESS.ordinal()] = 3;
    }
}
