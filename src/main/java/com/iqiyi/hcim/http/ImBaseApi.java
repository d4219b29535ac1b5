package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.HttpResult;
import java.util.List;

/**
 * The IM base HTTP call; ImBaseService implements them.
 */
public interface ImBaseApi {
    HttpResult<List<String>> dns(String business);
}
