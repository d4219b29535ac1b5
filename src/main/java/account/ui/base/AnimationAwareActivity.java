/*
 * Tracks animatables reported by image views and pauses and resumes them with the activity
 * lifecycle. onAnimatableCreated stores each one as a weak reference, so the set never keeps an
 * animatable alive, while onPause stops and onResume starts every one still reachable. All reads
 * and writes of the set synchronize on the set itself, so a report from another thread cannot
 * interleave with the lifecycle loops.
 */
package account.ui.base;

import android.graphics.drawable.Animatable;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.velreren.basecore.widget.QiyiDraweeView;

public abstract class AnimationAwareActivity extends BaseAccountActivity implements QiyiDraweeView.AnimatableListener {

    public Set<WeakReference<Animatable>> animatables = new HashSet<>();

    @Override
    public void onAnimatableCreated(Animatable animatable) {
        synchronized (animatables) {
            // Drop references whose animatable has already been collected
            Iterator<WeakReference<Animatable>> iterator = animatables.iterator();
            while (iterator.hasNext()) {
                Animatable animatable1 = iterator.next().get();
                if (animatable1 == null) {
                    iterator.remove();
                }
            }
            // WeakReference does not override equals, so reporting the same animatable twice adds
            // two entries, and stop and start then run on it twice.
            animatables.add(new WeakReference<>(animatable));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        synchronized (animatables) {
            // Cleared references are skipped here but left in the set; they are only pruned on the
            // next onAnimatableCreated.
            for (WeakReference<Animatable> reference : animatables) {
                Animatable animatable = reference.get();
                if (animatable != null) {
                    animatable.stop();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (animatables) {
            for (WeakReference<Animatable> reference : animatables) {
                Animatable animatable = reference.get();
                if (animatable != null) {
                    animatable.start();
                }
            }
        }
    }
}
