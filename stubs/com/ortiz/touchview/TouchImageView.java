// Stand-in for MikeOrtiz's TouchImageView (com.ortiz.touchview), which no registry here serves: an ImageView
// that the app's publish preview shows a picture in. Pinch zoom is left out; the app calls only ImageView members.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
