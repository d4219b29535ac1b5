// Stand-in for com.google.android:flexbox (Google's flexbox-layout 1.x on the support RecyclerView: the served 3.0.0 is built on androidx and 1.0.0 is not served): the FlexWrap constants.
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
    int WRAP_REVERSE = 2;
}
