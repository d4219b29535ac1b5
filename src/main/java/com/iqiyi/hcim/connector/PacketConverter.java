/*
 * Wraps a Mana as a MessageBase, returning it from toMana and its toStream text from toXML.
 */
package com.iqiyi.hcim.connector;

import app.core.nexus.model.MessageBase;

public class PacketConverter extends MessageBase {
    public final Mana mana;

    public PacketConverter(Mana mana) {
        this.mana = mana;
    }

    public Mana getMana() {
        return this.mana;
    }

    @Override
    public Mana toMana() {
        return this.mana;
    }

    @Override
    public String toXML() {
        Mana mana = this.mana;
        // Returns null when it was built with a null Mana.
        if (mana != null) {
            return mana.toStream();
        }
        return null;
    }
}
