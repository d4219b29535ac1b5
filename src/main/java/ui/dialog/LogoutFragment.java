/*
 * Logout confirmation dialog fragment with an image and two buttons. The left button just closes
 * it; the right one runs rightListener, which callers assign directly, then closes it. show adds
 * the fragment through its own transaction and logs the error instead of crashing when the manager
 * refuses the commit.
 */
package ui.dialog;

import com.iqiyi.flag.R;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.plugin.util.PluginUtils;
import psdk.widget.PDV;
import psdk.widget.PRL;

public class LogoutFragment extends DialogFragment {
    public View rootView;
    public PRL leftButton;
    public TextView rightButton;
    public View.OnClickListener rightListener;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.psdk_logout, container, false);
        // requestFeature must run before the dialog gets its content, which DialogFragment sets
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible, centered on
        // screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Views and listeners are rebound on every start, replacing any earlier listeners.
        PDV drawableRoot = (PDV) rootView.findViewById(R.id.container);
        leftButton = (PRL) rootView.findViewById(R.id.tv_left);
        rightButton = (TextView) rootView.findViewById(R.id.tv_right);

        drawableRoot.setImageURI(Uri.parse("http://images.example/common/20190605/f2b7ef8081964bf99bf4da459b487b95.png"));

        leftButton.setOnClickListener(new CancelClickListener(this));

        rightButton.setOnClickListener(new ConfirmClickListener(this));

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction beginTransaction;
            beginTransaction = manager.beginTransaction();
            beginTransaction.add(this, tag);
            beginTransaction.commit();
        } catch (IllegalStateException e) {
            PluginUtils.logExceptionWithTag("logout fragment", e);
        }
    }

    public static View.OnClickListener getRightListener(LogoutFragment logoutFragment) {
        return logoutFragment.rightListener;
    }
}
