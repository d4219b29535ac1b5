package org.velreren.android.video.ui.account.editinfo;

import a.b.i.a.F;
import a.b.i.a.c_2;
import a.b.i.a.j_2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import app.passport.base.core.utils.PassportUtils;
import profile.edit.NameIconFragment;
import app.passport.test.listener.IdRes2;
import app.passport.test.listener.LayoutRes2;
import account.ui.base.AnimationAwareActivity;

/**
 * Hosts the profile editing screens and starts on NameIconFragment.
 */
public class MultiEditInfoActivity extends AnimationAwareActivity {

    public j_2 currentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportUtils.fixTranslucentActivity(this);

        setContentView(LayoutRes2.psdk_fragments);
        NameIconFragment nameIconFragment = new NameIconFragment();
        // The first screen is not put on the back stack.
        showFragment(nameIconFragment, "MultiEditInfoNameIconUI", false);
    }

    /**
     * The fragment is recorded as currentFragment so Back can be routed to it. A zero container id
     * throws before the transaction is committed.
     */
    public void showFragment(j_2 fragment, String tag, boolean addToBackStack) {
        // 使用非zero的id来注册fragment
        F transaction = n().a();
        int container = IdRes2.container;
        c_2 record = (c_2) transaction;
        if (container == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        record.a(container, fragment, tag, 2);
        if (addToBackStack) {
            transaction.a((String) null);
        }
        transaction.b();

        currentFragment = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the name and icon screen is current, and it shows that screen's
        // exit dialog instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment instanceof NameIconFragment) {
            ((NameIconFragment) currentFragment).showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
