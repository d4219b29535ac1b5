package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's image view: Fresco's SimpleDraweeView (FrescoImageLoader treats it and its subclasses, such as PDV,
 * as drawee views). Each constructor hands its arguments to SimpleDraweeView.
 */
public class QiyiDraweeView extends SimpleDraweeView {
    /** An activity that is told of the animated images its views start, so that it can stop them on pause. */
    public interface AnimatableListener {
        void onAnimatableCreated(Animatable animatable);
    }

    public QiyiDraweeView(Context context) {
        super(context);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public QiyiDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /** Loads url (null clears the view) and reports the load to listener, which may be null. */
    public void loadImage(String url, ControllerListener listener) {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(url == null ? null : Uri.parse(url))
                .setControllerListener(listener)
                .setOldController(getController())
                .build());
    }
}
