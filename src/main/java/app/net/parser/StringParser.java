/*
 * Decodes response bytes into a String, and returns text that is already decoded unchanged.
 */
package app.net.parser;

public class StringParser extends AbstractParser<String> {

    @Override
    public Object parseBytes(byte[] data, String charset) {
        String str = null;
        if (data != null) {
            try {
                // A bad or null charset name throws and falls back to the platform default
                // charset; an OutOfMemoryError leaves the result null.
                str = new String(data, charset);
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
                // 回退到默认字符集
                str = new String(data);
            }
        }
        return str;
    }

    @Override
    public Object parseText(String text, String charset) {
        return text;
    }
}
