package app.core.nexus.model;

import com.iqiyi.hcim.connector.Mana;

/** A packet the connection's writer sends: the bytes come from its Mana. */
public abstract class MessageBase {
    public abstract Mana toMana();

    public abstract String toXML();
}
