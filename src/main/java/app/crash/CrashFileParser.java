package app.crash;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a crash file: header lines "name: 'value'" and sections, a line "name:" followed by its text
 * up to the next blank line. Keys are the trimmed names (see CrashSender.fieldMap).
 */
public final class CrashFileParser {

    public static Map<String, String> parse(File file) throws IOException {
        return parse(file.getAbsolutePath(), null);
    }

    /** The file's fields; emergency text, when given, is read after the file as well. */
    public static Map<String, String> parse(String logPath, String emergency) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (logPath != null && new File(logPath).isFile()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(logPath))) {
                read(reader, fields);
            }
        }
        if (emergency != null) {
            read(new BufferedReader(new StringReader(emergency)), fields);
        }
        return fields;
    }

    private static void read(BufferedReader reader, Map<String, String> fields) throws IOException {
        String line;
        String section = null;
        StringBuilder text = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            if (section != null) {
                if (line.isEmpty()) {
                    fields.put(section, text.toString());
                    section = null;
                } else {
                    text.append(line).append('\n');
                }
            } else if (line.endsWith(":") && !line.contains(": ")) {
                section = line.substring(0, line.length() - 1).trim();
                text.setLength(0);
            } else {
                int colon = line.indexOf(": ");
                if (colon > 0) {
                    String value = line.substring(colon + 2).trim();
                    if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    fields.put(line.substring(0, colon).trim(), value);
                }
            }
        }
        if (section != null) {
            fields.put(section, text.toString());
        }
    }
}
