/*
 * The constructor stores none of its arguments, so every callback keeps the SimpleSpringListener
 * default behaviour.
 */
package cynetec;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;

public class ChainSpringListener
        extends SimpleSpringListener
{

    public ChainSpringListener(ChainSetupTask setupTask, View view, final double minimumSpacing)
    {
    }
}
