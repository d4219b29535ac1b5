package hcim.nexus;

/** A message of the old XML protocol; only its kinds are read. */
public class RawXmlMessage {
    public enum XmlMessageType {
        chat
    }
}
