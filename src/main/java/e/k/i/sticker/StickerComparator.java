/*
 * Comparator that sorts sticker beans from lowest to highest zPosition. Each argument is cast to
 * StickerJsonBean, so an object of any other type throws ClassCastException.
 */
package e.k.i.sticker;

import com.iqiyi.iig.shai.sticker.HumanFaceSticker;
import com.iqiyi.iig.shai.sticker.bean.StickerJsonBean;

import java.util.Comparator;

public class StickerComparator implements Comparator {

    /**
     * Orders stickers by ascending zPosition. A larger value returns 1 and an equal one returns
     * 0.
     */
    @Override
    public int compare(final Object obj0, final Object obj1) {
        final StickerJsonBean data0 = (StickerJsonBean) obj0;
        final StickerJsonBean data1 = (StickerJsonBean) obj1;
        if (data0.zPosition < data1.zPosition) {
            return -1;
        } else if (data0.zPosition > data1.zPosition) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The sticker argument is neither stored nor used; comparison reads only the beans.
     */
    public StickerComparator(HumanFaceSticker sticker) {
    }
}
