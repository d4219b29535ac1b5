/*
 * Carries the account, token, login type and optional settings for an IM login. Business, domain
 * and SASL type are not stored here. Their getters read HCSDK.INSTANCE.getConfig() on each call,
 * so they reflect the SDK config at that moment and need it to be set up first.
 */
package com.iqiyi.hcim.entity;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCSDK;

import app.util.StringUtils;

public class ImLoginInfo {
    public String account;
    public String token;
    public LoginType loginType;
    public String clientVersion;
    public String extra;
    public Option option;

    /**
     * Only account, token and login type are taken here; clientVersion, extra and option start
     * null.
     */
    public ImLoginInfo(String account, String token, LoginType loginType) {
        this.account = account;
        this.token = token;
        this.loginType = loginType;
    }

    public String getAccount() {
        return account;
    }

    public String getBusiness() {
        return HCSDK.INSTANCE.getConfig().getBusiness();
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDomain() {
        return HCSDK.INSTANCE.getConfig().getServiceName();
    }

    public String getExtra() {
        return extra;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public Option getOption() {
        return option;
    }

    /**
     * Also called by toString, so printing this object reads the SDK config as well.
     */
    public Connector.SaslType getSaslType() {
        return HCSDK.INSTANCE.getConfig().getAuthType();
    }

    public String getToken() {
        return token;
    }

    public ImLoginInfo setAccount(String account) {
        this.account = account;
        return this;
    }

    public ImLoginInfo setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }

    public ImLoginInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public ImLoginInfo setLoginType(LoginType loginType) {
        this.loginType = loginType;
        return this;
    }

    public ImLoginInfo setOption(Option option) {
        this.option = option;
        return this;
    }

    public ImLoginInfo setToken(String token) {
        this.token = token;
        return this;
    }


    @Override
    public String toString() {
        // Null fields are appended as the text "null" rather than failing.
        return StringUtils.startBuilder("account: ").append(account).append(" token: ").append(token)
                .append(" loginBy: ").append(loginType).append(" saslType: ").append(getSaslType())
                .append(" extra: ").append(extra).append(" option: ").append(option).toString();
    }

    public enum LoginType {
        manual,
        auto,
        other,
    }

    /**
     * Login flags with defaults of 0 for anonymous and multiterminal and an empty app. The fields
     * are public and set directly, with no setters.
     */
    public static class Option {
        /**
         * 是否匿名
         */
        public int anonymous = 0;
        public String app = "";
        /**
         * 是否多端登录，默认为0。
         */
        public int multiterminal = 0;
    }
}
