/*
 * Value object holding a type, a name, an optional timestamp, an optional avatar URL, content text
 * and an unread count. equals and hashCode compare all six fields. content, timestamp and
 * unreadCount can be reassigned, so changing them alters both results for a session already held
 * in a hash-based collection.
 */
package app.flag.badge;

import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageSession {
    @NotNull
    public String content;
    public final int type;
    @Nullable
    public final String avatarUrl;
    @NotNull
    public final String name;
    @Nullable
    public Long timestamp;
    public int unreadCount;

    public MessageSession(int type, @NotNull String name, @Nullable Long timestamp, @Nullable String avatarUrl, @NotNull String content, int unreadCount) {
        // A null name or content throws through the Kotlin null check before any field is set.
        if (name == null) {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        } else if (content != null) {
            this.type = type;
            this.name = name;
            this.timestamp = timestamp;
            this.avatarUrl = avatarUrl;
            this.content = content;
            this.unreadCount = unreadCount;
        } else {
            Intrinsics.checkNotNullParameter(null, "content");
            throw null;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof MessageSession) {
                MessageSession other = (MessageSession) obj;
                // Nullable fields are compared with areEqual, so two null timestamps or two null
                // avatar URLs count as equal.
                if (((this.type == other.type ? 1 : 0) != 0) && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.timestamp, other.timestamp) && Intrinsics.areEqual(this.avatarUrl, other.avatarUrl) && Intrinsics.areEqual(this.content, other.content)) {
                    if ((this.unreadCount == other.unreadCount ? 1 : 0) != 0) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with nulls adding 0. For
        // example, type 1, name "a", null timestamp and avatar, content "a" and unreadCount 0 give
        // 118213695.
        int result = this.type * 31;
        String str = this.name;
        int i = 0;
        int hashCode = (result + (str != null ? str.hashCode() : 0)) * 31;
        Long l = this.timestamp;
        int hashCode2 = (hashCode + (l != null ? l.hashCode() : 0)) * 31;
        String str2 = this.avatarUrl;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.content;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return ((hashCode3 + i) * 31) + this.unreadCount;
    }

    @Override
    @NotNull
    public String toString() {
        return StringUtils.appendAndBuild(StringUtils.newBuilder("MessageSession(type=").append(this.type).append(", name=").append(this.name)
                .append(", timestamp=").append(this.timestamp).append(", avatarUrl=").append(this.avatarUrl).append(", content=").append(this.content)
                .append(", unreadCount="), this.unreadCount, ")");
    }
}
