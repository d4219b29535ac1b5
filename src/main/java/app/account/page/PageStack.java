/*
 * Stack of UiPages that also indexes each page by pageId, so the navigator can find how deep a
 * page sits. peek returns null on an empty stack instead of throwing.
 */
package app.account.page;

import app.plugin.util.PluginUtils;

import java.util.EmptyStackException;
import java.util.LinkedHashMap;
import java.util.Stack;

public class PageStack extends Stack<UiPage> {
    public LinkedHashMap<Integer, UiPage> pagesById = new LinkedHashMap<Integer, UiPage>();

    @Override
    public UiPage push(UiPage page) {
        // Null pages go on the stack but not into the index; a repeated id overwrites the earlier
        // entry.
        if(page != null)
            pagesById.put(page.pageId, page);
        return super.push(page);
    }

    @Override
    public synchronized UiPage peek() {
        UiPage page = null;
        try {
            page = super.peek();
        } catch(EmptyStackException e) {
            PluginUtils.logExceptionWithTag("PPageStack--> ", e);
        }
        return page;
    }

    public int getPageDepth(int pageId) {
        int searchIndex = -1;
        if(this.pagesById.containsKey(pageId)) {
            UiPage page = pagesById.get(pageId);
            // search counts from 1 at the top, and size minus that gives a 0-based depth from the
            // bottom; for example, size 3 and search 1 give 2.
            searchIndex =  this.search(page);
            if(searchIndex >= 0) {
                searchIndex = this.size() - searchIndex ;
            }
        }
        return searchIndex;
    }

    @Override
    public synchronized UiPage pop() {
        // Popping an empty stack still throws EmptyStackException.
        UiPage page = super.pop();
        if(page != null) {
            pagesById.remove(page.pageId);
        }
        return page;
    }
}
