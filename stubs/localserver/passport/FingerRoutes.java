/*
 * Part of the plain sign-in stand-in (PassportServer): finger login in key-store mode (reglogin/ks/*, and
 * uaf/status, which answers whether a user's finger login is on), written from PassportManager, PassportHelper
 * and their callbacks. A user registers a key against a challenge it was given (ks/init): ks/set sends the public
 * key (pk, X.509) and the key's certificate chain (base64 of {"0": PEM, ...}), whose first certificate must hold
 * that key and carry the challenge in its key attestation extension. A login asks a fresh challenge for a uid
 * (ks/request) and sends its SHA256withECDSA signature by that key (ks/response), which gets an authcookie.
 */
package localserver.passport;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

final class FingerRoutes {
    /** The key attestation extension of Android key-store certificates. */
    private static final String ATTESTATION = "1.3.6.1.4.1.11129.2.1.17";

    /** A user's finger key: the open challenge, the registered key and whether finger login is on. */
    private static final class Finger {
        byte[] challenge;
        PublicKey key;
        boolean on;
    }

    private final Map<Long, Finger> fingers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static void add(Map<String, PassportServer.Route> routes, PassportServer server, Map<Long, PassportServer.User> users,
            Function<PassportServer.Req, PassportServer.User> user) {
        FingerRoutes f = new FingerRoutes();
        routes.put("uaf/status", r -> {
            f.registered(user.apply(r).uid);
            return PassportServer.map("auth_type", 3);
        });
        routes.put("ks/init", r -> PassportServer.map("challenge", f.challenge(f.fingers.computeIfAbsent(user.apply(r).uid, id -> new Finger()))));
        routes.put("ks/set", r -> {
            Finger k = f.fingers.get(user.apply(r).uid);
            if (k == null || k.challenge == null) throw new PassportServer.Failure("P01101", "no key registration under way");
            k.key = attested(r.s("pk"), r.s("certchain"), k.challenge);
            k.challenge = null;
            k.on = true;
            return null;
        });
        routes.put("ks/turn_on", r -> {
            Finger k = f.fingers.get(user.apply(r).uid);
            if (k == null || k.key == null) throw new PassportServer.Failure("P01102", "no finger key");
            k.on = true;
            return null;
        });
        routes.put("ks/turn_off", r -> {
            Finger k = f.fingers.get(user.apply(r).uid);
            if (k != null) k.on = false;
            return null;
        });
        routes.put("ks/del_key", r -> {
            f.fingers.remove(user.apply(r).uid);
            return null;
        });
        routes.put("ks/request", r -> PassportServer.map("challenge", f.challenge(f.registered(uid(r))), "needVerify", 0));
        routes.put("ks/response", r -> {
            long uid = uid(r);
            Finger k = f.registered(uid);
            byte[] challenge = k.challenge;
            k.challenge = null;
            if (challenge == null || !signed(k.key, challenge, r.s("response"))) throw new PassportServer.Failure("P01104", "finger check failed");
            return PassportServer.map("authcookie", server.issueCookie(users.get(uid)));
        });
    }

    /** The user's finger key, which must be registered and turned on. */
    private Finger registered(long uid) {
        Finger k = fingers.get(uid);
        if (k == null || k.key == null || !k.on) throw new PassportServer.Failure("P01102", "finger login is off");
        return k;
    }

    private String challenge(Finger k) {
        k.challenge = new byte[32];
        random.nextBytes(k.challenge);
        return Base64.getEncoder().encodeToString(k.challenge);
    }

    private static long uid(PassportServer.Req r) {
        try {
            return Long.parseLong(r.s("uid"));
        } catch (NumberFormatException e) {
            throw new PassportServer.Failure("P00101", "bad uid");
        }
    }

    /** The public key pk, once the chain's first certificate holds it and attests the challenge. */
    private static PublicKey attested(String pk, String chain, byte[] challenge) {
        try {
            PublicKey key = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pk)));
            Map<?, ?> pems = PassportServer.GSON.fromJson(new String(Base64.getDecoder().decode(chain), StandardCharsets.UTF_8), Map.class);
            String pem = String.valueOf(pems.get("0")).replaceAll("-----[A-Z ]+-----|\\s", "");
            X509Certificate leaf = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(pem)));
            byte[] attestation = leaf.getExtensionValue(ATTESTATION);
            if (leaf.getPublicKey().equals(key) && attestation != null && contains(attestation, challenge)) return key;
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            // answered as a failed attestation below
        }
        throw new PassportServer.Failure("P01103", "key attestation failed");
    }

    private static boolean signed(PublicKey key, byte[] challenge, String response) {
        try {
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initVerify(key);
            s.update(challenge);
            return s.verify(Base64.getDecoder().decode(response));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return true;
        }
        return false;
    }
}
