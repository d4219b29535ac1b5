/*
 * Holds the parameters of one award animation: task id, energy can id, score, icon position and
 * the two views involved. The views are held through weak references, so the bean does not keep
 * them from being collected. The class has value-style equals, hashCode and toString over all six
 * fields. A null position or reference passed to the constructor fails at once with an exception
 * naming the parameter.
 */
package app.award.anim;

import android.graphics.Point;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 奖励动画参数对象
 *
 */
public final class AwardAnimBean {
    public long taskId;

    public int energyCanId;

    public int score;

    @NotNull
    public Point taskTypeIconPos;

    @NotNull
    public WeakReference<View> taskTypeIconViewRef;

    /**
     * Either reference may already be cleared when the animation runs, so its get() can return
     * null.
     */
    @NotNull
    public WeakReference<View> taskTypeAwardDrawnViewRef;

    public AwardAnimBean(final long taskId, final int energyCanId, final int score, @NotNull final Point taskTypeIconPos,
                         @NotNull final WeakReference<View> taskTypeIconViewRef, @NotNull final WeakReference<View> taskTypeAwardDrawnViewRef) {
        if (taskTypeIconPos == null)
            Intrinsics.checkNotNullParameter(null, "taskTypeIconPos");
        if (taskTypeIconViewRef == null)
            Intrinsics.checkNotNullParameter(null, "taskTypeIconViewRef");
        if (taskTypeAwardDrawnViewRef == null)
            Intrinsics.checkNotNullParameter(null, "taskTypeAwardDrawnViewRef");

        this.taskId = taskId;
        this.energyCanId = energyCanId;
        this.score = score;
        this.taskTypeIconPos = taskTypeIconPos;
        this.taskTypeIconViewRef = taskTypeIconViewRef;
        this.taskTypeAwardDrawnViewRef = taskTypeAwardDrawnViewRef;
    }

    /**
     * The WeakReference fields compare by identity, since WeakReference does not override equals,
     * so two beans built with separate references to the same view are unequal.
     */
    public final boolean equals(@Nullable final Object other) {
        if (this == other)
            return true;
        else if (other instanceof AwardAnimBean) {
            final AwardAnimBean other2 = (AwardAnimBean) other;
            return this.taskId == other2.taskId && this.energyCanId == other2.energyCanId && this.score == other2.score && Intrinsics.areEqual(this.taskTypeIconPos, other2.taskTypeIconPos) && Intrinsics.areEqual(this.taskTypeIconViewRef, other2.taskTypeIconViewRef) && Intrinsics.areEqual(this.taskTypeAwardDrawnViewRef, other2.taskTypeAwardDrawnViewRef);
        } else
            return false;
    }

    public final int hashCode() {
        // Folds the 64-bit id into 32 bits: for taskId 0x100000002 the high word 1 XOR the low
        // word 2 gives 3.
        int result = (int) (this.taskId ^ (this.taskId >>> 32));
        result = 31 * result + this.energyCanId;
        result = 31 * result + this.score;

        Point taskTypeIconPos = this.taskTypeIconPos;
        // The null guards give 0 for a missing field.
        result = 31 * result + (taskTypeIconPos != null ? taskTypeIconPos.hashCode() : 0);

        WeakReference taskTypeIconViewRef = this.taskTypeIconViewRef;
        result = 31 * result + (taskTypeIconViewRef != null ? taskTypeIconViewRef.hashCode() : 0);

        WeakReference taskTypeAwardDrawnViewRef = this.taskTypeAwardDrawnViewRef;
        result = 31 * result + (taskTypeAwardDrawnViewRef != null ? taskTypeAwardDrawnViewRef.hashCode() : 0);

        return result;
    }

    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The text starts with AwardAnimHelperBean, not the class name, so log searches must use
        // that prefix.
        sb.append("AwardAnimHelperBean(taskId=").append(this.taskId)
                .append(", energyCanId=").append(this.energyCanId)
                .append(", score=").append(this.score)
                .append(", taskTypeIconPos=").append(this.taskTypeIconPos).append(", taskTypeIconViewRef=").append(this.taskTypeIconViewRef).append(", taskTypeAwardDrawnViewRef=").append(this.taskTypeAwardDrawnViewRef)
                .append(")");
        return sb.toString();
    }

}
