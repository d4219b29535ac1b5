package app.crash;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a crash file (tombstone) into its named fields. A header line is {@code name: 'value'};
 * a section is a line {@code name:} followed by its text up to the next blank line, which is also
 * how PluginUtils.appendLogSection adds url__, section__ and appdata__ entries. A later entry of
 * the same name replaces an earlier one.
 */
public final class CrashFileParser {

    private CrashFileParser() {
    }

    public static Map<String, String> parse(File file) throws IOException {
        return parse(file.getPath(), null);
    }

    /**
     * Parses content when it is given, else the file at path.
     */
    public static Map<String, String> parse(String path, String content) throws IOException {
        String text = content;
        if (text == null) {
            if (path == null) {
                throw new IOException("no crash file");
            }
            text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        }
        Map<String, String> fields = new HashMap<>();
        String section = null;
        StringBuilder body = new StringBuilder();
        for (String line : text.split("\r?\n", -1)) {
            if (section != null) {
                if (line.isEmpty()) {
                    fields.put(section, body.toString());
                    section = null;
                    body.setLength(0);
                } else {
                    if (body.length() > 0) {
                        body.append('\n');
                    }
                    body.append(line);
                }
                continue;
            }
            int colon = line.indexOf(':');
            if (colon <= 0 || line.startsWith(" ") || line.startsWith("\t")) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String rest = line.substring(colon + 1).trim();
            if (rest.isEmpty()) {
                section = name;
            } else if (rest.length() >= 2 && rest.startsWith("'") && rest.endsWith("'")) {
                fields.put(name, rest.substring(1, rest.length() - 1));
            } else {
                fields.put(name, rest);
            }
        }
        if (section != null) {
            fields.put(section, body.toString());
        }
        return fields;
    }
}
