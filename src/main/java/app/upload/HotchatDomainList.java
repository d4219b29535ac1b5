/*
 * A one-entry domain list filled in the constructor.
 */
package app.upload;

import java.util.ArrayList;

public final class HotchatDomainList extends ArrayList<String> {

    public HotchatDomainList() {
        this.add("sandbox.im-service.example");
    }
}
