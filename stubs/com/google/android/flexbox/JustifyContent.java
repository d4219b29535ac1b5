// Stand-in for Google's flexbox-layout 1.x (com.google.android:flexbox), which no registry serves: only the members the app calls.
package com.google.android.flexbox;

/** Main-axis alignment of the items in a line. */
public final class JustifyContent {
    public static final int FLEX_START = 0;
    public static final int FLEX_END = 1;
    public static final int CENTER = 2;
    public static final int SPACE_BETWEEN = 3;
    public static final int SPACE_AROUND = 4;

    private JustifyContent() {
    }
}
