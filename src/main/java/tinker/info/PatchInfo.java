/*
 * Mutable holder for one patch's id, version, signature and url, whose toString prints each field
 * on its own labeled line.
 */
package tinker.info;

import app.util.StringUtils;

public class PatchInfo {
    public String id;
    public String version;
    public String signature;
    public String url;

    public PatchInfo(String id, String version, String signature, String url) {
        this.id = id;
        this.version = version;
        this.signature = signature;
        this.url = url;
    }

    @Override
    public String toString() {
        // Output starts with a newline; for example, id 7 gives "\nid:7\n", followed by the
        // version, signature and url lines.
        final StringBuilder sb = StringUtils.newBuilder("\nid:").append(id).append("\n");
        sb.append("version:").append(version).append("\n");
        sb.append("signature:").append(signature).append("\n");
        sb.append("url:").append(url).append("\n");
        return sb.toString();
    }
}
