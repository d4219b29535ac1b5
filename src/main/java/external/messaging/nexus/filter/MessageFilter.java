package external.messaging.nexus.filter;

import com.iqiyi.hcim.proto.nano.ProtoPackets;

/** Picks received messages for a carrier. */
public interface MessageFilter {
    boolean accept(ProtoPackets.QYOneMessage message);
}
