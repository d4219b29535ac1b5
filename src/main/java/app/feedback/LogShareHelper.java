/*
 * Gathers the lines held by LoginLogger and, when there are any, opens a page that shows them
 * under the given title, using the PassportUiHandler held in the session data store.
 */
package app.feedback;

import android.content.Context;

import app.sync.PassportUiHandler;
import app.passport.helper.LoginLogger;
import app.device.util2.SessionHelper;

import java.util.LinkedList;

public class LogShareHelper {

    public static class InstanceHolder {
        public static LogShareHelper instance = new LogShareHelper();
    }

    public void shareLogs(Context context, String title) {
        LinkedList<String> linkedList = LoginLogger.getInstance().getLines();
        if (!linkedList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String record : linkedList) {
                // Each record is followed by a blank line, so the records a and b become
                // "a\n\nb\n\n", with the trailing breaks kept.
                sb.append(record)
                        .append("\n\n");
            }
            final String s = sb.toString();
            final PassportUiHandler uiHandler = (PassportUiHandler) SessionHelper.getDataStore();
            uiHandler.startPage(context, title, s);
        }
    }


}
