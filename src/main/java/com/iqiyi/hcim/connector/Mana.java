package com.iqiyi.hcim.connector;

/**
 * A piece of the connector's wire data: a frame header (Spell), a whole frame (Arcane) or the bare
 * heartbeat (MagicMana). Every frame starts with MAGIC.
 */
public abstract class Mana {
    public static final byte MAGIC = (byte) 0xA7;
    public static final String CHARSET_UTF8 = "UTF-8";

    public abstract byte[] toByteArray();

    public abstract String toStream();
}
