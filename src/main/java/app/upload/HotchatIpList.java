/*
 * Fixed list of ten address strings in the order shown, used by DomainIpMap as the HOTCHAT
 * domain's entry.
 */
package app.upload;

import java.util.ArrayList;

public class HotchatIpList extends ArrayList<String> {
    public HotchatIpList(DomainIpMap domainIpMap) {
        this.add("203.0.113.9");
        this.add("203.0.113.10");
        this.add("203.0.113.11");
        this.add("203.0.113.12");
        this.add("203.0.113.13");
        this.add("203.0.113.14");
        this.add("203.0.113.15");
        this.add("203.0.113.16");
        this.add("203.0.113.17");
        this.add("203.0.113.18");
    }
}
