/*
 * Wires clicks for one item of the publish media strip. The adapter calls it with the item view,
 * item type, position and media model, and it puts separate listeners on the icon and on the
 * delete button.
 */
package app.goal.publish;

import android.view.View;

import com.iqiyi.flag.publish.PublishActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.eventbus.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import unnamed.PublishPicClickListener;

public final class PicItemClickAction extends Lambda<Unit>
        implements Function4<View, Integer, Integer, VideoEditModel, Unit> {
    public final PublishActivity activity;

    public PicItemClickAction(PublishActivity activity) {
        super(4);
        this.activity = activity;
    }

    @Override
    public Unit invoke(View view, Integer type, Integer pos, VideoEditModel model) {
        // The position argument is not passed on; the listeners get only the item type, this
        // action and the model.
        int itemType = type.intValue();
        // 0: click on the icon, 1: click on the delete button
        view.findViewById(ViewIds.iv_icon_pic)
                .setOnClickListener(new PublishPicClickListener(0, itemType, this, model));
        view.findViewById(ViewIds.iv_del_pic)
                .setOnClickListener(new PublishPicClickListener(1, itemType, this, model));
        return Unit.INSTANCE;
    }
}
