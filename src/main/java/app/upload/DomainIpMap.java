/*
 * Maps each business domain to its address list: PAOPAO to the HostAddressManager.sDefaultIpList
 * object itself, HOTCHAT to a new HotchatIpList.
 */
package app.upload;

import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.manager.HostAddressManager;

import java.util.HashMap;
import java.util.List;

public final class DomainIpMap extends HashMap<String, List<String>> {
    public DomainIpMap() {
        this.put(Business.PAOPAO.domain(), HostAddressManager.sDefaultIpList);
        this.put(Business.HOTCHAT.domain(), new HotchatIpList(this));
    }
}
