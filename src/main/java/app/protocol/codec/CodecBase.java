/*
 * An abstract base that looks up the UTF-8 charset once, when the class loads.
 */
package app.protocol.codec;

import java.nio.charset.Charset;

public abstract class CodecBase {


    static {
        Charset.forName("UTF-8");
    }

}
