package app.upload;

import com.iqiyi.hcim.http.ResponseParser;
import com.iqiyi.hcim.manager.DomainManager;

/**
 * Adds no members; it only binds ResponseParser to DomainHosts.
 */
public class DomainResponseParser implements ResponseParser<DomainManager.DomainHosts> {

}
