/*
 * Holds response headers as a map from header name to its values.
 */
package net.norvolix;

import java.util.HashMap;
import java.util.List;

/**
 * 回包接头。
 *  
 *
 */
public class Headers {
    public HashMap<String, List<String>> headers= new HashMap<>();


}
