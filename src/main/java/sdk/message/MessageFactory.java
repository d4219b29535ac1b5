package sdk.message;

import java.util.concurrent.atomic.AtomicInteger;

import e.m.a.a.message.RegisterMessage;

/**
 * Makes the client's messages, each with the next sequence number (MSEQ).
 */
public class MessageFactory {
    private static final AtomicInteger sequence = new AtomicInteger();

    public static RegisterMessage createMessage(String localId, String imsi) {
        return new RegisterMessage(localId, sequence.incrementAndGet(), imsi);
    }
}
