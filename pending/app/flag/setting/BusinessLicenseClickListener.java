package app.flag.setting;

import a.b.i.a.F;
import a.b.i.a.q;
import a.b.i.a.x;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the license screen's root view; it holds the fragment it was created for.
 */
public final class BusinessLicenseClickListener
    implements View.OnClickListener
{

    public final BusinessLicenseFragment fragment;

    @Override
    public final void onClick(View view)
    {
        x fragmentManager = fragment.s_2;
        // When s_2 is null the click does nothing. Otherwise d() runs on s_2 before b() runs on
        // the new transaction.
        if (fragmentManager != null)
        {
            F transaction = new a.b.i.a.c_2(fragmentManager);
            Intrinsics.checkExpressionValueIsNotNull(transaction, "beginTransaction()");
            q manager = fragment.s_2;
            if (manager != null)
            {
                manager.d();
            }
            transaction.b();
        }
    }

    public BusinessLicenseClickListener(BusinessLicenseFragment businesslicensefragment)
    {
        fragment = businesslicensefragment;
    }
}
