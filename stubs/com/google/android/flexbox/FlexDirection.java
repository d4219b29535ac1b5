// Stand-in for Google's flexbox-layout 1.x (com.google.android:flexbox), which no registry serves: only the members the app calls.
package com.google.android.flexbox;

/** The main axis of the layout. */
public final class FlexDirection {
    public static final int ROW = 0;
    public static final int ROW_REVERSE = 1;
    public static final int COLUMN = 2;
    public static final int COLUMN_REVERSE = 3;

    private FlexDirection() {
    }
}
