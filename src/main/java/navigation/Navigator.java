/*
 * Declares the navigation contract with two nested interfaces: an empty route marker and a
 * Transition set of callbacks for activity creation, start and stop, storage and camera permission
 * results, reset, and incoming intents.
 */
package navigation;

/**
 * 导航器
 */
public interface Navigator {

    interface LoginRoute {
    }

    /**
     * 页面过渡策略
     */
    interface Transition {
        void onActivityCreated(android.app.Activity activity);

        void onActivityStart(android.app.Activity activity);

        void onActivityStop(android.app.Activity activity);

        /**
         * granted and canAsk together describe a permission result, and the two permission-tip
         * methods below take the same pair.
         */
        void onStorageStatus(android.content.Context context, boolean granted, boolean canAsk);

        void onCameraStatus(android.content.Context context, boolean granted, boolean canAsk);

        void onReset();

        void showStoragePermissionTip(android.content.Context context, boolean granted, boolean canAsk);

        void showCameraPermissionTip(android.content.Context context, boolean granted, boolean canAsk);

        void onIntentReceived(android.content.Intent intent, String rpage);
    }
}
