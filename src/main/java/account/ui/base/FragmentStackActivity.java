/*
 * Hosts account pages as a stack of fragments managed by a BasePageNavigator, which onCreate
 * builds through createController and onDestroy drops. Subclasses register page classes by id in
 * initPages, then move between pages with selectPage, switchPage or navigateTo, the last two also
 * storing a payload that getPayload returns. Back key presses go to the navigator first, and the
 * activity finishes when the navigator does not consume them. When getStateMode returns 2 the page
 * stack and recorded page ids are saved and restored on recreation; in any other mode a recreated
 * activity starts with its back stack cleared.
 */
package account.ui.base;

import android.support.v4.app.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.ViewGroup;

import app.account.page.BasePageNavigator;
import app.account.page.PageNavigator;
import app.account.page.PassportPage;
import app.account.page.UiPage;
import passport.login.LoginSession;

import java.util.Iterator;

public class FragmentStackActivity extends AnimationAwareActivity implements BasePageNavigator.PageChangeListener {
    /**
     * Null before onCreate and after onDestroy; several methods return early when it is null.
     */
    public BasePageNavigator controller = null;
    public Object payload = null;

    public BasePageNavigator createController() {
        return new PageNavigator(this);
    }

    /**
     * Must run after onCreate has built the controller, as from initPages; earlier calls are
     * dropped without notice.
     */
    public void registerFragment(int pageId, Class<? extends UiPage> cls) {
        if (controller == null) {
            return;
        }

        controller.pageFactory.pageClasses.put(pageId, cls);
    }

    public void selectPage(int pageId) {
        if (controller == null) {
            return;
        }

        // The shared face-verified flag is reset on every switch made through this method, but not
        // by switchPage.
        LoginSession.InstanceHolder.instance.faceVerified = false;
        controller.switchToPage(pageId);
    }

    public void initPages() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relies on controller being set, which holds only between onCreate and onDestroy; the top
        // page sees the result before the superclass.
        Fragment page = controller.pageStack.peek();
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The controller and its listener must exist before initPages runs, since registerFragment
        // returns early without a controller.
        controller = createController();
        controller.listener = this;

        initPages();

