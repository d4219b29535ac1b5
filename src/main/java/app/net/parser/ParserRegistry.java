/*
 * Maps each response data type to its parser; an instance initializer registers the built-in ones,
 * and the public map accepts more.
 */
package app.net.parser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Response<dataType> 对应的dataType 关联的解析器
 */
public class ParserRegistry extends RegistryBase {

    public Map<Class<?>, Parser<?>> parsers = new ConcurrentHashMap<>();

    {
        /* 原始数据类型的Parser注册到这里 */
        parsers.put(String.class, new StringParser());
        // Requests typed as Object are parsed as plain strings.
        parsers.put(Object.class, new StringParser());
        parsers.put(JSONObject.class, new JsonParser());
    }

    public ParserRegistry() {
    }
}
