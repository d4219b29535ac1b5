/*
 * Reacts to Resource updates for a goal screen. When a value arrives with SUCCESS status, it reads
 * the goal held by the GoalInfoActivity's view controller and binds it to the screen. Both action
 * codes run the same steps, and any other code throws on the first update.
 */
package unnamed;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.goal.GoalInfoActivity;

/**
 * Registered as a lifecycle Observer typed T, but each value is cast to Resource, so it must only
 * observe sources that emit Resource.
 */
public final class GoalResourceObserver<T> implements Observer<T> {
   public final int action;
   public final Object activity;

   public GoalResourceObserver(int action, Object activity) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      int action = this.action;
      if (action != 0) {
         if (action == 1) {
            Resource resource = (Resource)value;
            Status status;
            // A null value is handled like a non-success status, so nothing is bound.
            if (resource != null) {
               status = resource.getStatus();
            } else {
               status = null;
            }

            if (status == Status.SUCCESS) {
               GoalInfoActivity goalActivity = (GoalInfoActivity)this.activity;
               // The goal comes from the view controller, not from the Resource, so it must be
               // stored there before SUCCESS is published; a null goal at this point throws
               // NullPointerException.
               Goal2 goal = GoalInfoActivity.getViewController(goalActivity).goal;
               if (goal == null) {
                  kotlin.jvm.internal.Intrinsics.throwNpe();
                  throw null;
               }

               GoalInfoActivity.bindGoal(goalActivity, goal);
            } else {
               if (resource != null) {
                  resource.getStatus();
               }

               status = Status.ERROR;
            }

            return;
         } else {
            throw null;
         }
      } else {
         Resource resource = (Resource)value;
         Status status;
         if (resource != null) {
            status = resource.getStatus();
         } else {
            status = null;
         }

         if (status == Status.SUCCESS) {
            GoalInfoActivity goalActivity = (GoalInfoActivity)this.activity;
            Goal2 goal = GoalInfoActivity.getViewController(goalActivity).goal;
            if (goal == null) {
               kotlin.jvm.internal.Intrinsics.throwNpe();
               throw null;
            }

            GoalInfoActivity.bindGoal(goalActivity, goal);
         } else {
            if (resource != null) {
               resource.getStatus();
            }

            status = Status.ERROR;
         }

      }
   }
}
