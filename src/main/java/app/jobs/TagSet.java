/*
 * Synchronized tag set kept sorted in a TreeSet. getTags builds a list snapshot lazily, and the
 * snapshot is dropped whenever add or remove actually changes the set.
 */
package app.jobs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

public class TagSet {
    public ArrayList<String> cachedTags;
    public final TreeSet<String> tags = new TreeSet();

    public synchronized Collection<String> getTags() {
        if (this.cachedTags == null) {
            // The same list instance is returned until the set changes. For example, adding b and
            // then a yields [a, b].
            this.cachedTags = new ArrayList(this.tags);
        }
        return this.cachedTags;
    }

    public synchronized void addTag(String tag) {
        if (this.tags.add(tag)) {
            this.cachedTags = null;
        }
    }

    public synchronized void removeTag(String tag) {
        if (this.tags.remove(tag)) {
            this.cachedTags = null;
        }
    }
}
