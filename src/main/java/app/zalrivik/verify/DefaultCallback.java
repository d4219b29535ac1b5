/*
 * An ActionCallback that only holds the fragment it was built with and adds no behaviour of its
 * own.
 */
package app.zalrivik.verify;

public class DefaultCallback implements ActionCallback {
    public final PhoneSafetyInspectionFragment fragment;

    public DefaultCallback(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }
}
