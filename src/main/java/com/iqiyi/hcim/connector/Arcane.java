/*
 * A frame made of a Spell header and a body byte array. Receive timestamps are stored alongside
 * it. Serialization joins the header bytes with the body; the string forms are built from that
 * joined array.
 */
package com.iqiyi.hcim.connector;

import com.iqiyi.hcim.utils.HCTools;

public class Arcane extends Mana {
    public byte[] body;
    /**
     * recvTime and recvBodyEnd are only stored here; callers set them and read them back.
     */
    public long recvBodyEnd;
    public long recvTime;
    public Spell spell;

    public Arcane(byte[] body) {
        this.body = body;
    }

    public Arcane(Spell spell, byte[] body) {
        this.spell = spell;
        this.body = body;
    }

    public byte[] getBody() {
        return this.body;
    }

    public long getRecvBodyEnd() {
        return this.recvBodyEnd;
    }

    public long getRecvTime() {
        return this.recvTime;
    }

    /**
     * Order is [recvTime, recvBodyEnd].
     */
    public long[] getRecvTimeArray() {
        return new long[]{this.recvTime, this.recvBodyEnd};
    }

    public Spell getSpell() {
        return this.spell;
    }

    public Arcane setBody(byte[] body) {
        this.body = body;
        return this;
    }

    public void setRecvBodyEnd(long recvBodyEnd) {
        this.recvBodyEnd = recvBodyEnd;
    }

    public void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
    }

    public Arcane setSpell(Spell spell) {
        this.spell = spell;
        return this;
    }

    @Override
    public byte[] toByteArray() {
        try {
            // Any exception, including the NullPointerException from a null spell, is printed, and
            // an empty array is returned.
            return HCTools.mergeByteArray(this.spell.toByteArray(), this.body);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    @Override
    public String toStream() {
        // Decodes with the platform default charset.
        return new String(toByteArray());
    }

    @Override
    public String toString() {
        return HCTools.toString(toByteArray());
    }
}
