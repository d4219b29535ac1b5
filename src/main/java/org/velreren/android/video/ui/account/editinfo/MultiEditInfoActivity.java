/*
 * Hosts one screen that opens with NameIconFragment in the container layout and routes the back
 * key to that fragment's exit dialog. showFragment records the fragment it shows, and onKeyDown
 * reads that record.
 */
package org.velreren.android.video.ui.account.editinfo;

import com.iqiyi.flag.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import passport.helper.PassportUtils;
import profile.edit.NameIconFragment;
import account.ui.base.AnimationAwareActivity;

public class MultiEditInfoActivity extends AnimationAwareActivity {

    public Fragment currentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportUtils.fixTranslucentOrientation(this);

        setContentView(R.layout.psdk_fragments);
        NameIconFragment nameIconFragment = new NameIconFragment();
        showFragment(nameIconFragment, "MultiEditInfoNameIconUI", false);
    }

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        // 使用非zero的id来注册fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int container = R.id.container;
        if (container == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        transaction.replace(container, fragment, tag);
        if (addToBackStack) {
            // A null name pushes an unnamed back-stack entry. The first screen passes false, so
            // the manager has nothing to pop for it.
            transaction.addToBackStack(null);
        }
        transaction.commit();

        // Set right after commit, so it names the requested fragment even before the transaction
        // has run.
        currentFragment = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press on NameIconFragment is consumed after showing its exit dialog. Any other
        // key or fragment gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment instanceof NameIconFragment) {
            ((NameIconFragment) currentFragment).showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
