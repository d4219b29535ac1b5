/*
 * Value holder for one chat message; PassportUtilsKt.toChatMessage builds it and ImMessageCallback
 * reads its body, recipient, type, date, store id and message id. All fields are public and
 * mutable. Equality and hash code cover all seven fields, and toString lists them in constructor
 * order.
 */
package im.flag;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PizzaMessage {
    @NotNull
    public String body;
    public long date;
    @NotNull
    public String from;
    @NotNull
    public String messageId;
    @NotNull
    public String to;
    @NotNull
    public String type;
    public long storeId;

    // bit 8 of defaults replaces the given type with an empty string
    public PizzaMessage(@NotNull String from, @NotNull String to, @NotNull String body, @NotNull String type, long date, long storeId, @NotNull String messageId, int defaults) {
        // Only the bit with value 8 is tested, so defaults 8 or 9 clear the type and 0 or 7 keep
        // it; an empty type makes ImMessageCallback skip the message.
        if ((defaults & 8) != 0) {
            type = "";
        }
        this.from = from;
        this.to = to;
        this.body = body;
        this.type = type;
        this.date = date;
        this.storeId = storeId;
        this.messageId = messageId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equal only when from, to, body, type, date, storeId and messageId all match;
        // Intrinsics.areEqual treats two nulls as equal.
        if (this != obj) {
            if (obj instanceof PizzaMessage) {
                PizzaMessage pizzaMessage = (PizzaMessage) obj;
                if (Intrinsics.areEqual((Object) this.from, (Object) pizzaMessage.from) && Intrinsics.areEqual((Object) this.to, (Object) pizzaMessage.to) && Intrinsics.areEqual((Object) this.body, (Object) pizzaMessage.body) && Intrinsics.areEqual((Object) this.type, (Object) pizzaMessage.type))

                    if (this.date == pizzaMessage.date) {
                        boolean equal = (this.storeId == pizzaMessage.storeId) ? true : false;
                        if (equal == true && Intrinsics.areEqual((Object) this.messageId, (Object) pizzaMessage.messageId))
                            return true;
                    }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the seven fields in order with the multiply-by-31 scheme, folding each long
        // into an int by XOR of its high and low halves, so equal messages get equal hashes.
        String string = this.from;
        int hashCode = (string != null ? string.hashCode() : 0) * 31;
        String string2 = this.to;
        int hashCode2 = (hashCode + (string2 != null ? string2.hashCode() : 0)) * 31;
        String string3 = this.body;
        int hashCode3 = (hashCode2 + (string3 != null ? string3.hashCode() : 0)) * 31;
        String string4 = this.type;
        int hashCode4 = (hashCode3 + (string4 != null ? string4.hashCode() : 0)) * 31;
        long date = this.date;
        long storeId = this.storeId;

        String string5 = this.messageId;

        return ((((hashCode4 + (int) (date ^ (date >>> 32))) * 31) + (int) (storeId ^ (storeId >>> 32))) * 31) + (string5 != null ? string5.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PizzaMessage(from=").append(this.from).append(", to=").append(this.to).append(", body=").append(this.body).append(", type=").append(this.type).append(", date=").append(this.date).append(", storeId=").append(this.storeId).append(", messageId=").append(this.messageId).append(")");
        return stringBuilder.toString();
    }
}
