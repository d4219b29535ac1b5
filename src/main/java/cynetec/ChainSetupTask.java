package cynetec;

import android.view.View;

import com.facebook.rebound.Spring;

import java.util.List;

/**
 * Posted by CyneTecHelper.start with a 400 ms delay; it builds one spring per child and then
 * releases the chain.
 */
public class ChainSetupTask
        implements Runnable
{

    @Override
    public void run()
    {
        // Without a first child there is no height to base the offset on, so no springs are added.
        if ( owner.container != null && owner.container.getChildAt(0) != null )
        {
            // start offset of every spring: height of the first child times the spacing ratio
            double d = owner.container.getChildAt(0).getMeasuredHeight() * CyneTecHelper.spacingRatio;
            // Example: a first child 100 px tall with a ratio of 0.4 gives an offset of 40.0.
            int i = owner.container.getChildCount();
            for ( int j = 0; j < i; j++ )
            {
                View view = owner.container.getChildAt(j);
                owner.chain.addSpring(new ChainSpringListener(this, view, d));
            }

            // Every spring starts at the offset. Sending the control spring to 0 then pulls the
            // chain back into place.
            List list = owner.chain.getAllSprings();
            for ( int k = 0; k < list.size(); k++ )
                ((Spring)list.get(k)).setCurrentValue(d);

            owner.chain.setControlSpringIndex(0).getControlSpring().setEndValue(0.0D);
        }
    }

    public ChainSetupTask(CyneTecHelper analyimhelper)
    {
        owner = analyimhelper;
    }

    public final CyneTecHelper owner;
}
