/*
 * Creates a new pingback file in the given directory on every call, named PB plus the date from
 * PingbackStore.FORMAT, a dash and a four-digit index, and writes a single '[' into it before
 * returning it.
 */
package app.upload;

import app.util.StringUtils;

import com.iqiyi.hcim.manager.PingbackStore;

import java.io.File;
import java.util.Date;
import java.util.Locale;

// 没有应该建立新文件的条件，一经调用，即会新建一个文件

public class PingbackFileFactory implements RollingLogFile.Factory<Integer, File> {
    public final File file;

    @Override
    public File invoke(Integer index) {
        // distinguish by index
        final String key = String.format(Locale.getDefault(), "%04d", index);
        // Index 2 yields a name ending -0002, the suffix RollingLogFile.parseIndex reads back.
        final StringBuilder builder = StringUtils.newBuilder("PB")
                // distinguish by date
                .append(PingbackStore.FORMAT.format(new Date()))
                .append('-').append(key);
        final File newFile = new File(this.file, builder.toString());
        RollingLogFile.appendText(newFile, "[");
        return newFile;
    }

    public PingbackFileFactory(PingbackStore store, File file) {
        super();
        this.file = file;
    }
}
