/*
 * Shared state for page navigators: a PageStack of live pages, a PageFactory that builds pages by
 * id, the activity's support FragmentManager, and pageIds, the set of ids pushed with a back-stack
 * entry. Subclasses implement switching, back handling, back-stack clearing and state restore on
 * top of these. container must be set before fragment transactions take effect.
 */
package app.account.page;

import android.support.v4.app.FragmentManager;

import account.ui.base.FragmentStackActivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.HashSet;

public abstract class BasePageNavigator {
	public ViewGroup container;
	public PageStack pageStack;
	public PageFactory pageFactory;
	public FragmentManager fragmentManager;
    public HashSet<Integer> pageIds;

    public BasePageNavigator(FragmentStackActivity activity) {
        pageStack = new PageStack();
        pageIds = new HashSet<Integer>();
        pageFactory = new PageFactory(activity);
        fragmentManager = activity.getSupportFragmentManager();
    }

    public abstract void switchToPage(int pageId);

    public static interface PageChangeListener {
    	public void onPageChanged(int pageId);
    }

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public void onRequestPermissionsResult(String permission, int[] grantResults, int[] extras) {}

    public abstract void clearBackStack();

    public PageChangeListener listener;

    public void notifyPageChanged(int pageId) {
        if (listener != null) {
            listener.onPageChanged(pageId);
        }
    }

    /**
     * Bundle keys for the saved page-id array and the saved back-stack id array that restoreState
     * reads.
     */
    protected static final String STATE_TAG = "STATE_TAG";
    protected static final String ADD_KEYS_TAG = "ADD_KEYS_TAG";

    public abstract void restoreState(Bundle savedInstanceState);
}
