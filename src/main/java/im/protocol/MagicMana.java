/*
 * Supplies a three-byte marker, the MAGIC byte inherited from Mana followed by two zero bytes, as
 * a UTF-8 string, a printable form and raw bytes.
 */
package im.protocol;

import com.iqiyi.hcim.connector.Mana;
import com.iqiyi.hcim.utils.HCTools;

public class MagicMana extends Mana {

	public static final byte[] magicBytes = new byte[] { MAGIC, 0, 0 };

	@Override
	public String toStream() {
		String magicStream = "";
		try {
			magicStream = new String(magicBytes, CHARSET_UTF8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return magicStream;
	}

	@Override
	public String toString() {
		return HCTools.toString(magicBytes);
	}

	@Override
	public byte[] toByteArray() {
		return magicBytes;
	}

}
