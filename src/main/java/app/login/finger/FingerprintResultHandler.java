/*
 * Turns a successful fingerprint match into data for the controller's FingerprintCallback. In mode
 * 0 it collects the Base64 public key of the finger key entry and a Base64 JSON of the PEM-wrapped
 * certificate chain, and reports them only when both are non-empty. In other modes it signs the
 * Base64-decoded openId with the finger signature. It reports and stores the signature, or falls
 * back when signing yields nothing. Every other outcome ends in onError when a callback is set.
 */
package app.login.finger;

import android.util.Base64;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.callback.PassportManager;
import app.http.request.PassportSignHelper;
import app.plugin.util.PluginUtils;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

/**
 * Handles the fingerprint auth result
 */
public class FingerprintResultHandler implements AuthCallback {
    public final FingerprintController owner;

    public FingerprintResultHandler(FingerprintController controller) {
        this.owner = controller;
    }

    public void notifyCancel() {
        owner.notifyCancel(owner.callback);
    }

    public void buildAuthResult() {
        String uafResponse = "";
        String publicKey = "";

        // mode 0: report the public key and the certificate chain; otherwise sign the stored data
        if (owner.authMode == 0) {
            Certificate certificate = null;
            // The key entry is fetched twice. A null entry leaves certificate null and publicKey
            // empty.
            if (PassportSignHelper.getFingerPrivateKeyEntry() != null) {
                certificate = PassportSignHelper.getFingerPrivateKeyEntry().getCertificate();
            }

            if (certificate != null) {
                publicKey = PassportSignHelper.base64Encode(certificate.getPublicKey().getEncoded());
            }

            KeyStore keyStore = PassportSignHelper.loadAndroidKeyStore();
            if (keyStore != null) {
                try {
                    Certificate[] certChain = keyStore.getCertificateChain(PassportSignHelper.getFingerKeyAlias());
                    JSONObject jsonObject = new JSONObject();

                    // Each certificate is keyed by its index, so a two-certificate chain gives
                    // {"0": PEM, "1": PEM}.
                    for (int i = 0; certChain != null && i < certChain.length; i++) {
                        String certificateData = PassportSignHelper.base64Encode(certChain[i].getEncoded());
                        String certificateHeader = "-----BEGIN CERTIFICATE-----\n";
                        String certificateFooter = "\n-----END CERTIFICATE-----";
                        certificateData = certificateHeader + certificateData + certificateFooter;
                        jsonObject.put("" + i, certificateData);
                    }
                    // A null chain leaves uafResponse empty. An empty chain still encodes "{}",
                    // which is non-empty.
                    uafResponse = certChain == null ? "" : PassportSignHelper.base64Encode(jsonObject.toString().getBytes());
                } catch (KeyStoreException | JSONException | CertificateEncodingException e) {
                    PluginUtils.logExceptionWithTag("FingerSelfKeytoreHelper---->", e);
                }
            }

            if (!PassportUtils.isEmptyOrNull(publicKey) && !PassportUtils.isEmptyOrNull(uafResponse)) {
                owner.notifyResult(owner.callback, publicKey, uafResponse);
                return;
            }
        } else {
            try {
                String phoneNumberAndSmsCode = PassportManager.getInstance().openId;
                if (!PassportUtils.isEmptyOrNull(phoneNumberAndSmsCode)) {
                    try {
                        // Base64.decode throws IllegalArgumentException on bad input; the outer
                        // catch logs it and the method ends in onError.
                        byte[] data = Base64.decode(phoneNumberAndSmsCode, Base64.NO_WRAP);
                        Signature sign = PassportSignHelper.createFingerSignature();
                        sign.update(data);
                        byte[] signed = sign.sign();
                        uafResponse = PassportSignHelper.base64Encode(signed);
                    } catch (SignatureException e) {
                        PluginUtils.logExceptionWithTag("FingerSelfKeytoreHelper---->", e);
                    }

                    if (PassportUtils.isEmptyOrNull(uafResponse)) {
                        owner.notifyFallback(owner.callback);
                    } else {
                        // The signature is kept on the manager and passed as the first
                        // notifyResult argument, with null as the second.
                        PassportManager.getInstance().extraData = uafResponse;
                        owner.notifyResult(owner.callback, uafResponse, null);
                    }
                    return;
                }
            } catch (Exception ex) {
                LogUtil.log("PsdkIqiyiFingerDialog-->", ex.getMessage());
            }
        }
        // Reached when mode 0 lacks a key or a chain, when openId is empty, or when an exception
        // escapes the signing path.
        if (owner.callback != null) {
            owner.callback.onError();
        }
    }
}
