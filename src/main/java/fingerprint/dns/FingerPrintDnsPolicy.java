/*
 * Resolves host names for the HTTP layer through a DNS-over-HTTP resolver whose server address is
 * picked at random from a JSON array read from a bundled raw resource. The constructor reads that
 * array once, and if reading or parsing fails it builds the resolver with a null address instead.
 * On each lookup, resolve first tries a locally stored DNS IP when the shared
 * FingerPrintState.dnsEnabled flag is set. It falls back to the HTTP resolver only when no IP is
 * stored or the stored one cannot be turned into an address.
 */
package fingerprint.dns;

import android.content.Context;

import app.net.util.CommonUtils;
import app.http.dns.HttpDnsResolver;
import app.http.DnsResolver;
import fingerprint.dns2.FingerPrintState;
import fingerprint.dns2.FingerPrintUtils;
import device.collect.ResourceIds;
import e.q.f.a.h.log.LoggerHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class FingerPrintDnsPolicy implements DnsResolver {
    /**
     * Assigned on both the success and the catch path of the constructor, so resolve can call it
     * without a null check once construction completes.
     */
    public HttpDnsResolver resolver;

    public FingerPrintDnsPolicy(Context context) {
        InputStream is = context.getResources().openRawResource(ResourceIds.ip_raw);
        BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder ipJsonStr = new StringBuilder();
        try {
            while ((line = bReader.readLine()) != null) {
                ipJsonStr.append(line);
            }
            JSONArray jsonArray = new JSONArray(String.valueOf(ipJsonStr));
            Random random = new Random();
            // Picks a uniform index in [0, length); for a three-element array it is 0, 1 or 2, and
            // an empty array makes nextInt(0) throw IllegalArgumentException.
            int i = random.nextInt(jsonArray.length());
            this.resolver = new HttpDnsResolver(jsonArray.get(i).toString(), "hd.cloud.example");

        } catch (JSONException| IOException e) {
            LoggerHolder.logger.log("DFPDNSPolicyImpl ", e);
            // Keeps the same host name but passes null as the server address.
            this.resolver = new HttpDnsResolver(null, "hd.cloud.example");
        } finally {
            // Closing the BufferedReader also closes the wrapped InputStreamReader and the raw
            // resource stream beneath it.
            try {
                bReader.close();
            } catch (IOException ex) {
                LoggerHolder.logger.log("DFPDNSPolicyImpl ", ex);
            }
        }
    }

    @Override
    public List<InetAddress> resolve(String s) {
        List<InetAddress> addresses = null;
        // Prefer a locally stored DNS IP when enabled
        if (FingerPrintState.dnsEnabled) {
            // Stored IPs are indexed 0 to count-1, so with count 3, nextInt(3) selects index 0, 1
            // or 2.
            int count = FingerPrintUtils.loadDnsIpCount(CommonUtils.appContext);
            if (count > 0) {
                Random random = new Random();
                String ip = FingerPrintUtils.loadDnsIp(CommonUtils.appContext, random.nextInt(count));
                try {
                    // A literal IP string is parsed without a network lookup; if it fails, the
                    // error is logged and control falls through to the HTTP resolver.
                    InetAddress inetAddress = InetAddress.getByName(ip);
                    addresses = new ArrayList<>();
                    addresses.add(inetAddress);
                    return addresses;
                } catch (UnknownHostException uhe) {
                    LoggerHolder.logger.log("DFPDNSPolicyImpl ", uhe);
                }
            }
        }
        try {
            // Any exception from the HTTP resolver is logged and swallowed, so the caller gets
            // null instead of an exception.
            addresses = resolver.resolve(s);
        }catch (SocketException e) {
            LoggerHolder.logger.log("DFPDNSPolicyImpl ", e.getMessage());
        } catch (Exception e) {
            LoggerHolder.logger.log("DFPDNSPolicyImpl ", e.getMessage());
        }
        return addresses;
    }
}
