package external.messaging.nexus.filter;

import com.iqiyi.hcim.proto.nano.ProtoPackets;

/** Accepts messages whose element is of the given field number. */
public class TypeFilter implements MessageFilter {
    public final int type;

    public TypeFilter(int type) {
        this.type = type;
    }

    @Override
    public boolean accept(ProtoPackets.QYOneMessage message) {
        return message.getElementCase() == type;
    }
}
