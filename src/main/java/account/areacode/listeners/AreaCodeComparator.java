package account.areacode.listeners;

import config.AreaCode;

import java.util.Comparator;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

public class AreaCodeComparator implements Comparator {
    public AreaCodeComparator(AreaCodeListActivity areaCodeListActivity) {

    }

    /**
     * Orders by indexLetter; non-AreaCode items throw ClassCastException, and a null key throws
     * NullPointerException.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return ((AreaCode) o1).indexLetter.compareTo(((AreaCode) o2).indexLetter);
    }
}
