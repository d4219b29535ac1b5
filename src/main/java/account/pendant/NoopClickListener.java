/*
 * Click listener that ignores its fragment argument and does nothing on click.
 */
package account.pendant;

import android.view.View;

public class NoopClickListener implements View.OnClickListener {

        public NoopClickListener(PendantFragment baseFragment) {
        }

        @Override
        public void onClick(View v) {
        }
    }
