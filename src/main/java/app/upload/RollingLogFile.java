/*
 * Writes text into a directory of size-capped files, moving to a new file once the current one
 * reaches maxBytes. A caller-supplied filter picks the files that belong to the log and a factory
 * creates and names new ones; parseIndex reads the trailing index back so the next file gets index
 * plus one. getTodayFile and getCurrentFile share the currentFile cache; instance methods are
 * synchronized, the static helpers take no lock.
 */
package app.upload;

import android.text.TextUtils;

import com.iqiyi.hcim.utils.CodeUtils;
import com.iqiyi.hcim.utils.L;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class RollingLogFile {

    public interface Factory<T, R> {
        R invoke(T t);
    }

    public final String directory;
    // 每个文件的最大容量
    public final long maxBytes;
    // 文件的过滤器
    public final FilenameFilter filter;

    // 文件的生成器
    public final Factory<Integer, File> factory;
    // 当前使用的文件
    public File currentFile;

    public RollingLogFile(String directory, long maxBytes, FilenameFilter filter, Factory<Integer, File> factory) {
        this.directory = directory;
        this.maxBytes = maxBytes;
        this.filter = filter;

        this.factory = factory;
    }

    // 读取指定文件名的文件内容
    public final String readFile(String filename) {
        // A null or empty name, or an absent file, gives null; an existing file gives its text via
        // readText.
        if (!TextUtils.isEmpty(filename)) {
            File file = new File(this.directory, filename);
            if (file.exists()) {
                return readText(file);
            }
        }
        return null;
    }

    /**
     * Opens the file in append mode on each call, so text lands after existing content; a failure
     * is printed rather than thrown, and a null file is ignored.
     */
    public static void appendText(File file, String text) {
        if (file != null) {
            FileWriter writer = null;
            BufferedWriter bufferedWriter = null;
            try {
                writer = new FileWriter(file, true);
                bufferedWriter = new BufferedWriter(writer);
                bufferedWriter.append(text);
                bufferedWriter.flush();
            } catch (Exception e2) {
                if (file.exists()) {
                    L.e("[appendText] catch exception: " + file.length() + ", and text length: " + text.length());
                }
                e2.printStackTrace();
            } finally {
                CodeUtils.closeStream(writer);
                CodeUtils.closeStream(bufferedWriter);
            }
        }
    }

    public final synchronized void appendToCurrent(String text) {
        if (!TextUtils.isEmpty(text)) {
            appendText(getCurrentFile(), text);
        }
    }

    /**
     * Null or empty text is skipped, so no file lookup or creation happens for it.
     */
    public final synchronized void appendToToday(String text) {
        if (!TextUtils.isEmpty(text)) {
            File file = getTodayFile();
            appendText(file, text);
        }
    }

    /**
     * When the cache does not fit, takes the last file of the filtered listing or, for an empty
     * directory, the factory's index 1; a chosen file whose name lacks today's yyMMdd string is
     * replaced by a fresh index 1 file.
     */
    public final synchronized File getTodayFile() {
        // currentDate 今天的日期 - yyMMdd
        String currentDate = new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(new Date());
        // A cached file is reused only while it exists and its name holds today's date.
        File currentFile = this.currentFile;
        // 当前文件为空，或者不存在，或者不是今天的文件
        if (currentFile == null || !currentFile.exists() || !currentFile.getName().contains(currentDate)) {
            // 获取当前文件目录下的所有文件
            File[] files = new File(this.directory).listFiles(filter);
            // 最后一个文件
            if (files != null && files.length != 0) {
                // File.listFiles promises no order, so the last entry is whichever the file system
                // lists last.
                currentFile = files[files.length - 1];
            } else {
                currentFile = this.factory.invoke(1);
            }
            // 文件名不包含当前日期，则建立一个新文件
            if (!currentFile.getName().contains(currentDate)) {
                currentFile = this.factory.invoke(1);
            }
        }
        // 获得的文件超出限制，则重新创建文件
        if (currentFile.length() >= this.maxBytes) {
            // A full file at index 3 yields index 4 from the factory; the full file is left as it
            // is.
            currentFile = this.factory.invoke(parseIndex(currentFile) + 1);
        }
        return this.currentFile = currentFile;
    }

    // 取得当前文件

    public final synchronized File getCurrentFile() {
        // Unlike getTodayFile, ignores dates: a cached file that still exists is kept until it
        // reaches maxBytes.
        File file = this.currentFile;
        // 当前文件不存在，或者还未定义
        if (file == null || !file.exists()) {
            // 取得当前文件目录下的所有文件
            File[] listFiles = new File(this.directory).listFiles(this.filter);
            if (listFiles == null || listFiles.length == 0) {
                // 用工厂生成新文件
                file = this.factory.invoke(1);
            } else {
                // 该目录下的最后一个文件
                file = listFiles[listFiles.length - 1];
            }
        }
        // 当前文件超过容量限制，新建文件
        if (file.length() >= this.maxBytes) {
            file = this.factory.invoke(parseIndex(file) + 1);
        }
        return this.currentFile = file;
    }

    // 解析文件名结尾的index
    public final int parseIndex(File file) {
        // For hermes-x-0003 the last dash-separated part 0003 parses to 3; a non-numeric last part
        // is caught and gives 0, so the next file gets index 1.
        String[] names = file.getName().split("-");
        String lastName = Arrays.asList(names).get(names.length - 1);

        int index = 0;
        try {
            index = Integer.parseInt(lastName);
        } catch (NumberFormatException e) {
            L.e(e);
        }

        return index;
    }

    /**
     * Throws NullPointerException when the directory cannot be listed, as when it is missing; the
     * returned list is fixed-size and backed by the array.
     */
    public final synchronized List<File> listLogFiles() {
        // 返回该目录下的所有文件
        File[] listFiles = new File(this.directory).listFiles(this.filter);
        if (listFiles == null) {
            throw new NullPointerException("listFiles == null, mParent: " + this.directory);
        }
        return Arrays.asList(listFiles);
    }

    // 返回File的内容

    public static String readText(File file) {
        // A null or missing file gives an empty string, not null; every line read gets a trailing
        // \n, so line endings are normalized, and an IOException mid-read returns what was read so
        // far.
        StringBuilder builder = new StringBuilder();
        if (file != null && file.exists()) {
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    builder.append(readLine);
                    builder.append("\n");
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                CodeUtils.closeStream(bufferedReader);
                CodeUtils.closeStream(fileReader);
            }
        }
        return builder.toString();
    }

}
