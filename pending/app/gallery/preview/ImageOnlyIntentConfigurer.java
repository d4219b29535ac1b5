package app.gallery.preview;

import android.content.Intent;

import g.Unit;
import g.g.a.Function1;
import g.g.b.Intrinsics;
import g.g.b.Lambda;

public final class ImageOnlyIntentConfigurer extends Lambda implements Function1 {
    public final int maxNum;
    @Override
    public Object invoke(Object value) {
        Intent intent = (Intent) value;
        if (intent == null) {
            Intrinsics.a("$receiver");
            throw null;
        } else {
            // These extras limit the picker to images and cap the count at maxNum; a null intent
            // never returns normally.
            intent.putExtra("extra_only_image", true);
            intent.putExtra("extra_image_max_num", maxNum);
        }
        return Unit.a;
    }

    public ImageOnlyIntentConfigurer(int maxNum) {
        super(1);
        this.maxNum = maxNum;
    }
}
