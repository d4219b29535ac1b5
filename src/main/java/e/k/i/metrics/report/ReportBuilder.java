/*
 * Turns collected log events into one report string. Collectors add themselves to qosSources or
 * startSources, buildReport picks a list by report type, and toJson drains each source through
 * getItems, putting every event's JSON into one array.
 */
package e.k.i.metrics.report;

import qyar.log.BaseLogEvent;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ReportBuilder {
    public static final ReportBuilder instance = new ReportBuilder();

    /**
     * SampleCollector's constructor fills this list and StartCollector's fills startSources.
     */
    public List<SampleSource<BaseLogEvent>> qosSources = new ArrayList<>();
    public List<SampleSource<BaseLogEvent>> startSources = new ArrayList<>();

    public enum ReportType {
        QOS,
        START
    }

    public ReportBuilder() {
    }

    public String buildReport(ReportType type) {
        List<SampleSource<BaseLogEvent>> sources;

        if (type == ReportType.QOS) {
            sources = qosSources;
        }
        else if (type == ReportType.START) {
            sources = startSources;
        }
        else {
            return "";
        }

        return toJson(sources);
    }

    public final String toJson(List<SampleSource<BaseLogEvent>> sources) {
        JSONArray jsonArray = new JSONArray();

        if (sources != null && sources.size() > 0) {
            for (int i = 0; i < sources.size(); i++) {
                List<BaseLogEvent> items = sources.get(i).getItems();
                // An exception while serialising one source's items stops only that source; items
                // already put stay in the array, and later sources still run.
                try {
                    for (int j = 0; j < items.size(); j++) {
                        BaseLogEvent item = items.get(j);
                        jsonArray.put(item.toJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // With no sources or no items the result is "msg=[]".
        return "msg=" + jsonArray.toString();
    }
}
