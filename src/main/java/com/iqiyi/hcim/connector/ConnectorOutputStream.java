/*
 * A BufferedOutputStream that serializes Mana objects or strings into its buffer and logs each
 * send. I/O failures are rethrown unchecked. When isNewPort is true, strings are prefixed with a
 * 12-byte Spell header. Neither method flushes, so bytes may stay buffered until flush or close.
 */
package com.iqiyi.hcim.connector;

import android.util.Log;

import com.iqiyi.hcim.utils.CodeUtils;
import com.iqiyi.hcim.utils.HCTools;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ConnectorOutputStream extends BufferedOutputStream {
    /**
     * Fixed at construction; it decides whether writeWithHeader adds the Spell header.
     */
    public boolean isNewPort;

    public ConnectorOutputStream(OutputStream outputStream, int size, boolean isNewPort) {
        super(outputStream, size);
        this.isNewPort = isNewPort;
    }

    public ConnectorOutputStream(OutputStream outputStream, boolean isNewPort) {
        super(outputStream);
        this.isNewPort = isNewPort;
    }

    /**
     * Stream write failures are rethrown unchecked; other exceptions are printed and swallowed.
     */
    public void write(Mana mana) {
        try {
            // Serialization runs before the check. For an Arcane with a null spell, toByteArray
            // has already returned an empty array.
            byte[] byteArray = mana.toByteArray();
            if (mana instanceof Arcane) {
                // This runs before any bytes are written; if it throws, the generic handler prints
                // the exception and nothing is sent.
                CodeUtils.checkNotNull(((Arcane) mana).getSpell());
            }
            write(byteArray);
            Log.i("CONNECTOR", "Sent(" + byteArray.length + "): " + mana.toString());
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void writeWithHeader(String str) {
        try {
            byte[] bytes = str.getBytes("UTF-8");
            byte[] payload = bytes;
            // With the flag off, the raw UTF-8 bytes are sent with no header.
            if (this.isNewPort) {
                Spell spell = Spell.getDefault(1, str);
                // getDefault sets the length from the string's character count. The header needs
                // the UTF-8 byte count instead: "你好" is 2 characters but 6 bytes.
                spell.setBodyLength(bytes.length);
                payload = HCTools.mergeByteArray(spell.toByteArray(), bytes);
            }
            write(payload);
            Log.i("CONNECTOR", "Sent(" + payload.length + "): " + HCTools.toString(payload));
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
