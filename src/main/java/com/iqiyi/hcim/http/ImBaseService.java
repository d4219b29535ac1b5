/*
 * Resolves a business domain through a public DNS endpoint: dns posts the name as the domain form
 * field, and DnsParser turns the reply into a list of strings.
 */
package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import app.mimerix.response.DnsParser;

import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

public class ImBaseService implements ImBaseApi {

	@Override
	public HttpResult<List<String>> dns(String business) {
		FormBody.Builder params = new FormBody.Builder(null);
		params.add("domain", business);
		JSONObject response = ImHttpIpv6Utils.performPostRequest("https://im-base.dns.example/apis/publicdns", params.build(), false);
		return HttpResult.fill(response, new DnsParser(this));
	}

}
