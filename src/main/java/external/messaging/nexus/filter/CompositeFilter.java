package external.messaging.nexus.filter;

import com.iqiyi.hcim.proto.nano.ProtoPackets;

/** Accepts a message only when every filter does. */
public class CompositeFilter implements MessageFilter {
    public final MessageFilter[] filters;

    public CompositeFilter(MessageFilter... filters) {
        this.filters = filters;
    }

    @Override
    public boolean accept(ProtoPackets.QYOneMessage message) {
        for (MessageFilter filter : filters) {
            if (!filter.accept(message)) {
                return false;
            }
        }
        return true;
    }
}
