/*
 * Models a command that revokes an earlier message, identified by message id or, through the
 * deprecated constructor, by store id. fill builds one from a JSON push by reading its nested
 * revoke object. The command crosses process boundaries as a Parcelable, so writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class RevokeCommand extends BaseCommand implements Parcelable {

    public long revokeStoreId;
    public String revokeMessageId;

    @Deprecated
    public RevokeCommand(long revokeStoreId) {
        super("");
        this.revokeStoreId = revokeStoreId;
    }

    public RevokeCommand(String revokeMessageId) {
        super("");
        this.revokeMessageId = revokeMessageId;
    }

    public RevokeCommand(Parcel in) {
        // Reads in exactly the order writeToParcel writes: the base fields first, then the store
        // id as a long, then the message id string.
        super(in);
        revokeStoreId = in.readLong();
        revokeMessageId = in.readString();
    }

    public static final Creator<RevokeCommand> CREATOR = new Creator<RevokeCommand>() {
        @Override
        public RevokeCommand createFromParcel(Parcel in) {
            return new RevokeCommand(in);
        }
        @Override
        public RevokeCommand[] newArray(int size) {
            return new RevokeCommand[size];
        }
    };

    public static RevokeCommand fill(JSONObject jsonObject) {
        try {
            // If the revoke object is missing, this is null and the next line throws; the catch
            // below turns that into a null result.
            JSONObject bodyObject = jsonObject.optJSONObject("revoke");
            int privacy = bodyObject.optInt("privacy");
            String form = bodyObject.optString("from");
            String revokeMsgId = bodyObject.optString("messageId");

            if (TextUtils.isEmpty(revokeMsgId)) {
                return null;
            }

            String to = "";
            String gid = "";
            // A group id takes priority over a user id. gid is filled only for group revokes, so a
            // one-to-one revoke keeps an empty group id. For example, {groupId: 42} gives to = gid
            // = "42".
            if (!bodyObject.isNull("groupId")) {
                to = String.valueOf(bodyObject.optLong("groupId"));
                gid = to;
            } else if (!bodyObject.isNull("userId")) {
                to = String.valueOf(bodyObject.optLong("userId"));
            }
            RevokeCommand commandMsg = new RevokeCommand(revokeMsgId);
            commandMsg.setFrom(form)
                    .setTo(to)
                    .setGroupId(gid)
                    .setPrivacyType(convert(privacy));
            return commandMsg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static BaseMessage.PrivacyType convert(int privacy) {
        BaseMessage.PrivacyType[] scopes = BaseMessage.PrivacyType.values();
        // Maps the number to a PrivacyType by ordinal. A missing privacy field arrives as 0 and
        // picks the first constant, an index past the end gives null, and a negative index throws
        // ArrayIndexOutOfBoundsException, which fill's catch turns into null.
        return privacy >= scopes.length ? null : BaseMessage.PrivacyType.values()[privacy];
    }

    public String getRevokeMessageId() {
        return revokeMessageId;
    }

    public long getRevokeStoreId() {
        return revokeStoreId;
    }

    public RevokeCommand setRevokeMessageId(String revokeMessageId) {
        this.revokeMessageId = revokeMessageId;
        return this;
    }

    public RevokeCommand setRevokeStoreId(long revokeStoreId) {
        this.revokeStoreId = revokeStoreId;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(revokeStoreId);
        dest.writeString(revokeMessageId);
    }
}
