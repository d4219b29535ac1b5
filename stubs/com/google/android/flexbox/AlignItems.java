// Stand-in for com.google.android:flexbox (Google's flexbox-layout 1.x on the support RecyclerView: the served 3.0.0 is built on androidx and 1.0.0 is not served): the AlignItems constants.
package com.google.android.flexbox;

public interface AlignItems {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int BASELINE = 3;
    int STRETCH = 4;
}
