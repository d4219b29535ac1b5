// Stand-in for com.google.android:flexbox (Google's flexbox-layout 1.x on the support RecyclerView: the served 3.0.0 is built on androidx and 1.0.0 is not served): the JustifyContent constants.
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
}
