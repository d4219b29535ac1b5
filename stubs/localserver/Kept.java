/*
 * Shared by the stand-in servers of stubs/localserver: what a server keeps between runs, as a server keeps its data.
 * save writes the named fields of a server's state to a JSON file; load puts them back into a new server (a map or a
 * collection is filled in place, since a server's parts share them), so a user signed in at one start is still known
 * at the next. The start uses it with PHONE_DATA (start.Servers).
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;

public final class Kept {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(byte[].class, (JsonSerializer<byte[]>) (b, t, c) -> new JsonPrimitive(Base64.getEncoder().encodeToString(b)))
            .registerTypeAdapter(byte[].class, (JsonDeserializer<byte[]>) (j, t, c) -> Base64.getDecoder().decode(j.getAsString()))
            .create();

    private Kept() { }

    /** Writes the fields of owner to file (save), or puts back what file holds. */
    public static void keep(boolean save, Object owner, Path file, String... fields) throws IOException {
        if (save) save(owner, file, fields);
        else load(owner, file, fields);
    }

    /** Writes the fields of owner to file. */
    public static void save(Object owner, Path file, String... fields) throws IOException {
        JsonObject out = new JsonObject();
        synchronized (owner) {
            for (String name : fields) {
                Field f = field(owner, name);
                out.add(name, GSON.toJsonTree(get(f, owner), f.getGenericType()));
            }
        }
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.toString());
    }

    /** Puts back into owner the fields that file holds; nothing when there is no file. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void load(Object owner, Path file, String... fields) throws IOException {
        if (!Files.exists(file)) return;
        JsonObject in = new JsonParser().parse(Files.readString(file)).getAsJsonObject();
        synchronized (owner) {
            for (String name : fields) {
                if (!in.has(name)) continue;
                Field f = field(owner, name);
                Object value = GSON.fromJson(in.get(name), f.getGenericType()), now = get(f, owner);
                try {
                    if (now instanceof Map) {
                        ((Map) now).clear();
                        ((Map) now).putAll((Map) value);
                    } else if (now instanceof Collection) {
                        ((Collection) now).clear();
                        ((Collection) now).addAll((Collection) value);
                    } else {
                        f.set(owner, value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static Field field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object get(Field f, Object owner) {
        try {
            return f.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
