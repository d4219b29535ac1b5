/*
 * Keeps the fragment back stack and a PageStack of UiPages in step while switching between account
 * pages by integer id. switchToPage either shows the current page again, unwinds the stack to a
 * page it already holds, or builds a new page through PageFactory. All changes go through
 * pushPage, popPage and performTransaction, which update the fragment transaction and pageStack
 * together. pageIds records which pages were pushed with a back-stack entry and decides whether a
 * later push replaces the top page or hides it and adds on top. onKeyDown lets the top page handle
 * a key before Back pops a page.
 */
package app.account.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import account.ui.base.FragmentStackActivity;

import android.os.Bundle;
import android.view.KeyEvent;

import app.plugin.util.PluginUtils;

import passport.helper.LogUtil;

import passport.pingback.PassportPingback;

import java.util.ArrayList;
import java.util.List;

public class PageNavigator extends BasePageNavigator {
    @Override
    public void clearBackStack() {
        // Pops once per recorded back-stack entry.
        int count = fragmentManager.getBackStackEntryCount();// the count of items in fragments stack
        // count is read once, so each pass enqueues one pop for an entry that existed at the
        // start.
        for (int i = 0; i < count; i++) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void switchToPage(int pageId) {
        UiPage currentPage = pageStack.peek();
        // Switching to the page already on top only makes sure it is visible.
        if (currentPage != null && currentPage.pageId == pageId && currentPage.isAdded()) {
            notifyPageShown(currentPage);
            return;
        }
        // Depth counts from the bottom: in stack [A, B, C] with C on top, A has depth 0 and C has
        // depth 2. -1 means the id is not in the stack.
        int depth = pageStack.getPageDepth(pageId);// get current page depth in pageStack
        // remove the pages which are before the current target page.
        if(depth >= 0) {
            while (true) {
                // Pops pages, including those above the target, until the target itself is popped;
                // it is then pushed again without a back-stack entry and ends up on top. If
                // popping fails or empties the stack, the code falls through and creates a new
                // page.
                UiPage page = popPage(true);
                if (page == null) break;
                if (page.pageId == pageId) {
                    pushPage(page, false);
                    if (listener != null) {
                        listener.onPageChanged(pageId);
                    }
                    return;
                }
            }
        }
        // A null page from the factory is handled inside pushPage, yet the listener is still
        // notified.
        pushPage(pageFactory.createPage(pageId), true);
        if (listener != null) {
            listener.onPageChanged(pageId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        UiPage currentPage = pageStack.peek();
        if (currentPage != null) {
            // The page gets the key first; a consumed key stops navigation.
            boolean consumed = currentPage.onKeyDown(keyCode, event);
            if (!consumed) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && pageStack.size() > 1) {
                    popPage(true);
                    // The page now on top was hidden when it was covered, and popping the
                    // back-stack entry only reverses the add, so it has to be shown explicitly.
                    notifyPageShown(pageStack.peek());
                    notifyPageChanged(pageStack.peek().pageId);
                    return true;
                }
            }
            return consumed;
        }

        return false;
    }

    public final void performTransaction(UiPage fragment, int transaction, boolean addToBackStack) {
        // A missing fragment or container makes the whole call a no-op, and pageStack is left
        // unchanged.
        if (fragment == null) return;
        if (container == null) return;
        FragmentManager fm = fragmentManager;
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        switch (transaction) {
            // REPLACE and ADD push onto pageStack, REMOVE pops it, and HIDE and SHOW leave it
            // alone; REPLACE also needs a non-zero container id.
            case ACTION_REPLACE:
                if (container.getId() == 0) throw new IllegalArgumentException("Must use non-zero containerViewId");
                fragmentTransaction.replace(container.getId(), fragment);
                pageStack.push(fragment);
                break;
            case ACTION_ADD:
                fragmentTransaction.add(container.getId(), fragment);
                pageStack.push(fragment);
                break;
            case ACTION_REMOVE:
                fragmentTransaction.remove(fragment);
                pageStack.pop();
                break;
            case ACTION_HIDE:
                fragmentTransaction.hide(fragment);
                break;
            case ACTION_SHOW:
                fragmentTransaction.show(fragment);
                break;
            default:
                break;
        }
        // The back-stack entry has no name, so later pops remove entries one at a time.
        if (addToBackStack) fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public final UiPage popPage(boolean removeFromStack) {
        UiPage top = pageStack.peek();
        // With removeFromStack false, a top page that was pushed with a back-stack entry is kept
        // and null is returned.
        if(!removeFromStack && top != null && pageIds.contains( top.pageId )) {
            return null;
        } else {
            if (pageStack.size() <= 0) {
                return null;
            }
            try {
                // The fragment pop runs first, so if it throws IllegalStateException, for example
                // after state is saved, pageStack and pageIds stay unchanged and null is returned.
                fragmentManager.popBackStack();
                top = pageStack.pop();
                if(top != null) {
                    pageIds.remove(top.pageId);
                }
            } catch (IllegalStateException e) {
                PluginUtils.logExceptionWithTag("uipage", e);
                return null;
            }
        }
        return top;
    }

    public final void pushPage(UiPage page, boolean addToBackStack) {

        if (page == null) {
            // A null page is reported and logged, and nothing is pushed.
            PassportPingback.sendAbnormalPingback("","B1000","","","","","","");
            LogUtil.log("uipage", "passport push uiPage  back stack failed ");
            return;
        }
        if (!addToBackStack) {
            // Without a back-stack request, the top page is replaced unless it was itself pushed
            // with an entry. In that case it is hidden and the new page is added with a back-stack
            // entry.
            if (pageStack.peek() == null || !pageIds.contains(pageStack.peek().pageId)) {
                performTransaction(page, ACTION_REPLACE, false);
            } else {
                performTransaction(pageStack.peek(), ACTION_HIDE, false);
                performTransaction(page, ACTION_ADD, true);
            }
        } else {
            // A first page replaces the container's content. Later pages hide the current top and
            // are added above it. Either way the id is recorded in pageIds.
            if (pageStack.size() > 0) {
                performTransaction(pageStack.peek(), ACTION_HIDE, false);
                performTransaction(page, ACTION_ADD, true);
            } else {
                performTransaction(page, ACTION_REPLACE, false);
            }
            pageIds.add(page.pageId);
        }
        // Covers a page that was hidden earlier and is now being pushed again.
        notifyPageShown(page);
    }

    @Override
    public void restoreState(Bundle savedInstanceState)
    {
        int[] pageIds  = savedInstanceState.getIntArray(STATE_TAG);
        int[] addToBackStackKeys  = savedInstanceState.getIntArray(ADD_KEYS_TAG);
        // Does nothing when no page ids were saved.
        if(pageIds == null || pageIds.length == 0) {
            return;
        }
        UiPage fragment;
        pageStack.clear();
        List<Fragment> fragmentList = null;
        // Each saved id is matched to a fragment the manager still holds, with the last match
        // winning, or else a new page is built. Ids that cannot be built are skipped.
        for(int  pageId: pageIds) {
            fragmentList = fragmentManager.getFragments();
            fragment = null;
            if (fragmentList != null && fragmentList.size() > 0) {
                for(Fragment _fragment : fragmentList) {
                    if(_fragment instanceof  UiPage) {
                        UiPage page = (UiPage)_fragment;
                        if(page.pageId == pageId) {
                            fragment = page;
                        }
                    }
                }
            }
            if(fragment == null) {
                fragment = pageFactory.createPage(pageId);
            }
            if(fragment == null) {
                continue;
            }
            fragment.pageId = pageId;
            pageStack.push(fragment);

        }

        // The fragment back stack is emptied after pageStack is rebuilt. pageIds is replaced only
        // when back-stack ids were saved.
        clearBackStack();
        if(addToBackStackKeys == null || addToBackStackKeys.length == 0) {
            return;
        }
        this.pageIds.clear();
        for (int key : addToBackStackKeys) {
            this.pageIds.add(key);
        }

    }

    public final void notifyPageShown(UiPage page) {
        // A show transaction is issued only when the page is hidden.
        if (page != null && page.isHidden()) {
            performTransaction(page, ACTION_SHOW, false);
        }
    }

    public PageNavigator(FragmentStackActivity activity) {
        super(activity);
    }

    /**
     * Transaction codes for performTransaction; only their distinct values matter.
     */
    private static final int ACTION_REPLACE = 1;
    private static final int ACTION_ADD = 2;
    private static final int ACTION_REMOVE = 3;
    private static final int ACTION_HIDE = 5;
    private static final int ACTION_SHOW = 4;
}
