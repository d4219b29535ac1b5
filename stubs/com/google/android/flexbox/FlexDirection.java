// Stand-in for com.google.android:flexbox (Google's flexbox-layout 1.x on the support RecyclerView: the served 3.0.0 is built on androidx and 1.0.0 is not served): the FlexDirection constants.
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
