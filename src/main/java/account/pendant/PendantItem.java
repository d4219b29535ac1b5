/*
 * Plain data for one pendant entry, filled from the list response.
 */
package account.pendant;

public class PendantItem {
    public String id;
    public String zipUrl;
    public String sampleUrl;
    public boolean selected;
}