        // On a fresh start the stack is left as the navigator built it; with the default mode 1 a
        // recreated activity calls initStack and clears the back stack.
        if (savedInstanceState != null) {
            int stateMode = getStateMode();
            if (stateMode != 2) {
                initStack();
            } else {
                restoreState(savedInstanceState);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Page classes are cleared before super.onDestroy and the controller is nulled after it,
        // so later calls such as selectPage do nothing.
        controller.pageFactory.pageClasses.clear();
        super.onDestroy();
        controller = null;
    }

    @Override
    public void onPageChanged(int pageId) {

    }

    // 2 saves the page stack and restores it on recreation
    public int getStateMode() {
        // Defaults to 1, so nothing is saved and recreation clears the back stack.
        return 1;
    }

    public void initStack() {
        if (controller != null) {
            controller.clearBackStack();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        int stateMode = getStateMode();
        boolean bSaveState = (stateMode == 2);

        // In any mode other than 2, super.onSaveInstanceState is not called, so the superclass
        // saves nothing for this activity.
        if (bSaveState) {
            if (controller != null) {
                // Assumes createController returned a PageNavigator; any other navigator type
                // makes this cast throw ClassCastException.
                BasePageNavigator navigator = (PageNavigator) controller;
                int[] stackIds = new int[navigator.pageStack.size()];
                for (int i = 0; i < navigator.pageStack.size(); i++) {
                    // Page ids are stored in the stack's own index order; for example, pages 3 and
                    // 7 at indexes 0 and 1 save [3, 7] under STATE_TAG.
                    stackIds[i] = navigator.pageStack.get(i).pageId;
                }
                outState.putIntArray("STATE_TAG", stackIds);
                int[] addedKeys = new int[navigator.pageIds.size()];
                int index = 0;
                Iterator<Integer> iterator = navigator.pageIds.iterator();
                while (iterator.hasNext()) {
                    addedKeys[index] = iterator.next().intValue();
                    index++;
                }
                passport.helper.LogUtil.log("saveState", java.util.Arrays.toString(stackIds) + " " + java.util.Arrays.toString(addedKeys));
                outState.putIntArray("ADD_KEYS_TAG", addedKeys);
            }
            super.onSaveInstanceState(outState);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (controller != null) {
            controller.restoreState(savedInstanceState);
        }
    }

    /**
     * Returns -1 for an empty stack but 0 when there is no controller, so callers can tell the two
     * apart.
     */
    public int getCurrentPageId() {
        if (controller != null) {
            UiPage page = controller.pageStack.peek();
            return (page != null) ? page.pageId : -1;
        }
        return 0;
    }

    @Nullable
    public PassportPage getCurrentFragment() {

        if (controller == null) {
            return null;
        }

        int id = getCurrentPageId();
        UiPage lastPage = null;

        int i;
        int count = controller.pageStack.size();

        for (i = 0; i < count; i++) {
            UiPage page = controller.pageStack.get(i);
            if (page.pageId == id) {
                lastPage = page;
                break;
            }
        }
        if (lastPage instanceof PassportPage) {
            return (PassportPage) lastPage;
        }
        return null;
    }

    public void setPayload(Object obj) {
        payload = obj;
    }

    public Object getPayload() {
        return payload;
    }

    public void setContainer(ViewGroup container) {
        if (controller != null) {
            controller.container = container;
        }
    }

    /**
     * Sends a synthetic back key-down to the navigator and finishes if it is not consumed; with no
     * controller nothing happens, unlike onKeyDown, which falls back to the superclass.
     */
    public void handleBackPress() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        if (controller != null && !controller.onKeyDown(KeyEvent.KEYCODE_BACK, event)) {
            finish();
        }
    }

    public void switchPage(int pageId, Object payload) {
        if (controller == null) {
            return;
        }

        // The payload is stored before the switch, so it is already set when switchToPage runs.
        setPayload(payload);
        controller.switchToPage(pageId);
    }

    public void navigateTo(int pageId, Object payload) {
        navigateToPage(pageId, false, payload);
    }

    /**
     * Either re-shows the top page when it already has pageId and is attached, or pops pages until
     * pageId is on top if it is in the stack, or pops every page and pushes a newly created one.
     * Example: if the stack's top is 9 and page 4 lies under it, navigating to 4 pops 9, shows 4
     * and reports the change.
     */
    public void navigateToPage(int pageId, boolean isClear, Object payload) {
        if (controller == null) {
            return;
        }
        setPayload(payload);
        PageNavigator stack = (PageNavigator) controller;

        UiPage currentPage = stack.pageStack.peek();
        if (currentPage != null && currentPage.pageId == pageId && currentPage.isAttached()) {
            // onPageChanged is not called in this branch, since the page shown does not change.
            stack.notifyPageShown(currentPage);
        } else {
            if (stack.pageStack.getPageDepth(pageId) >= 0) {
                // Pop pages until the requested one is on top
                for (UiPage curPage = stack.pageStack.peek(); curPage != null; curPage = stack.pageStack.peek()) {
                    if (curPage.pageId == pageId) {
                        stack.notifyPageShown(curPage);
                        if (stack.listener != null) {
                            stack.listener.onPageChanged(pageId);
                        }
                        return;
                    } else {
                        UiPage pendingPage = stack.popPage(true);
                        // If popping yields nothing the loop stops, and a fresh page is created
                        // and pushed below, so pageId still ends up on top.
                        if (pendingPage == null) {
                            break;
                        }
                    }
                }
            } else {
                // Pops as many times as the stack held pages at the start; isClear is passed to
                // popPage here, while the branch above always passes true.
                int count = stack.pageStack.size();

                for (int i = 0; i < count; i++) {
                    stack.popPage(isClear);
                }

                // With isClear the stack and recorded page ids are emptied as well, so only the
                // new page remains.
                if (isClear) {
                    stack.pageStack.clear();
                    stack.pageIds.clear();
                }
            }

            UiPage page = stack.pageFactory.createPage(pageId);
            stack.pushPage(page, false);
            if (stack.listener != null) {
                stack.listener.onPageChanged(pageId);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (controller != null) {
            // Every key goes to the navigator first; the superclass handles only keys the
            // navigator does not consume.
            boolean handled = controller.onKeyDown(keyCode, event);
            if (!handled) {
                handled = super.onKeyDown(keyCode, event);
            }
            return handled;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
