package external.messaging.nexus.filter;

import com.iqiyi.hcim.proto.nano.ProtoPackets;

/** Accepts messages whose element carries the given mId (a reply keeps its request's mId). */
public class IdFilter implements MessageFilter {
    public final String id;

    public IdFilter(String id) {
        this.id = id;
    }

    @Override
    public boolean accept(ProtoPackets.QYOneMessage message) {
        try {
            Object element = message.element_;
            return element != null && id != null && id.equals(element.getClass().getField("mId").get(element));
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
