/*
 * Fixed list of eight address strings, added in the order shown; as a plain ArrayList it stays
 * open to later changes.
 */
package app.upload;

import java.util.ArrayList;

public final class DefaultIpList extends ArrayList<String> {
    public DefaultIpList() {
        this.add("203.0.113.1");
        this.add("203.0.113.2");
        this.add("203.0.113.3");
        this.add("203.0.113.4");
        this.add("203.0.113.5");
        this.add("203.0.113.6");
        this.add("203.0.113.7");
        this.add("203.0.113.8");
    }
}
