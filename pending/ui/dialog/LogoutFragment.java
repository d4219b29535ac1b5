package ui.dialog;

import a.b.i.a.F;
import a.b.i.a.c_2;
import a.b.i.a.f_2;
import a.b.i.a.q;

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
import psdk.res.IdRes2;
import psdk.res.LayoutRes2;
import psdk.widget.PDV;
import psdk.widget.PRL;

/**
 * Logout confirmation dialog. rightListener is optional and runs only from the right button.
 */
public class LogoutFragment extends f_2 {
    public View rootView;
    public PRL leftButton;
    public TextView rightButton;
    public View.OnClickListener rightListener;

    @Override
    @Nullable
    public View a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes2.psdk_logout, container, false);
        // Window features must be requested before content is set, hence here in the view factory.
        ca.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, so only the inflated layout's own shape shows.
        ca.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ca.getWindow().getAttributes().gravity = Gravity.CENTER;
        return rootView;
    }

    @Override
    public void la() {
        PDV drawableRoot = (PDV) rootView.findViewById(IdRes2.container);
        leftButton = (PRL) rootView.findViewById(IdRes2.tv_left);
        rightButton = (TextView) rootView.findViewById(IdRes2.tv_right);

        drawableRoot.setImageURI(Uri.parse("http://images.example/common/20190605/f2b7ef8081964bf99bf4da459b487b95.png"));

        leftButton.setOnClickListener(new CancelClickListener(this));

        rightButton.setOnClickListener(new ConfirmClickListener(this));

        H = true;
    }

    @Override
    public void a(q manager, String tag) {
        try {
            F beginTransaction;
            // Commits its own add transaction. An IllegalStateException during it is logged with a
            // tag instead of propagating.
            ea = false;
            fa = true;
            beginTransaction = manager.a();
            ((c_2) beginTransaction).a(0, this, tag, 1);
            beginTransaction.a();
        } catch (IllegalStateException e) {
            PluginUtils.logExceptionWithTag("logout fragment", e);
        }
    }

    /**
     * Static accessor for ConfirmClickListener; returns null when no listener was set.
     */
    public static View.OnClickListener getRightListener(LogoutFragment logoutFragment) {
        return logoutFragment.rightListener;
    }
}
