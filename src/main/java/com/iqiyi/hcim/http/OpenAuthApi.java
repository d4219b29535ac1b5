/*
 * Declares the open-auth token call and a base URL whose domain placeholder each implementer fills
 * in.
 */
package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.HttpResult;

import app.util.StringUtils;

public interface OpenAuthApi {

	/**
	 * Computed once, when the interface initializes, from the environment's open-auth host.
	 */
	String BASE_URL = StringUtils.builderOf("https://").append(EnvironmentHelper.getOpenAuthHost()).append("/apis/public/@path(domain)/").toString();
	
	HttpResult token(String uid, long duration, String appId, String appkey);
	
}
