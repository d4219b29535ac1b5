/*
 * Pairs a job count with the set of tags it covers, so counts from several sources can be added
 * without counting a shared tag twice.
 */
package app.jobs;

import java.util.Set;

public class JobCountResult {
    public int count;
    public Set<String> tags;

    public JobCountResult(int count, Set<String> tags) {
        this.count = count;
        this.tags = tags;
    }

    public JobCountResult merge(JobCountResult other) {
        // When both sides have tags, other's tags are added into this set, and each tag already
        // present is subtracted once. For example, count 3 {a,b,c} merged with count 2 {b,d} gives
        // 4. Otherwise the counts are simply added. Either way this object is changed and
        // returned.
        if (this.tags != null && other.tags != null) {
            int duplicates = 0;

            for (String tag : other.tags) {
                if (!this.tags.add(tag)) duplicates++;
            }

            this.count = this.count + other.count - duplicates;
            return this;
        }

        this.count += other.count;
        if (this.tags == null) this.tags = other.tags;
        return this;
    }
}
