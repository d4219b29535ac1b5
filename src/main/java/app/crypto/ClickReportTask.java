/*
 * A background thread that posts a click report of type "2" for one task id to the report server.
 * A reply whose "desc" is "ok" triggers a resend of every id held in LogStore. Any failure appends
 * the id to that store for a later retry. The store is read, cleared and then refilled only with
 * the ids whose resend failed again, so afterwards it holds just the reports still outstanding.
 * The request body comes from ReportHelper.buildReportParams.
 */
package app.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.tuibida.message.NotifyClickReceiver;

import app.http.util.HttpHelper;
import app.log.LogUtil;
import auth.register.LogStore;

import org.json.JSONException;
import org.json.JSONObject;

// Reports the click on a message; after a successful report the stored failed reports are sent again.
public class ClickReportTask extends Thread {

    /**
     * This is the first id reported. run reuses its local name for each resent id, so the catch
     * and empty-reply branches read this field to queue the original id.
     */
    public final String taskId;
    public final Context context;

    /**
     * The receiver argument is not stored; run needs only the context and the task id.
     */
    public ClickReportTask(NotifyClickReceiver receiver, Context context, String taskId) {
        this.context = context;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        Context context = this.context;
        String taskId = this.taskId;
        LogUtil.printLog("mlog", "parse msg success taskId " + taskId);
        // The report server; the "flag.bsms.url" setting points it at another machine.
        String clickUrl = System.getProperty("flag.bsms.url", "http://203.0.113.10:8083") + "/aoi-mobile/binsms/getNoticeReport.do";
        // Type "2" makes buildReportParams stamp clickTime and send arriveTime as an empty string.
        String params = ReportHelper.buildReportParams(taskId, "2", context).toString();
        String response = HttpHelper.httpPost(clickUrl, params);
        int i;
        JSONObject jsonResponse = null;
        // A null or empty reply counts as a failed report, and the else branch queues the id with
        // appendLog.
        if (response != null && !"".equals(response)) {
            try {
                jsonResponse = new JSONObject(response);
                String desc = HttpHelper.getJsonString(jsonResponse, "desc");
                if (desc.equals("ok")) {
                    LogUtil.printLog("mlog", "report log ok taskid " + taskId + " ,type 2");
                    // Stored entries are separated by commas and each starts with a task id before
                    // a "|". Only that id part is resent.
                    String tasklog = LogStore.instance.getLog(context);
                    if (!TextUtils.isEmpty(tasklog)) {
                        String[] tasklogs = tasklog.split(",");
                        // The store is cleared before resending, so only ids that fail again are
                        // re-added. For example, with entries for a and b where b's resend fails,
                        // only b is left queued.
                        LogStore.instance.clearLog(context);
                        if (tasklogs != null) {
                            i = 0;
                            for (; i < tasklogs.length; i++) {
                                // split takes a regex, so the pipe is escaped. An entry without a
                                // pipe is used whole as the id.
                                taskId = tasklogs[i].split("\\|")[0];
                                String resent = HttpHelper.httpPost(clickUrl,
                                        ReportHelper.buildReportParams(taskId, "2", context).toString());
                                if (!isReportOk(resent)) {
                                    LogStore.instance.appendLog(context, taskId, "2");
                                }
                            }
                        }
                    }
                } else {
                    // The server answered but not with "ok", so the click stays queued for the
                    // next successful report to resend.
                    LogStore.instance.appendLog(context, taskId, "2");
                    LogUtil.printLog("mlog", "report log error taskid " + taskId + " ,type 2 ," + desc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogStore.instance.appendLog(context, this.taskId, "2");
            }
        } else {
            LogStore.instance.appendLog(context, this.taskId, "2");
        }
    }

    /**
     * Returns true only when the reply parses as JSON and its "desc" equals "ok". Null, empty or
     * unparsable replies give false.
     */
    private static boolean isReportOk(String response) {
        if (response == null || "".equals(response)) {
            return false;
        }
        try {
            return "ok".equals(HttpHelper.getJsonString(new JSONObject(response), "desc"));
        } catch (JSONException e) {
            return false;
        }
    }
}
