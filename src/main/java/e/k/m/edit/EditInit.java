/*
 * Keeps a null singleton; loading the class logs the "Edit" tag once.
 */
package e.k.m.edit;

import app.log3.LogWriter;

public final class EditInit {

    public static final EditInit INSTANCE = null;

    static {
        LogWriter.log("Edit");
    }
}
