/*
 * Creates a new log file in the given directory on every call, named from the prefix hermes-, the
 * current date, the process tag and a zero-padded index, and seeds it with a header built from the
 * owning initializer's coroutine and context.
 */
package app.upload;

import app.util.StringUtils;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public class HermesFileFactory implements RollingLogFile.Factory<Integer, File> {
    public final LogDirInitializer owner;
    public final File file;

    @Override
    public File invoke(Integer index) {
        // Index 7 becomes 0007; this trailing dash-separated part is what
        // RollingLogFile.parseIndex reads back.
        final String key = String.format(Locale.getDefault(), "%04d", index);
        final File newFile = new File(this.file, StringUtils.newBuilder("hermes-")
                .append(LoginCoroutine.dateFormat.format(new Date()))
                .append("-").append(LoginCoroutine.processTag)
                .append('-').append(key)
                .toString());
        LogDirInitializer owner = this.owner;
        RollingLogFile.appendText(newFile, LoginCoroutine.buildHeader(owner.coroutine, owner.context));
        return newFile;
    }

    public HermesFileFactory(LogDirInitializer owner, File file) {
        super();
        this.owner = owner;
        this.file = file;
    }
}
