/*
 * Closes the full-screen business license when its root is tapped, by popping the fragment back
 * stack and undoing the add that SettingFragment put on the stack.
 */
package app.flag.setting;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BusinessLicenseClickListener
    implements View.OnClickListener
{

    public final BusinessLicenseFragment fragment;

    @Override
    public final void onClick(View view)
    {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        // With no fragment manager the click does nothing. Otherwise the back stack is popped
        // before the new transaction is committed.
        if (fragmentManager != null)
        {
            // This transaction gets no operations, so committing it changes nothing on screen; the
            // pop below does the work.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull(transaction, "beginTransaction()");
            FragmentManager manager = fragment.getFragmentManager();
            if (manager != null)
            {
                // popBackStack is asynchronous and runs later on the main thread.
                manager.popBackStack();
            }
            transaction.commit();
        }
    }

    public BusinessLicenseClickListener(BusinessLicenseFragment businesslicensefragment)
    {
        fragment = businesslicensefragment;
    }
}
