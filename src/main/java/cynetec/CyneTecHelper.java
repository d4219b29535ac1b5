/*
 * Drives a staggered spring entrance for a container's children using a rebound SpringChain. start
 * builds the chain from the shared static parameters, hides every child and posts the setup task
 * after 400 ms. stop cancels that task and detaches the spring listeners. Because the parameters
 * are static, edits saved through the debug dialog affect every helper, though only at its next
 * start.
 */
package cynetec;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;

import java.util.Iterator;

public class CyneTecHelper
{
    public CyneTecHelper(ViewGroup viewgroup)
    {
        container = viewgroup;
    }

    public void stop()
    {
        container.removeCallbacks(setupTask);
        // chain stays null until start runs, so calling stop before start only removes the posted
        // task.
        if ( chain != null )
        {
            Iterator iterator = chain.getAllSprings().iterator();
            while ( iterator.hasNext() )
                ((Spring)iterator.next()).removeAllListeners();
        }
    }

    public void bindDebugView(Activity activity, Dialog dialog, View view)
    {
        if ( view instanceof TextView )
        {
            TextView textview = (TextView)view;
            textview.setText("点此调试动画参数");
            // -65536 is opaque red in ARGB.
            textview.setTextColor(-65536);
            textview.setOnClickListener(new SettingsDialogClick(this, dialog, activity));
        }
    }

    public void start()
    {
        chain = SpringChain.create(tension, friction, stiffness, damping);
        int i = container.getChildCount();
        for ( int j = 0; j < i; j++ )
        {
            View view = container.getChildAt(j);
            // Children start fully transparent until the delayed setup task runs.
            view.setAlpha(0.0F);
        }

        container.postDelayed(setupTask, 400L);
    }


    public static double spacingRatio = 0.40000000000000002D;
    public static int tension = 120;
    public static int friction = 5;
    public static int stiffness = 100;
    public static int damping = 10;
    public static long durationMillis = 200L;
    public SpringChain chain;
    public Runnable setupTask = new ChainSetupTask(this);
    public ViewGroup container;

}
