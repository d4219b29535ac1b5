/*
 * Offers file and directory helpers used to write, create and read report files on disk. writeFile
 * relies on ensureParentDir to create the target's folders. createFileIfAbsent relies on
 * ensureDirectory, which first removes any regular file that blocks the directory path. Both
 * creation methods are synchronized on the class, so they do not interleave with each other.
 * Errors are printed and turned into false, null or partial results instead of being thrown.
 */
package crash.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件读写相关
 */

public class FileUtil {

    static {
        String separator = File.separator;
        char separatorChar = File.separatorChar;
    }

    /**
     *  write file
     *  @param absoluteFileName
     *   absolute file name
     *  @param scontent
     *   the contents of the file
     *
     *  @return if successful, return true
     *         else return false.
     * */
    public static boolean writeFile(String absoluteFileName, String scontent) {
        boolean result = false;
        // Empty or null content returns false, and the target file is neither created nor
        // truncated.
        if(!TextUtils.isEmpty(scontent)) {
            FileWriter writer = null;
            try {
                // The result of the directory step is ignored. If the folders cannot be made, the
                // FileWriter constructor fails and the IOException path returns false.
                ensureParentDir(absoluteFileName);
                // append is false, so any existing content is replaced.
                writer = new FileWriter(absoluteFileName, false);
                writer.write(scontent);
                writer.close();
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 根据文件路径创建父目录路径
     */
    public static boolean ensureParentDir(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // Strips everything after the last separator. For example, "/a/b/c.txt" becomes
            // "/a/b", and "c.txt" becomes "", which returns false.
            int index = filePath.lastIndexOf(File.separator);
            filePath = index == -1 ? "" : filePath.substring(0, index);
        }

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File parentFile = new File(filePath);
        // Succeeds if the directory already exists or mkdirs creates it. If a regular file already
        // sits at that path, the result is false.
        return (parentFile.exists() && parentFile.isDirectory()) || parentFile.mkdirs();
    }

    /**
     * Ensure directories
     */
    public synchronized static File ensureDirectory(File file) {
        if (file != null) {
            if (file.isDirectory()) {
                return file;
            }
            // Walks from the target up through its parents and deletes the first regular file it
            // meets, because a file at any level would make mkdirs fail.
            File errFile = file;
            do {
                if (errFile.isFile()) {
                    errFile.delete();
                    break;
                }
            } while ((errFile = errFile.getParentFile()) != null);
            // The mkdirs result is not checked, so the same File object is returned even if
            // creation failed.
            file.mkdirs();
            return file;
        }
        return null;
    }

    /**
     * Create the file,return the null or File.
     * @param fileName
     *          absolute file name
     */
    public synchronized static File createFileIfAbsent(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            // An existing regular file is returned as it is. A directory with that name falls
            // through to creation, which then fails and returns null.
            if (file.isFile()) {
                return file;
            } else {
                File parent = file.getParentFile();
                // A bare name with no parent gets a null parent here. ensureDirectory(null) then
                // returns null, so the method returns null.
                if (ensureDirectory(parent) != null) {
                    try {
                        // createNewFile returns false if another process made the file in the
                        // meantime, and this method then returns null.
                        if (file.createNewFile()) {
                            return file;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    /**
     *  read file
     *  @param absoluteFileName
     *   absolute file name
     *  @param encode
     *   the encode of the file
     *
     *  @return    string builder
     */
    public static StringBuilder readFile(String absoluteFileName, String encode) {
        File file = new File(absoluteFileName);
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder("");
        // A missing path or a directory gives an empty builder, not null.
        if (!file.isFile()) {
            return sb;
        }

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encode));
            String line = null;
            while((line = reader.readLine()) != null) {
                sb.append(line);
                // Every line, including the last, ends with CRLF whatever its original ending was,
                // so "a\nb" reads as "a\r\nb\r\n". After an IOException the lines read so far are
                // still returned.
                sb.append("\r\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb;
    }

    /**
     * check the file name,
     * if not empty and exist on the file system , return true
     * else return false
     * */
    public static boolean isExistingFile(String absoluteFileName) {
        if (TextUtils.isEmpty(absoluteFileName)) {
            return false;
        }

        File file = new File(absoluteFileName);
        return file.exists() && file.isFile();
    }
}
