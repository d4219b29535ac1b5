/*
 * Defines the frames of a message protocol as protobuf nano messages, with QYOneMessage as the
 * top-level envelope that holds a version string and at most one payload message. Every class
 * follows the same cycle: clear() sets defaults, computeSerializedSize() totals the bytes of each
 * non-default field, writeTo() emits those same fields in ascending field-number order, and
 * mergeFrom() reads tags until end of input and assigns the matching fields. The size and write
 * passes must skip exactly the same fields, because the runtime sizes the output buffer and the
 * length prefixes of nested messages from the size pass before writing. Small messages such as
 * QUID, QModule, QDevice and QMessageHint are nested inside the larger ones rather than sent
 * alone.
 */
package com.iqiyi.hcim.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Only groups the message classes as static nested types, so callers refer to them as
 * ProtoPackets.QMessage and so on; it declares no methods or constants of its own.
 */
public interface ProtoPackets {

    /**
     * Payload carried in envelope field 2, with sixteen fields numbered 1 to 16. String fields
     * start as the empty string and nested messages as null, and a field holding that default
     * costs no bytes and is not written.
     */
    public static final class QMessage extends MessageNano {
        /**
         * Shared zero-length array built lazily by emptyArray(); the volatile modifier lets the
         * double-checked initialization hand a fully built array to other threads.
         */
        public static volatile QMessage[] _emptyArray;
        /**
         * Must not be null: computeSerializedSize and writeTo call equals on it directly, and
         * clear() resets it to the empty string, the one value that is left off the wire.
         */
        public String mId;
        public String messageId;
        /**
         * Nested message for field 3; null means absent, and mergeFrom creates it on the first tag
         * 26 it meets.
         */
        public QMessageTypeInfo msgTypeInfo;

        /**
         * Accepted values for sessionType; mergeFrom discards any other number read from field 4,
         * and QMessageResponse checks its own sessionType against this same set.
         */
        public static interface QSessionType {
            public static final int P2P = 0;
            public static final int Group = 1;
            public static final int SYNC = 2;
            public static final int Room = 3;
        }

        /**
         * Accepted values for encType, read from field 13; a number outside 0 to 4 is ignored on
         * read and leaves encType unchanged.
         */
        public static interface QEncrypType {
            public static final int NONE = 0;
            public static final int AES256 = 1;
            public static final int AES128 = 2;
            public static final int AES256_New = 3;
            public static final int RSA = 4;
        }
        /**
         * The default 0 equals P2P and is omitted on write, so a reader cannot tell an explicit
         * P2P from an unset session type.
         */
        public int sessionType;
        public QUID from;
        public QUID to;
        /**
         * Written as an int64 varint only when non-zero; a negative value would take ten bytes on
         * the wire.
         */
        public long gid;
        public long createTime;
        public QMessageHint msgHint;
        public long storeId;
        public String bodyContent;
        public String businessType;
        public int encType;
        public QMessageReceipt msgReceipt;
        public QMessageRequest msgRequest;
        /**
         * Read without any range check, unlike sessionType and encType, so any int32 the peer
         * sends is stored as is.
         */
        public int category;

        /**
         * Returns one shared QMessage[0]. The outer null check skips locking after the first call,
         * and the inner check keeps two racing threads from each creating and publishing their own
         * array.
         */
        public static QMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from clear() so every String field is non-null before the first size or write
         * call.
         */
        public QMessage() {
            clear();
        }

        /**
         * Resets each field to its wire default and sets cachedSize to -1 so the runtime
         * recomputes the size next time; returns this so calls can be chained.
         */
        public QMessage clear() {
            this.mId = "";
            this.messageId = "";
            this.msgTypeInfo = null;
            this.sessionType = 0;
            this.from = null;
            this.to = null;
            this.gid = 0;
            this.createTime = 0;
            this.msgHint = null;
            this.storeId = 0;
            this.bodyContent = "";
            this.businessType = "";
            this.encType = 0;
            this.msgReceipt = null;
            this.msgRequest = null;
            this.category = 0;
            // A stale cached size would make an enclosing writeMessage emit the wrong length
            // prefix for this message, so every reset also drops the cache.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sums tag bytes plus encoded value for every non-default field; for example mId "abc"
         * alone gives 1 tag byte + 1 length byte + 3 data bytes = 5. Each condition here must
         * match writeTo, or the buffer sized from this total will not fit what is written.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            if (!(this.messageId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.messageId);
            }
            // computeMessageSize asks the nested message for its serialized size, which also fills
            // that message's cache; writeTo later reads the cache when it writes the length
            // prefix.
            if (this.msgTypeInfo != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(3, this.msgTypeInfo);
            }

            if (this.sessionType != 0) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(4, this.sessionType);
            }
            if (this.from != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(5, this.from);
            }
            if (this.to != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(6, this.to);
            }
            // Zero is the int64 default and is skipped; any other value, including negative ones,
            // is counted as a varint.
            if (this.gid != 0) {
                i = i + CodedOutputByteBufferNano.computeInt64Size(7, this.gid);
            }
            if (this.createTime != 0) {
                i = i + CodedOutputByteBufferNano.computeInt64Size(8, this.createTime);
            }
            if (this.msgHint != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(9, this.msgHint);
            }
            if (this.storeId != 0) {
                i = i + CodedOutputByteBufferNano.computeInt64Size(10, this.storeId);
            }
            // The body text is counted as UTF-8 bytes plus a varint length, so multi-byte
            // characters make the size larger than the string's char count.
            if (!(this.bodyContent.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(11, this.bodyContent);
            }
            if (!(this.businessType.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(12, this.businessType);
            }
            if (this.encType != 0) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(13, this.encType);
            }
            if (this.msgReceipt != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(14, this.msgReceipt);
            }
            if (this.msgRequest != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(15, this.msgRequest);
            }
            // Field 16 needs a two-byte tag, so a category of 5 adds 2 + 1 = 3 bytes rather than
            // 2.
            if (this.category != 0) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(16, this.category);
            }
            return i;
        }

        /**
         * Emits fields in ascending field-number order with the same skip rules as
         * computeSerializedSize. It writes no length for this message itself; the enclosing
         * writeMessage or the caller's buffer supplies that.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
            if (!(this.messageId.equals(""))) {
                output.writeString(2, this.messageId);

            }
            // writeMessage writes the nested length from the nested message's cached size, so the
            // size pass must have run on this message first, as MessageNano.toByteArray does.
            if (this.msgTypeInfo != null) {
                output.writeMessage(3, this.msgTypeInfo);
            }

            if (this.sessionType != 0) {
                output.writeInt32(4, this.sessionType);
            }
            if (this.from != null) {
                output.writeMessage(5, this.from);
            }
            if (this.to != null) {
                output.writeMessage(6, this.to);
            }
            if (this.gid != 0) {
                output.writeInt64(7, this.gid);
            }
            if (this.createTime != 0) {
                output.writeInt64(8, this.createTime);
            }
            // Present only when msgHint is non-null; an all-default hint still produces a tag and
            // a zero length byte.
            if (this.msgHint != null) {
                output.writeMessage(9, this.msgHint);
            }
            if (this.storeId != 0) {
                output.writeInt64(10, this.storeId);
            }
            if (!(this.bodyContent.equals(""))) {
                output.writeString(11, this.bodyContent);
            }
            if (!(this.businessType).equals("")) {
                output.writeString(12, this.businessType);
            }
            if (encType != 0) {
                output.writeInt32(13, encType);
            }
            if (msgReceipt != null) {
                output.writeMessage(14, msgReceipt);
            }
            if (msgRequest != null) {
                output.writeMessage(15, msgRequest);
            }
            // Last field written; with field number 16 its tag takes two bytes on the wire.
            if (category != 0) {
                output.writeInt32(16, category);
            }
        }

        /**
         * Reads one tag at a time, where a tag is the field number shifted left three bits ORed
         * with the wire type; 10 is field 1 length-delimited and 32 is field 4 varint. Repeated
         * scalar fields overwrite earlier values, while nested messages merge into the existing
         * instance.
         */
        public QMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the buffer or of the current nested-message
                    // limit, which ends the merge normally.
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();
                        break;
                    case 18:
                        this.messageId = input.readString();
                        break;
                    case 26:
                        // Reuses an existing msgTypeInfo, so a second field 3 on the wire merges
                        // its fields into the first instead of replacing it.
                        if (this.msgTypeInfo == null) {
                            this.msgTypeInfo = new QMessageTypeInfo();
                        }
                        input.readMessage(this.msgTypeInfo);
                        break;
                    case 32:
                        // An unknown session type leaves sessionType at its previous value; for
                        // example a 7 on the wire keeps a freshly cleared message at 0.
                        int value = input.readInt32();
                        switch (value) {
                            case QSessionType.P2P:
                            case QSessionType.Group:
                            case QSessionType.SYNC:
                            case QSessionType.Room:
                                this.sessionType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 42:
                        // from and to are separate QUID instances, each created only when its own
                        // tag arrives, so one may be null while the other is set.
                        if (this.from == null) {
                            this.from = new QUID();
                        }
                        input.readMessage(this.from);
                        break;
                    case 50:
                        if (this.to == null) {
                            this.to = new QUID();
                        }
                        input.readMessage(this.to);
                        break;
                    case 56:
                        this.gid = input.readInt64();
                        break;
                    case 64:
                        this.createTime = input.readInt64();
                        break;
                    case 74:
                        if (this.msgHint == null) {
                            this.msgHint = new QMessageHint();
                        }
                        input.readMessage(this.msgHint);
                        break;
                    case 80:
                        this.storeId = input.readInt64();

                        break;
                    case 90:
                        this.bodyContent = input.readString();

                        break;
                    case 98:
                        this.businessType = input.readString();

                        break;
                    case 104:
                        // Kept in its own local so the enum check applies to this read only; a
                        // value such as 9 is discarded.
                        int value2 = input.readInt32();
                        switch (value2) {
                            case QEncrypType.NONE:
                            case QEncrypType.AES256:
                            case QEncrypType.AES128:
                            case QEncrypType.AES256_New:
                            case QEncrypType.RSA:
                                this.encType = value2;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 114:
                        if (this.msgReceipt == null) {
                            this.msgReceipt = new QMessageReceipt();
                        }
                        input.readMessage(this.msgReceipt);
                        break;
                    case 122:
                        if (this.msgRequest == null) {
                            this.msgRequest = new QMessageRequest();
                        }
                        input.readMessage(this.msgRequest);
                        break;
                    // 128 is (16 << 3) | 0, the varint tag of field 16; readTag returns the
                    // decoded number even though it spans two bytes.
                    case 128:
                        this.category = input.readInt32();
                        break;
                    // Unknown tags are skipped and not kept, so they are lost if the message is
                    // written back out; parseUnknownField returns false on an end-group tag, which
                    // stops the merge.
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses the whole array into a new message; the runtime raises
         * InvalidProtocolBufferNanoException when the data is malformed or truncated.
         */
        public static QMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QMessage) MessageNano.mergeFrom(new QMessage(), data, 0, data.length);
        }

        /**
         * Reads from the stream's current position until tag 0 or an end-group tag; the caller
         * owns the stream and any limit pushed on it.
         */
        public static QMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QMessage().mergeFrom(input);
        }
    }

    /**
     * Two-string message carried in envelope field 14, holding an mId and a noticeId as fields 1
     * and 2.
     */
    public static final class QNoticeResponse extends MessageNano {
        public static volatile QNoticeResponse[] _emptyArray;
        public String mId;
        public String noticeId;

        /**
         * Same lazy, lock-guarded creation of a shared zero-length array as the other message
         * classes, each with its own cache.
         */
        public static QNoticeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QNoticeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QNoticeResponse() {
            clear();
        }

        /**
         * Both strings reset to empty, which is the state that serializes to zero bytes.
         */
        public QNoticeResponse clear() {
            this.mId = "";
            this.noticeId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * With both fields empty the size is 0, so the enclosing envelope writes only its tag and
         * a zero length byte for this payload.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            if (!(this.noticeId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.noticeId);
            }
            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
            if (!(this.noticeId.equals(""))) {
                output.writeString(2, this.noticeId);

            }
        }

        /**
         * Recognizes tags 10 and 18 only; every other field is skipped and dropped.
         */
        public QNoticeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();
                        break;
                    case 18:
                        this.noticeId = input.readString();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a standalone array holding exactly this message, without any envelope around it.
         */
        public static QNoticeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QNoticeResponse) MessageNano.mergeFrom(new QNoticeResponse(), data, 0, data.length);
        }

        public static QNoticeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QNoticeResponse().mergeFrom(input);
        }
    }

    /**
     * Payload carried in envelope field 13 with ids, a business string, a QModule, sender and
     * receiver, a group id, a typed kind, free-form content, a creation time and a category.
     * QCommand uses the same field numbers and wire types for fields 3 to 12.
     */
    public static final class QNotice extends MessageNano {
        public static volatile QNotice[] _emptyArray;
        public String mId;
        public String noticeId;
        public String business;
        public QModule modu;
        public QUID from;
        public QUID to;
        public long gid;
        /**
         * Defaults to 1, not 0; see QNoticeType for the accepted values.
         */
        public int type;
        public String extTypeName;
        public String content;
        public long createTime;
        public int category;

        /**
         * Numbering starts at 1 and has no 0 entry, so clear() uses CUSTOM as the default and a 0
         * read from the wire is discarded.
         */
        public static interface QNoticeType {
            public static final int CUSTOM = 1;
            public static final int ONLINE = 2;
            public static final int OFFLINE = 3;
            public static final int TYPING = 4;
            public static final int SPEAKING = 5;
        }

        public static QNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QNotice() {
            clear();
        }

        /**
         * Resets type to CUSTOM instead of 0 so the default matches the value that size and write
         * leave off the wire.
         */
        public QNotice clear() {
            this.mId = "";
            this.noticeId = "";
            this.business = "";
            this.modu = null;
            this.from = null;
            this.to = null;
            this.gid = 0;
            // Because a CUSTOM notice omits field 8 on write, a reader only gets 1 back if its own
            // clear() sets the same default before merging.
            this.type = 1;
            this.extTypeName = "";
            this.content = "";
            this.createTime = 0;
            this.category = 0;
            this.cachedSize = -1;
            return this;
        }


        /**
         * Totals all twelve fields; for example a notice whose only non-default field is content
         * "hi" costs 1 + 1 + 2 = 4 bytes.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            if (!(this.noticeId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.noticeId);
            }
            if (!(this.business.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(3, this.business);
            }

            // An all-default QModule is still counted when non-null: tag byte plus a zero length
            // byte, 2 bytes in total.
            if (this.modu != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(4, this.modu);
            }

            if (this.from != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(5, this.from);
            }
            if (this.to != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(6, this.to);
            }
            if (this.gid != 0) {
                i = i + CodedOutputByteBufferNano.computeInt64Size(7, this.gid);
            }
            // Compares against CUSTOM rather than 0, matching the default set in clear(); any
            // other value adds a tag byte plus its varint.
            if (this.type != QNoticeType.CUSTOM) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(8, this.type);
            }
            if (!(this.extTypeName.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(9, this.extTypeName);
            }
            if (!(this.content.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(10, this.content);
            }
            if (this.createTime != 0) {
                i = i + CodedOutputByteBufferNano.computeInt64Size(11, this.createTime);
            }
            if (this.category != 0) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(12, this.category);
            }
            return i;
        }

        /**
         * Mirrors computeSerializedSize field by field; the two must be changed together when a
         * field is added or its default changes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
            if (!(this.noticeId.equals(""))) {
                output.writeString(2, this.noticeId);
            }
            if (!(this.business.equals(""))) {
                output.writeString(3, this.business);
            }

            if (this.modu != null) {
                output.writeMessage(4, this.modu);
            }

            if (this.from != null) {
                output.writeMessage(5, this.from);
            }
            if (this.to != null) {
                output.writeMessage(6, this.to);
            }
            if (this.gid != 0) {
                output.writeInt64(7, this.gid);
            }
            // Skips CUSTOM for the same reason the size pass does, keeping the written length
            // equal to the computed one.
            if (this.type != QNoticeType.CUSTOM) {
                output.writeInt32(8, this.type);
            }
            if (!(this.extTypeName.equals(""))) {
                output.writeString(9, this.extTypeName);
            }
            if (!(this.content.equals(""))) {
                output.writeString(10, this.content);
            }
            if (this.createTime != 0) {
                output.writeInt64(11, this.createTime);
            }
            if (this.category != 0) {
                output.writeInt32(12, this.category);
            }
        }

        /**
         * Tags 10 to 96 map to fields 1 to 12; field 4 (tag 34) merges into a QModule, and fields
         * 5 and 6 into separate QUID instances.
         */
        public QNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();
                        break;
                    case 18:
                        this.noticeId = input.readString();
                        break;
                    case 26:
                        this.business = input.readString();
                        break;
                    case 34:
                        // Creates the module lazily and merges into it, so two field 4 occurrences
                        // combine rather than replace each other.
                        if (this.modu == null) {
                            this.modu = new QModule();
                        }
                        input.readMessage(this.modu);
                        break;
                    case 42:
                        if (this.from == null) {
                            this.from = new QUID();
                        }
                        input.readMessage(this.from);
                        break;
                    case 50:
                        if (this.to == null) {
                            this.to = new QUID();
                        }
                        input.readMessage(this.to);
                        break;
                    case 56:
                        this.gid = input.readInt64();
                        break;
                    case 64:
                        // Accepts 1 to 5 only; a 6 or a 0 leaves type at its prior value, which
                        // after clear() is CUSTOM.
                        int value = input.readInt32();
                        switch (value) {
                            case QNoticeType.CUSTOM:
                            case QNoticeType.ONLINE:
                            case QNoticeType.OFFLINE:
                            case QNoticeType.TYPING:
                            case QNoticeType.SPEAKING:
                                this.type = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 74:
                        this.extTypeName = input.readString();
                        break;
                    case 82:
                        this.content = input.readString();
                        break;
                    case 88:
                        this.createTime = input.readInt64();
                        break;
                    // 96 is (12 << 3) | 0; category is stored without a range check.
                    case 96:
                        this.category = input.readInt32();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Convenience parser for a bare notice; inside an envelope the same mergeFrom runs through
         * readMessage instead.
         */
        public static QNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QNotice) MessageNano.mergeFrom(new QNotice(), data, 0, data.length);
        }

        public static QNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QNotice().mergeFrom(input);
        }
    }

    /**
     * Single-enum message holding mtype; QNotice, QError and QCommand embed it as their modu
     * field.
     */
    public static final class QModule extends MessageNano {
        public static volatile QModule[] _emptyArray;

        /**
         * Accepted mtype values; mergeFrom ignores anything else, including 0.
         */
        public static interface QModuleType {
            public static final int MESSAGE = 1;
            public static final int CONNECTION = 2;
        }

        /**
         * Defaults to 1 (MESSAGE) after clear().
         */
        public int mtype;

        public static QModule[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QModule[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QModule() {
            clear();
        }

        /**
         * Setting mtype to 1 makes the message serialize to zero bytes, the smallest form it can
         * take.
         */
        public QModule clear() {
            this.mtype = 1;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int i = 0;
            // Compares against the literal 1, which equals QModuleType.MESSAGE; CONNECTION costs
            // one tag byte plus one value byte.
            if (this.mtype != 1) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(1, this.mtype);
            }
            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.mtype != 1) {
                output.writeInt32(1, this.mtype);
            }
        }

        /**
         * Only tag 8, field 1 as a varint, is recognized.
         */
        public QModule mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Accepts 1 and 2; an unknown value keeps the current mtype.
                        int value = input.readInt32();
                        switch (value) {
                            case QModuleType.MESSAGE:
                            case QModuleType.CONNECTION:
                                this.mtype = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare QModule; an empty array yields a module with mtype 1.
         */
        public static QModule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QModule) MessageNano.mergeFrom(new QModule(), data, 0, data.length);
        }

        public static QModule parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QModule().mergeFrom(input);
        }
    }

    /**
     * Describes the content of a QMessage, where it is field 3: an enum messageType, a free-form
     * typeName and a privacy flag.
     */
    public static final class QMessageTypeInfo extends MessageNano {
        public static volatile QMessageTypeInfo[] _emptyArray;
        public String typeName;

        /**
         * Covers 0 to 14 without gaps; mergeFrom names each constant in its switch, so a new
         * constant is dropped on read unless it gets a case there too.
         */
        public static interface QMessageType {
            public static final int UNKNOWN = 0;
            public static final int CUSTOM = 1;
            public static final int TXT = 2;
            public static final int VIDEO = 3;
            public static final int AUDIO = 4;
            public static final int IMAGE = 5;
            public static final int FILE = 6;
            public static final int VCARD = 7;
            public static final int MIX = 8;
            public static final int WEBCAM = 9;
            public static final int GIF = 10;
            public static final int RECEIPT = 11;
            public static final int ALERT = 12;
            public static final int SIGHT = 13;
            public static final int REDBAG = 14;

        }

        /**
         * Accepted privacyType values; only 0 and 1 survive a read.
         */
        public static interface QMessagePrivacyType {
            public static final int PUBLIC = 0;
            public static final int PRIVATE = 1;
        }

        public int messageType;
        public int privacyType;

        public static QMessageTypeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QMessageTypeInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QMessageTypeInfo() {
            clear();
        }

        /**
         * Field order in clear() differs from the wire order, which has no effect because each
         * field is reset independently.
         */
        public QMessageTypeInfo clear() {
            this.messageType = 0;
            this.typeName = "";
            this.privacyType = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Wire order is 1 messageType, 2 typeName, 3 privacyType; for example TXT with an empty
         * name and PUBLIC privacy costs 1 + 1 = 2 bytes.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (messageType != 0) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(1, messageType);
            }
            if (!(this.typeName.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.typeName);
            }
            if (privacyType != 0) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(3, privacyType);
            }
            return i;
        }

        /**
         * Writes the same three fields under the same non-default conditions as the size pass.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (messageType != 0) {
                output.writeInt32(1, this.messageType);
            }
            if (!(this.typeName.equals(""))) {
                output.writeString(2, this.typeName);

            }
            if (privacyType != 0) {
                output.writeInt32(3, this.privacyType);
            }
        }

        public QMessageTypeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 as a varint; the value is matched against every QMessageType
                    // constant before it is stored.
                    case 8:
                        int value = input.readInt32();
                        switch (value) {
                            case QMessageType.UNKNOWN:
                            case QMessageType.CUSTOM:
                            case QMessageType.TXT:
                            case QMessageType.VIDEO:
                            case QMessageType.AUDIO:
                            case QMessageType.IMAGE:
                            case QMessageType.FILE:
                            case QMessageType.VCARD:
                            case QMessageType.MIX:
                            case QMessageType.WEBCAM:
                            case QMessageType.GIF:
                            case QMessageType.RECEIPT:
                            case QMessageType.ALERT:
                            case QMessageType.SIGHT:
                            case QMessageType.REDBAG:
                                this.messageType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 18:
                        this.typeName = input.readString();
                        break;
                    // 24 is field 3 as a varint; unknown privacy numbers are ignored.
                    case 24:
                        int value1 = input.readInt32();
                        switch (value1) {
                            case QMessagePrivacyType.PUBLIC:
                            case QMessagePrivacyType.PRIVATE:
                                this.privacyType = value1;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare type-info message, for instance one stored apart from its QMessage.
         */
        public static QMessageTypeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QMessageTypeInfo) MessageNano.mergeFrom(new QMessageTypeInfo(), data, 0, data.length);
        }

        public static QMessageTypeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QMessageTypeInfo().mergeFrom(input);
        }
    }

    /**
     * Payload carried in envelope field 3 with mId, messageId and a sessionType checked against
     * QMessage.QSessionType.
     */
    public static final class QMessageResponse extends MessageNano {
        public static volatile QMessageResponse[] _emptyArray;
        public String mId;
        public String messageId;
        public int sessionType;

        public static QMessageResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QMessageResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QMessageResponse() {
            clear();
        }

        /**
         * sessionType resets to 0, the P2P value, which is also omitted on write.
         */
        public QMessageResponse clear() {
            this.mId = "";
            this.messageId = "";
            this.sessionType = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Three fields at most; two non-empty strings of 4 and 8 chars give (1+1+4) + (1+1+8) = 16
         * bytes with P2P.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            if (!(this.messageId).equals("")) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.messageId);
            }

            if (this.sessionType != 0) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(3, this.sessionType);
            }
            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
            if (!(this.messageId).equals("")) {
                output.writeString(2, this.messageId);
            }

            if (this.sessionType != 0) {
                output.writeInt32(3, this.sessionType);
            }
        }

        /**
         * Recognizes tags 10, 18 and 24; the rest is skipped.
         */
        public QMessageResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();
                        break;
                    case 18:
                        this.messageId = input.readString();
                        break;
                    // Tag 24 is field 3 here, whereas in QMessage sessionType is field 4 with tag
                    // 32, so the two layouts are not interchangeable.
                    case 24:
                        int value = input.readInt32();
                        switch (value) {
                            case QMessage.QSessionType.P2P:
                            case QMessage.QSessionType.Group:
                            case QMessage.QSessionType.SYNC:
                            case QMessage.QSessionType.Room:
                                this.sessionType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare response; malformed input raises InvalidProtocolBufferNanoException.
         */
        public static QMessageResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QMessageResponse) MessageNano.mergeFrom(new QMessageResponse(), data, 0, data.length);
        }

        public static QMessageResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QMessageResponse().mergeFrom(input);
        }
    }

    /**
     * Payload carried in envelope field 10: mId, business, an optional QModule, an error type,
     * extTypeName and errorInfo text.
     */
    public static final class QError extends MessageNano {
        public static volatile QError[] _emptyArray;

        /**
         * Numbered 1 to 5 with no 0 entry, so type defaults to CUSTOM and a 0 read from the wire
         * is ignored.
         */
        public static interface QErrorType {
            public static final int CUSTOM = 1;
            public static final int NOTINGROUP = 2;
            public static final int NOGROUP = 3;
            public static final int CONFLICT = 4;
            public static final int NOTAUTH = 5;
        }

        public String mId;
        public String business;
        public QModule modu;
        public int type;
        public String extTypeName;
        public String errorInfo;

        public static QError[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QError[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QError() {
            clear();
        }

        /**
         * type starts at CUSTOM so an error without field 4 on the wire reads back as CUSTOM.
         */
        public QError clear() {
            this.mId = "";
            this.business = "";
            this.modu = null;
            this.type = 1;
            this.extTypeName = "";
            this.errorInfo = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Six fields; an error with only errorInfo "x" set costs 1 + 1 + 1 = 3 bytes because type
         * CUSTOM is skipped.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            if (!(this.business.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.business);
            }

            if (this.modu != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(3, this.modu);
            }
            // Only a non-CUSTOM type adds bytes, mirroring the default in clear().
            if (this.type != QErrorType.CUSTOM) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            }

            if (!(this.extTypeName.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(5, this.extTypeName);
            }
            if (!(this.errorInfo.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(6, this.errorInfo);
            }
            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
            if (!(this.business.equals(""))) {
                output.writeString(2, this.business);
            }

            if (this.modu != null) {
                output.writeMessage(3, this.modu);
            }
            if (this.type != QErrorType.CUSTOM) {
                output.writeInt32(4, this.type);
            }

            if (!(this.extTypeName.equals(""))) {
                output.writeString(5, this.extTypeName);
            }
            if (!(this.errorInfo.equals(""))) {
                output.writeString(6, this.errorInfo);
            }
        }

        /**
         * Field 3 (tag 26) is the module and field 4 (tag 32) the validated type; strings are
         * fields 1, 2, 5 and 6.
         */
        public QError mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();

                        break;
                    case 18:
                        this.business = input.readString();

                        break;
                    case 26:
                        // Creates the module on first sight and merges later occurrences into it.
                        if (this.modu == null) {
                            this.modu = new QModule();
                        }
                        input.readMessage(this.modu);

                        break;
                    case 32:
                        // Accepts 1 to 5; any other value leaves type unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            case QErrorType.CUSTOM:
                            case QErrorType.NOTINGROUP:
                            case QErrorType.NOGROUP:
                            case QErrorType.CONFLICT:
                            case QErrorType.NOTAUTH:
                                this.type = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 42:
                        this.extTypeName = input.readString();

                        break;
                    case 50:
                        this.errorInfo = input.readString();

                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare error message outside an envelope.
         */
        public static QError parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QError) MessageNano.mergeFrom(new QError(), data, 0, data.length);
        }

        public static QError parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QError().mergeFrom(input);
        }
    }

    /**
     * Payload carried in envelope field 11 holding an mId and a sessionId as strings.
     */
    public static final class QLogout extends MessageNano {
        public static volatile QLogout[] _emptyArray;
        public String mId;
        public String sessionId;

        public static QLogout[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QLogout[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QLogout() {
            clear();
        }

        /**
         * Both fields reset to empty, which serializes to zero bytes.
         */
        public QLogout clear() {
            this.mId = "";
            this.sessionId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-empty string adds one tag byte, a varint length and its UTF-8 bytes.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            if (!(this.sessionId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.sessionId);
            }
            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
            if (!(this.sessionId.equals(""))) {
                output.writeString(2, this.sessionId);

            }
        }

        /**
         * Recognizes tags 10 and 18; other fields are skipped.
         */
        public QLogout mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();

                        break;
                    case 18:
                        this.sessionId = input.readString();

                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare logout message.
         */
        public static QLogout parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QLogout) MessageNano.mergeFrom(new QLogout(), data, 0, data.length);
        }

        public static QLogout parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QLogout().mergeFrom(input);
        }
    }

    /**
     * Payload carried in envelope field 12 with an mId and a code, where code is a string rather
     * than a number.
     */
    public static final class QLogoutResponse extends MessageNano {
        public static volatile QLogoutResponse[] _emptyArray;
        public String mId;
        public String code;

        public static QLogoutResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QLogoutResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QLogoutResponse() {
            clear();
        }

        /**
         * An empty code is the default and is not written.
         */
        public QLogoutResponse clear() {
            this.mId = "";
            this.code = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Same two-string layout as QLogout, so the size rule is identical: tag, length and UTF-8
         * bytes for each non-empty field.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            if (!(this.code.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.code);
            }
            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
            if (!(this.code.equals(""))) {
                output.writeString(2, this.code);

            }
        }

        /**
         * Only tags 10 and 18 are recognized.
         */
        public QLogoutResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();

                        break;
                    case 18:
                        this.code = input.readString();

                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare logout response.
         */
        public static QLogoutResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QLogoutResponse) MessageNano.mergeFrom(new QLogoutResponse(), data, 0, data.length);
        }

        public static QLogoutResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QLogoutResponse().mergeFrom(input);
        }
    }

    /**
     * Payload carried in envelope field 5 with six strings and a timestamp, fields 1 to 7.
     */
    public static final class QAuthResponse extends MessageNano {
        public static volatile QAuthResponse[] _emptyArray;
        public String mId;
        public String code;
        public String msg;
        public String authStr;
        public String sessionId;
        /**
         * Encoded as uint64; for a Java long the varint bytes are the same as int64, so a negative
         * value still round-trips but takes ten bytes.
         */
        public long timestamp;
        public String hydratoken;

        public static QAuthResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QAuthResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QAuthResponse() {
            clear();
        }

        /**
         * Resets all seven fields; timestamp 0 is the omitted default.
         */
        public QAuthResponse clear() {
            this.mId = "";
            this.code = "";
            this.msg = "";
            this.authStr = "";
            this.sessionId = "";
            this.timestamp = 0;
            this.hydratoken = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sums up to seven fields; a response with only code "0" set costs 1 + 1 + 1 = 3 bytes.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            if (!(this.code.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.code);
            }
            if (!(this.msg.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(3, this.msg);
            }
            if (!(this.authStr.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(4, this.authStr);
            }
            if (!(this.sessionId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(5, this.sessionId);
            }
            if (this.timestamp != 0) {
                // computeUInt64Size treats the long as unsigned, so a value such as 1000 costs one
                // tag byte plus two varint bytes.
                i = i + CodedOutputByteBufferNano.computeUInt64Size(6, this.timestamp);
            }
            if (!(this.hydratoken.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(7, this.hydratoken);
            }

            return i;
        }

        /**
         * Writes fields 1 to 7 in order with the same skip rules as the size pass.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
            if (!(this.code.equals(""))) {
                output.writeString(2, this.code);

            }
            if (!(this.msg.equals(""))) {
                output.writeString(3, this.msg);
            }
            if (!(this.authStr.equals(""))) {
                output.writeString(4, this.authStr);

            }
            if (!(this.sessionId.equals(""))) {
                output.writeString(5, this.sessionId);
            }
            if (this.timestamp != 0) {
                output.writeUInt64(6, this.timestamp);

            }
            if (!(this.hydratoken.equals(""))) {
                output.writeString(7, this.hydratoken);
            }
        }

        /**
         * Tags 10 to 58 map to fields 1 to 7; 48 is field 6 as a varint and is read with
         * readUInt64 to match how it is written.
         */
        public QAuthResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();

                        break;
                    case 18:
                        this.code = input.readString();

                        break;
                    case 26:
                        this.msg = input.readString();

                        break;
                    case 34:
                        this.authStr = input.readString();
                        break;
                    case 42:
                        this.sessionId = input.readString();

                        break;
                    case 48:
                        this.timestamp = input.readUInt64();
                        break;
                    case 58:
                        this.hydratoken = input.readString();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare auth response.
         */
        public static QAuthResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QAuthResponse) MessageNano.mergeFrom(new QAuthResponse(), data, 0, data.length);
        }

        public static QAuthResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QAuthResponse().mergeFrom(input);
        }
    }

    /**
     * Payload carried in envelope field 4 with nine strings, a nested QDevice as field 5 and a
     * nested QAuthExt as field 11.
     */
    public static final class QAuth extends MessageNano {
        public static volatile QAuth[] _emptyArray;
        public String mId;
        public String type;
        public String userId;
        public String authstr;
        /**
         * Optional nested device description; null leaves field 5 off the wire.
         */
        public QDevice device;
        public String loginType;
        public String business;
        public String domain;
        public String extra;
        public String appVersion;
        /**
         * Optional extension message; null leaves field 11 off the wire.
         */
        public QAuthExt authExt;

        public static QAuth[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QAuth[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QAuth() {
            clear();
        }

        /**
         * Nested messages reset to null rather than to empty instances, so absent and empty are
         * distinct in memory but only present ones are written.
         */
        public QAuth clear() {
            this.mId = "";
            this.type = "";
            this.userId = "";
            this.authstr = "";
            this.device = null;
            this.loginType = "";
            this.business = "";
            this.domain = "";
            this.extra = "";
            this.appVersion = "";
            this.authExt = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Up to eleven fields; an auth with only userId "u1" and an empty non-null QDevice costs
         * (1+1+2) + (1+1+0) = 6 bytes.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            if (!(this.type.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.type);
            }
            if (!(this.userId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(3, this.userId);
            }
            if (!(this.authstr.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(4, this.authstr);
            }

            // The size of the nested device is computed and cached here, before writeTo needs it
            // for the length prefix.
            if (this.device != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(5, this.device);
            }

            if (!(this.loginType.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(6, this.loginType);
            }

            if (!(this.business.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(7, this.business);
            }
            if (!(this.domain.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(8, this.domain);
            }
            if (!(this.extra.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(9, this.extra);
            }
            if (!(this.appVersion.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(10, this.appVersion);
            }
            if (authExt != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(11, this.authExt);
            }
            return i;
        }

        /**
         * Writes in field-number order; the nested device and extension are framed with their
         * cached sizes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
            if (!(this.type.equals(""))) {
                output.writeString(2, this.type);

            }
            if (!(this.userId.equals(""))) {
                output.writeString(3, this.userId);
            }
            if (!(this.authstr.equals(""))) {
                output.writeString(4, this.authstr);

            }

            if (this.device != null) {
                output.writeMessage(5, this.device);
            }
            if (!(this.loginType.equals(""))) {
                output.writeString(6, this.loginType);
            }

            if (!(this.business.equals(""))) {
                output.writeString(7, this.business);
            }

            if (!(this.domain.equals(""))) {
                output.writeString(8, this.domain);
            }
            if (!(this.extra.equals(""))) {
                output.writeString(9, this.extra);
            }
            if (!(this.appVersion.equals(""))) {
                output.writeString(10, this.appVersion);
            }
            if (this.authExt != null) {
                output.writeMessage(11, this.authExt);
            }
        }

        /**
         * Field 5 (tag 42) and field 11 (tag 90) merge into nested objects created on demand; the
         * rest are plain strings.
         */
        public QAuth mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();

                        break;
                    case 18:
                        this.type = input.readString();

                        break;
                    case 26:
                        this.userId = input.readString();
                        break;
                    case 34:
                        this.authstr = input.readString();
                        break;
                    case 42:
                        if (this.device == null) {
                            this.device = new QDevice();
                        }
                        input.readMessage(this.device);
                        break;
                    case 50:
                        this.loginType = input.readString();
                        break;
                    case 58:
                        this.business = input.readString();
                        break;
                    case 66:
                        this.domain = input.readString();
                        break;
                    case 74:
                        this.extra = input.readString();
                        break;
                    case 82:
                        this.appVersion = input.readString();
                        break;
                    case 90:
                        // Creates the extension on first sight and merges any later field 11 into
                        // it.
                        if (this.authExt == null) {
                            this.authExt = new QAuthExt();
                        }
                        input.readMessage(this.authExt);
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare auth message.
         */
        public static QAuth parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QAuth) MessageNano.mergeFrom(new QAuth(), data, 0, data.length);
        }

        public static QAuth parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QAuth().mergeFrom(input);
        }

    }

    /**
     * Payload carried in envelope field 9 with four strings: mId, cmdId, code and data.
     */
    public static final class QCommandResponse extends MessageNano {
        public static volatile QCommandResponse[] _emptyArray;
        public String mId;
        public String cmdId;
        public String code;
        public String data;

        public static QCommandResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QCommandResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QCommandResponse() {
            clear();
        }

        /**
         * All four strings reset to empty, so a cleared response serializes to zero bytes.
         */
        public QCommandResponse clear() {
            this.mId = "";
            this.cmdId = "";
            this.code = "";
            this.data = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-empty string adds tag, length and bytes; data "ok" alone gives 1 + 1 + 2 = 4.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            if (!(this.cmdId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.cmdId);
            }
            if (!(this.code.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(3, this.code);
            }
            if (!(this.data.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(4, this.data);
            }
            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
            if (!(this.cmdId.equals(""))) {
                output.writeString(2, this.cmdId);

            }
            if (!(this.code.equals(""))) {
                output.writeString(3, this.code);
            }
            if (!(this.data.equals(""))) {
                output.writeString(4, this.data);

            }
        }

        /**
         * Tags 10, 18, 26 and 34 map to fields 1 to 4.
         */
        public QCommandResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();

                        break;
                    case 18:
                        this.cmdId = input.readString();

                        break;
                    case 26:
                        this.code = input.readString();
                        break;
                    case 34:
                        this.data = input.readString();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare command response.
         */
        public static QCommandResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QCommandResponse) MessageNano.mergeFrom(new QCommandResponse(), data, 0, data.length);
        }

        public static QCommandResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QCommandResponse().mergeFrom(input);
        }

    }

    /**
     * Payload carried in envelope field 8, laid out field for field like QNotice but with cmdId in
     * field 2 and QCommandType for field 8.
     */
    public static final class QCommand extends MessageNano {
        public static volatile QCommand[] _emptyArray;
        public String mId;
        public String cmdId;
        public String business;
        public QModule modu;
        public QUID from;
        public QUID to;
        public long gid;
        public int type;

        /**
         * Numbered 1 to 6 with no 0 entry, so type defaults to CUSTOM and mergeFrom ignores 0 and
         * anything above 6.
         */
        public static interface QCommandType {
            public static final int CUSTOM = 1;
            public static final int REVOKE = 2;
            public static final int KICKOFF = 3;
            public static final int UPLOADLOG = 4;
            public static final int QUERY = 5;
            public static final int DELETE = 6;
        }

        public String extTypeName;
        public String content;
        public long createTime;
        public int category;

        public static QCommand[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QCommand[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QCommand() {
            clear();
        }

        /**
         * type starts at 1 so a command without field 8 on the wire reads back as CUSTOM.
         */
        public QCommand clear() {
            this.mId = "";
            this.cmdId = "";
            this.business = "";
            this.modu = null;
            this.from = null;
            this.to = null;
            this.gid = 0;
            this.type = 1;
            this.extTypeName = "";
            this.content = "";
            this.createTime = 0;
            this.category = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Twelve fields with QNotice's numbering; a command with only type KICKOFF set costs 1 + 1
         * = 2 bytes.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            if (!(this.cmdId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.cmdId);
            }
            if (!(this.business.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(3, this.business);
            }

            if (this.modu != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(4, this.modu);
            }

            if (this.from != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(5, this.from);
            }
            if (this.to != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(6, this.to);
            }
            if (this.gid != 0) {
                i = i + CodedOutputByteBufferNano.computeInt64Size(7, this.gid);
            }
            // Skipped when CUSTOM, matching clear(), so a reader relies on its own default for
            // that case.
            if (this.type != QCommandType.CUSTOM) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(8, this.type);
            }
            if (!(this.extTypeName.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(9, this.extTypeName);
            }
            if (!(this.content.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(10, this.content);
            }
            if (this.createTime != 0) {
                i = i + CodedOutputByteBufferNano.computeInt64Size(11, this.createTime);
            }
            if (this.category != 0) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(12, this.category);
            }
            return i;
        }

        /**
         * Writes the same twelve fields under the same conditions as the size pass.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
            if (!(this.cmdId.equals(""))) {
                output.writeString(2, this.cmdId);
            }
            if (!(this.business.equals(""))) {
                output.writeString(3, this.business);
            }

            if (this.modu != null) {
                output.writeMessage(4, this.modu);
            }

            if (this.from != null) {
                output.writeMessage(5, this.from);
            }
            if (this.to != null) {
                output.writeMessage(6, this.to);
            }
            if (this.gid != 0) {
                output.writeInt64(7, this.gid);
            }
            if (this.type != QCommandType.CUSTOM) {
                output.writeInt32(8, this.type);
            }
            if (!(this.extTypeName.equals(""))) {
                output.writeString(9, this.extTypeName);
            }
            if (!(this.content.equals(""))) {
                output.writeString(10, this.content);
            }
            if (this.createTime != 0) {
                output.writeInt64(11, this.createTime);
            }
            if (this.category != 0) {
                output.writeInt32(12, this.category);
            }
        }

        /**
         * Tags 10 to 96 map to fields 1 to 12; fields 4, 5 and 6 merge into nested QModule and
         * QUID objects.
         */
        public QCommand mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();
                        break;
                    case 18:
                        this.cmdId = input.readString();
                        break;
                    case 26:
                        this.business = input.readString();
                        break;
                    case 34:
                        if (this.modu == null) {
                            this.modu = new QModule();
                        }
                        input.readMessage(this.modu);
                        break;
                    case 42:
                        if (this.from == null) {
                            this.from = new QUID();
                        }
                        input.readMessage(this.from);
                        break;
                    case 50:
                        if (this.to == null) {
                            this.to = new QUID();
                        }
                        input.readMessage(this.to);
                        break;
                    case 56:
                        this.gid = input.readInt64();
                        break;
                    case 64:
                        // Accepts 1 to 6 only; an unknown type leaves the prior value in place.
                        int value = input.readInt32();
                        switch (value) {
                            case QCommandType.CUSTOM:
                            case QCommandType.REVOKE:
                            case QCommandType.KICKOFF:
                            case QCommandType.UPLOADLOG:
                            case QCommandType.QUERY:
                            case QCommandType.DELETE:
                                this.type = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 74:
                        this.extTypeName = input.readString();
                        break;
                    case 82:
                        this.content = input.readString();
                        break;
                    case 88:
                        this.createTime = input.readInt64();
                        break;
                    case 96:
                        this.category = input.readInt32();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare command.
         */
        public static QCommand parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QCommand) MessageNano.mergeFrom(new QCommand(), data, 0, data.length);
        }

        public static QCommand parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QCommand().mergeFrom(input);
        }

    }

    /**
     * Top-level frame: a version string in field 1 plus at most one payload in fields 2 to 18,
     * held in element_ with elementCase_ naming its field number.
     */
    public static final class QYOneMessage extends MessageNano {

        /**
         * Field numbers of the payload choices; each equals the elementCase_ value its setter
         * stores and the field number used by the size and write passes.
         */
        public static final int MSG_FIELD_NUMBER = 2;
        public static final int MSGRSP_FIELD_NUMBER = 3;
        public static final int NOTICE_FIELD_NUMBER = 13;
        public static final int NOTICERSP_FIELD_NUMBER = 14;
        public static final int AUTH_FIELD_NUMBER = 4;
        public static final int AUTHRSP_FIELD_NUMBER = 5;
        public static final int LOGOUT_FIELD_NUMBER = 11;
        public static final int LOGOUTRSP_FIELD_NUMBER = 12;
        public static final int PING_FIELD_NUMBER = 6;
        public static final int PONG_FIELD_NUMBER = 7;
        public static final int ERROR_FIELD_NUMBER = 10;
        public static final int CMD_FIELD_NUMBER = 8;
        public static final int CMDRSP_FIELD_NUMBER = 9;
        public static final int NEG_FIELD_NUMBER = 15;
        public static final int NEGRSP_FIELD_NUMBER = 16;
        public static final int SIGNAL_FIELD_NUMBER = 17;
        public static final int SIGNALRESPONSE_FIELD_NUMBER = 18;
        public static volatile QYOneMessage[] _emptyArray;

        public String version;
        /**
         * Holds the payload for the current case, or null when elementCase_ is 0; its class must
         * match the case, or the casts in the size and write passes throw ClassCastException.
         */
        public Object element_;
        /**
         * 0 means no payload; otherwise the field number of the payload in element_.
         */
        public int elementCase_ = 0;


        /**
         * Lazily created shared QYOneMessage[0], guarded by the same double-checked pattern as the
         * other classes.
         */
        public static QYOneMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QYOneMessage[0];
                    }
                }
            }
            return _emptyArray;
        }


        /**
         * Returns the field number of the current payload, or 0, so callers can switch on it
         * instead of calling each has method.
         */
        public int getElementCase() {
            return this.elementCase_;
        }

        /**
         * Replaces any payload set before, since element_ holds only one object; null is rejected
         * with NullPointerException so case 15 is not paired with a null element.
         */
        public QYOneMessage setNeg(QNegotiation plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            elementCase_ = 15;
            element_ = plainValue;
            return this;
        }

        /**
         * Returns null unless the current case is 15, so a caller can test the result instead of
         * calling hasNeg first.
         */
        public QNegotiation getNeg() {
            if (elementCase_ == 15) {
                return (QNegotiation) element_;
            }
            return null;
        }

        /**
         * Stores the payload as field 16 and discards the previous payload of any kind.
         */
        public QYOneMessage setNegrsp(QNegotiationResponse plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            elementCase_ = 16;
            element_ = plainValue;
            return this;
        }

        public boolean hasNeg() {
            return elementCase_ == 15;
        }

        public QNegotiationResponse getNegrsp() {
            if (elementCase_ == 16) {
                return (QNegotiationResponse) element_;
            }
            return null;
        }

        public boolean hasNegrsp() {
            return elementCase_ == 16;
        }

        /**
         * Field 17 payload; like every setter it stores the caller's object itself, so later
         * changes to it show up when the envelope is written.
         */
        public QYOneMessage setSignal(QSignal plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            elementCase_ = 17;
            element_ = plainValue;
            return this;
        }

        public QSignal getSignal() {
            if (elementCase_ == 17) {
                return (QSignal) element_;
            }
            return null;
        }

        /**
         * Field 18 payload; a later call to any other setter or to clearElement drops it.
         */
        public QYOneMessage setSignalResponse(QSignalResponse plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            elementCase_ = 18;
            element_ = plainValue;
            return this;
        }

        public boolean hasSignal() {
            return elementCase_ == 17;
        }

        public QSignalResponse getSignalResponse() {
            if (elementCase_ == 18) {
                return (QSignalResponse) element_;
            }
            return null;
        }

        public boolean hasSignalResponse() {
            return elementCase_ == 18;
        }

        /**
         * Field 2 payload; returns this so set calls can be chained after construction.
         */
        public QYOneMessage setMsg(QMessage plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            this.elementCase_ = 2;
            this.element_ = plainValue;
            return this;
        }

        /**
         * Casts only after checking the case, so the cast cannot fail as long as element_ was set
         * through the matching setter or mergeFrom.
         */
        public QMessage getMsg() {
            if (this.elementCase_ == 2) {
                return (QMessage) this.element_;
            }
            return null;
        }

        public boolean hasMsg() {
            return this.elementCase_ == 2;
        }

        /**
         * Field 3 payload; it replaces rather than merges with any earlier QMessageResponse.
         */
        public QYOneMessage setMsgrsp(QMessageResponse plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            this.elementCase_ = 3;
            this.element_ = plainValue;
            return this;
        }

        public QMessageResponse getMsgrsp() {
            if (this.elementCase_ == 3) {
                return (QMessageResponse) this.element_;
            }
            return null;
        }

        public boolean hasMsgrsp() {
            return this.elementCase_ == 3;
        }

        /**
         * Field 13 payload.
         */
        public QYOneMessage setNotice(QNotice plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            this.elementCase_ = 13;
            this.element_ = plainValue;
            return this;
        }

        public QNotice getNotice() {
            if (this.elementCase_ == 13) {
                return (QNotice) this.element_;
            }
            return null;
        }

        public boolean hasNotice() {
            return this.elementCase_ == 13;
        }

        /**
         * Field 14 payload.
         */
        public QYOneMessage setNoticersp(QNoticeResponse plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            this.elementCase_ = 14;
            this.element_ = plainValue;
            return this;
        }

        public QNoticeResponse getNoticersp() {
            if (this.elementCase_ == 14) {
                return (QNoticeResponse) this.element_;
            }
            return null;
        }

        public boolean hasNoticersp() {
            return this.elementCase_ == 14;
        }

        /**
         * Field 4 payload; an auth frame is usually written with version set too, since version is
         * independent of the payload.
         */
        public QYOneMessage setAuth(QAuth plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            this.elementCase_ = 4;
            this.element_ = plainValue;
            return this;
        }

        public QAuth getAuth() {
            if (this.elementCase_ == 4) {
                return (QAuth) this.element_;
            }
            return null;
        }

        public boolean hasAuth() {
            return this.elementCase_ == 4;
        }

        /**
         * Field 5 payload.
         */
        public QYOneMessage setAuthrsp(QAuthResponse plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            this.elementCase_ = 5;
            this.element_ = plainValue;
            return this;
        }

        public QAuthResponse getAuthrsp() {
            if (this.elementCase_ == 5) {
                return (QAuthResponse) this.element_;
            }
            return null;
        }

        public boolean hasAuthrsp() {
            return this.elementCase_ == 5;
        }

        /**
         * Field 6 payload; an empty QPing still produces a tag and a zero length byte on write.
         */
        public QYOneMessage setPing(QPing plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            this.elementCase_ = 6;
            this.element_ = plainValue;
            return this;
        }

        public QPing getPing() {
            if (this.elementCase_ == 6) {
                return (QPing) this.element_;
            }
            return null;
        }

        public boolean hasPing() {
            return this.elementCase_ == 6;
        }

        /**
         * Field 7 payload.
         */
        public QYOneMessage setPong(QPong plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            this.elementCase_ = 7;
            this.element_ = plainValue;
            return this;
        }

        public QPong getPong() {
            if (this.elementCase_ == 7) {
                return (QPong) this.element_;
            }
            return null;
        }

        public boolean hasPong() {
            return this.elementCase_ == 7;
        }

        /**
         * Field 10 payload.
         */
        public QYOneMessage setError(QError plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            this.elementCase_ = 10;
            this.element_ = plainValue;
            return this;
        }

        public QError getError() {
            if (this.elementCase_ == 10) {
                return (QError) this.element_;
            }
            return null;
        }

        public boolean hasError() {
            return this.elementCase_ == 10;
        }

        /**
         * Field 11 payload.
         */
        public QYOneMessage setLogout(QLogout plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            this.elementCase_ = 11;
            this.element_ = plainValue;
            return this;
        }

        public QLogout getLogout() {
            if (this.elementCase_ == 11) {
                return (QLogout) this.element_;
            }
            return null;
        }

        public boolean hasLogout() {
            return this.elementCase_ == 11;
        }

        /**
         * Field 12 payload.
         */
        public QYOneMessage setLogoutrsp(QLogoutResponse plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            this.elementCase_ = 12;
            this.element_ = plainValue;
            return this;
        }

        public QLogoutResponse getLogoutrsp() {
            if (this.elementCase_ == 12) {
                return (QLogoutResponse) this.element_;
            }
            return null;
        }

        public boolean hasLogoutrsp() {
            return this.elementCase_ == 12;
        }

        /**
         * Field 8 payload.
         */
        public QYOneMessage setCmd(QCommand plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            this.elementCase_ = 8;
            this.element_ = plainValue;
            return this;
        }

        public QCommand getCmd() {
            if (this.elementCase_ == 8) {
                return (QCommand) this.element_;
            }
            return null;
        }

        public boolean hasCmd() {
            return this.elementCase_ == 8;
        }

        /**
         * Field 9 payload.
         */
        public QYOneMessage setCmdrsp(QCommandResponse plainValue) {
            if (plainValue == null) {
                throw new NullPointerException();
            }
            this.elementCase_ = 9;
            this.element_ = plainValue;
            return this;
        }

        public QCommandResponse getCmdrsp() {
            if (this.elementCase_ == 9) {
                return (QCommandResponse) this.element_;
            }
            return null;
        }

        public boolean hasCmdrsp() {
            return this.elementCase_ == 9;
        }

        /**
         * Starts with an empty version and no payload.
         */
        public QYOneMessage() {
            clear();
        }


        /**
         * Also clears the payload through clearElement, so a reused envelope starts with
         * elementCase_ 0.
         */
        public QYOneMessage clear() {
            this.version = "";
            clearElement();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Drops only the payload; version and the cached size are left as they are.
         */
        public QYOneMessage clearElement() {
            elementCase_ = 0;
            element_ = null;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.version.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.version);
            }
            // Each branch casts element_ to the class its case implies; with case 0 none of them
            // run and only the version is counted.
            if (this.elementCase_ == 2)
                i = i + CodedOutputByteBufferNano.computeMessageSize(2, (QMessage) element_);
            if (this.elementCase_ == 3)
                i = i + CodedOutputByteBufferNano.computeMessageSize(3, (QMessageResponse) element_);
            if (this.elementCase_ == 4)
                i = i + CodedOutputByteBufferNano.computeMessageSize(4, (QAuth) element_);
            if (this.elementCase_ == 5)
                i = i + CodedOutputByteBufferNano.computeMessageSize(5, (QAuthResponse) element_);
            if (this.elementCase_ == 6)
                i = i + CodedOutputByteBufferNano.computeMessageSize(6, (QPing) element_);
            if (this.elementCase_ == 7)
                i = i + CodedOutputByteBufferNano.computeMessageSize(7, (QPong) element_);
            if (this.elementCase_ == 8)
                i = i + CodedOutputByteBufferNano.computeMessageSize(8, (QCommand) element_);
            if (this.elementCase_ == 9)
                i = i + CodedOutputByteBufferNano.computeMessageSize(9, (QCommandResponse) element_);
            if (this.elementCase_ == 10)
                i = i + CodedOutputByteBufferNano.computeMessageSize(10, (QError) element_);
            if (this.elementCase_ == 11)
                i = i + CodedOutputByteBufferNano.computeMessageSize(11, (QLogout) element_);
            if (this.elementCase_ == 12)
                i = i + CodedOutputByteBufferNano.computeMessageSize(12, (QLogoutResponse) element_);
            if (this.elementCase_ == 13)
                i = i + CodedOutputByteBufferNano.computeMessageSize(13, (QNotice) element_);
            if (this.elementCase_ == 14)
                i = i + CodedOutputByteBufferNano.computeMessageSize(14, (QNoticeResponse) element_);
            if (this.elementCase_ == 15)
                i = i + CodedOutputByteBufferNano.computeMessageSize(15, (QNegotiation) element_);
            // Fields 16 to 18 have two-byte tags, so a field-16 payload costs one more tag byte
            // than the same payload would in field 15.
            if (this.elementCase_ == 16)
                i = i + CodedOutputByteBufferNano.computeMessageSize(16, (QNegotiationResponse) element_);
            if (this.elementCase_ == 17)
                i = i + CodedOutputByteBufferNano.computeMessageSize(17, (QSignal) element_);
            if (this.elementCase_ == 18)
                i = i + CodedOutputByteBufferNano.computeMessageSize(18, (QSignalResponse) element_);

            return i;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!(this.version.equals(""))) {
                output.writeString(1, this.version);
            }
            if (this.elementCase_ == 2)
                output.writeMessage(2, (QMessage) element_);
            if (this.elementCase_ == 3)
                output.writeMessage(3, (QMessageResponse) element_);
            if (this.elementCase_ == 4)
                output.writeMessage(4, (QAuth) element_);
            if (this.elementCase_ == 5)
                output.writeMessage(5, (QAuthResponse) element_);
            if (this.elementCase_ == 6)
                output.writeMessage(6, (QPing) element_);
            if (this.elementCase_ == 7)
                output.writeMessage(7, (QPong) element_);
            if (this.elementCase_ == 8)
                output.writeMessage(8, (QCommand) element_);
            if (this.elementCase_ == 9)
                output.writeMessage(9, (QCommandResponse) element_);
            if (this.elementCase_ == 10)
                output.writeMessage(10, (QError) element_);
            if (this.elementCase_ == 11)
                output.writeMessage(11, (QLogout) element_);
            if (this.elementCase_ == 12)
                output.writeMessage(12, (QLogoutResponse) element_);
            if (this.elementCase_ == 13)
                output.writeMessage(13, (QNotice) element_);
            if (this.elementCase_ == 14)
                output.writeMessage(14, (QNoticeResponse) element_);
            if (this.elementCase_ == 15)
                output.writeMessage(15, (QNegotiation) element_);
            if (this.elementCase_ == 16)
                output.writeMessage(16, (QNegotiationResponse) element_);
            if (this.elementCase_ == 17)
                output.writeMessage(17, (QSignal) element_);
            if (this.elementCase_ == 18)
                output.writeMessage(18, (QSignalResponse) element_);

        }

        @Override
        public QYOneMessage mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.version = input.readString();
                        break;
                    case 18:
                        // When the case is already 2, the existing QMessage, possibly one handed
                        // to setMsg, is reused and changed by the read.
                        if (this.elementCase_ != 2)
                            this.element_ = new QMessage();
                        // readMessage reads the length prefix and limits the nested mergeFrom to
                        // that many bytes, so the nested readTag returns 0 at the payload's end.
                        input.readMessage((QMessage) this.element_);
                        this.elementCase_ = 2;
                        break;
                    case 26:
                        if (this.elementCase_ != 3)
                            this.element_ = new QMessageResponse();
                        input.readMessage((QMessageResponse) this.element_);
                        this.elementCase_ = 3;
                        break;
                    case 34:
                        if (this.elementCase_ != 4)
                            this.element_ = new QAuth();
                        input.readMessage((QAuth) this.element_);
                        this.elementCase_ = 4;
                        break;
                    case 42:
                        if (this.elementCase_ != 5)
                            this.element_ = new QAuthResponse();
                        input.readMessage((QAuthResponse) this.element_);
                        this.elementCase_ = 5;
                        break;
                    case 50:
                        if (this.elementCase_ != 6)
                            this.element_ = new QPing();
                        input.readMessage((QPing) this.element_);
                        this.elementCase_ = 6;
                        break;
                    case 58:
                        if (this.elementCase_ != 7)
                            this.element_ = new QPong();
                        input.readMessage((QPong) this.element_);
                        this.elementCase_ = 7;
                        break;
                    case 66:
                        if (this.elementCase_ != 8)
                            this.element_ = new QCommand();
                        input.readMessage((QCommand) this.element_);
                        this.elementCase_ = 8;
                        break;
                    case 74:
                        if (this.elementCase_ != 9)
                            this.element_ = new QCommandResponse();
                        input.readMessage((QCommandResponse) this.element_);
                        this.elementCase_ = 9;
                        break;
                    case 82:
                        if (this.elementCase_ != 10)
                            this.element_ = new QError();
                        input.readMessage((QError) this.element_);
                        this.elementCase_ = 10;
                        break;
                    case 90:
                        if (this.elementCase_ != 11)
                            this.element_ = new QLogout();
                        input.readMessage((QLogout) this.element_);
                        this.elementCase_ = 11;
                        break;
                    case 98:
                        if (this.elementCase_ != 12)
                            this.element_ = new QLogoutResponse();
                        input.readMessage((QLogoutResponse) this.element_);
                        this.elementCase_ = 12;
                        break;
                    case 106:
                        if (this.elementCase_ != 13)
                            this.element_ = new QNotice();
                        input.readMessage((QNotice) this.element_);
                        this.elementCase_ = 13;
                        break;
                    case 114:
                        if (this.elementCase_ != 14)
                            this.element_ = new QNoticeResponse();
                        input.readMessage((QNoticeResponse) this.element_);
                        this.elementCase_ = 14;
                        break;
                    case 122:
                        if (this.elementCase_ != 15)
                            this.element_ = new QNegotiation();
                        input.readMessage((QNegotiation) this.element_);
                        this.elementCase_ = 15;
                        break;
                    // 130 is (16 << 3) | 2; fields 16 to 18 use tags 130, 138 and 146, which span
                    // two bytes on the wire but arrive here as plain ints.
                    case 130:
                        if (this.elementCase_ != 16)
                            this.element_ = new QNegotiationResponse();
                        input.readMessage((QNegotiationResponse) this.element_);
                        this.elementCase_ = 16;
                        break;
                    case 138:
                        if (this.elementCase_ != 17)
                            this.element_ = new QSignal();
                        input.readMessage((QSignal) this.element_);
                        this.elementCase_ = 17;
                        break;
                    case 146:
                        if (this.elementCase_ != 18)
                            this.element_ = new QSignalResponse();
                        input.readMessage((QSignalResponse) this.element_);
                        this.elementCase_ = 18;
                        break;
                    // Unknown fields, including payload numbers above 18, are skipped and leave
                    // the current payload untouched.
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }

        }

        /**
         * Parses one whole frame from an array; the frame is expected to hold nothing but this
         * message.
         */
        public static QYOneMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QYOneMessage) MessageNano.mergeFrom(new QYOneMessage(), data, 0, data.length);
        }

        public static QYOneMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QYOneMessage().mergeFrom(input);
        }
    }

    /**
     * Options attached to a QMessage as field 9: an at string, a hint text and two flags.
     */
    public static final class QMessageHint extends MessageNano {
        public static volatile QMessageHint[] _emptyArray;
        public String at;
        public String hint;
        /**
         * Defaults to true rather than false; see clear().
         */
        public boolean pushswitch;
        public boolean atAll;

        public static QMessageHint[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QMessageHint[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QMessageHint() {
            clear();
        }

        /**
         * pushswitch starts true, so a hint with no field 3 on the wire reads back as true.
         */
        public QMessageHint clear() {
            this.at = "";
            this.hint = "";
            this.pushswitch = true;
            this.atAll = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A default hint serializes to zero bytes; setting pushswitch false adds 1 tag byte + 1
         * value byte = 2.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.at.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.at);
            }
            if (!(this.hint.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.hint);
            }
            // Only false is counted, mirroring the true default from clear().
            if (this.pushswitch != true) {
                i = i + CodedOutputByteBufferNano.computeBoolSize(3, this.pushswitch);
            }
            if (this.atAll != false) {
                i = i + CodedOutputByteBufferNano.computeBoolSize(4, this.atAll);
            }
            return i;
        }

        /**
         * Same conditions as the size pass: empty strings, pushswitch true and atAll false are all
         * left off.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.at.equals(""))) {
                output.writeString(1, this.at);
            }
            if (!(this.hint.equals(""))) {
                output.writeString(2, this.hint);

            }
            if (this.pushswitch != true) {
                output.writeBool(3, this.pushswitch);
            }
            if (this.atAll != false) {
                output.writeBool(4, this.atAll);
            }

        }

        /**
         * Tags 10, 18, 24 and 32 map to fields 1 to 4; booleans are read as varints.
         */
        public QMessageHint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.at = input.readString();
                        break;
                    case 18:
                        this.hint = input.readString();
                        break;
                    case 24:
                        this.pushswitch = input.readBool();
                        break;
                    case 32:
                        this.atAll = input.readBool();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare hint.
         */
        public static QMessageHint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QMessageHint) MessageNano.mergeFrom(new QMessageHint(), data, 0, data.length);
        }

        public static QMessageHint parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QMessageHint().mergeFrom(input);
        }
    }

    /**
     * Attached to a QMessage as field 14, holding a messageId, a store id, a status and three
     * counters plus a group id.
     */
    public static final class QMessageReceipt extends MessageNano {
        public static volatile QMessageReceipt[] _emptyArray;
        public String messageId;
        public long storeId;
        public int messageStatus;
        public int sendTotal;
        public int readTotal;
        public int total;
        public long gid;

        /**
         * Accepted messageStatus values; mergeFrom ignores anything outside 0 to 2.
         */
        public static interface QMessageStatus {
            public static final int NORMAL = 0;
            public static final int SENDED = 1;
            public static final int READED = 2;
        }

        public static QMessageReceipt[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QMessageReceipt[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QMessageReceipt() {
            clear();
        }

        /**
         * Every numeric field resets to 0, its omitted default.
         */
        public QMessageReceipt clear() {
            this.messageId = "";
            this.storeId = 0;
            this.messageStatus = 0;
            this.sendTotal = 0;
            this.readTotal = 0;
            this.total = 0;
            this.gid = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Up to seven fields; a receipt with only readTotal 3 set costs 1 + 1 = 2 bytes.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.messageId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.messageId);
            }
            if (this.storeId != 0) {
                i = i + CodedOutputByteBufferNano.computeInt64Size(2, this.storeId);
            }
            if (messageStatus != 0) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(3, this.messageStatus);
            }
            if (sendTotal != 0) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(4, this.sendTotal);
            }
            if (readTotal != 0) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(5, this.readTotal);
            }
            if (total != 0) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(6, this.total);
            }
            if (gid != 0) {
                i = i + CodedOutputByteBufferNano.computeInt64Size(7, this.gid);
            }
            return i;
        }

        /**
         * Writes fields 1 to 7 in order with the same non-zero and non-empty checks.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.messageId.equals(""))) {
                output.writeString(1, this.messageId);
            }
            if (this.storeId != 0) {
                output.writeInt64(2, this.storeId);
            }
            if (messageStatus != 0) {
                output.writeInt32(3, this.messageStatus);
            }
            if (sendTotal != 0) {
                output.writeInt32(4, this.sendTotal);
            }
            if (readTotal != 0) {
                output.writeInt32(5, this.readTotal);
            }
            if (total != 0) {
                output.writeInt32(6, this.total);
            }
            if (gid != 0) {
                output.writeInt64(7, this.gid);
            }
        }

        /**
         * Tags 10 to 56 map to fields 1 to 7; only messageStatus is validated.
         */
        public QMessageReceipt mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.messageId = input.readString();
                        break;
                    case 16:
                        this.storeId = input.readInt64();
                        break;
                    case 24:
                        // A status outside 0 to 2 leaves messageStatus at its previous value.
                        int value = input.readInt32();
                        switch (value) {
                            case QMessageStatus.NORMAL:
                            case QMessageStatus.SENDED:
                            case QMessageStatus.READED:
                                this.messageStatus = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 32:
                        // The counters are stored exactly as read, with no check that readTotal
                        // stays within total.
                        this.sendTotal = input.readInt32();
                        break;
                    case 40:
                        this.readTotal = input.readInt32();
                        break;
                    case 48:
                        this.total = input.readInt32();
                        break;
                    case 56:
                        this.gid = input.readInt64();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare receipt.
         */
        public static QMessageReceipt parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QMessageReceipt) MessageNano.mergeFrom(new QMessageReceipt(), data, 0, data.length);
        }

        public static QMessageReceipt parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QMessageReceipt().mergeFrom(input);
        }
    }

    /**
     * Attached to a QMessage as field 15 with a single int32 requestType.
     */
    public static final class QMessageRequest extends MessageNano {
        public static volatile QMessageRequest[] _emptyArray;
        public int requestType;

        public static QMessageRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QMessageRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QMessageRequest() {
            clear();
        }

        /**
         * requestType 0 is the omitted default, so a cleared request serializes to zero bytes.
         */
        public QMessageRequest clear() {
            this.requestType = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * One field at most: a tag byte plus the int32 varint when non-zero.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (this.requestType != 0) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(1, this.requestType);
            }
            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.requestType != 0) {
                output.writeInt32(1, this.requestType);
            }
        }

        /**
         * Only tag 8 is recognized, and requestType is stored without validation.
         */
        public QMessageRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.requestType = input.readInt32();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare request.
         */
        public static QMessageRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QMessageRequest) MessageNano.mergeFrom(new QMessageRequest(), data, 0, data.length);
        }

        public static QMessageRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QMessageRequest().mergeFrom(input);
        }
    }

    /**
     * Attached to QAuth as field 11 with a qypid string and two uint64 values, ip and ts.
     */
    public static final class QAuthExt extends MessageNano {
        public static volatile QAuthExt[] _emptyArray;
        public String qypid;
        public long ip;
        public long ts;

        public static QAuthExt[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QAuthExt[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QAuthExt() {
            clear();
        }

        /**
         * Both numbers reset to 0, their omitted default.
         */
        public QAuthExt clear() {
            this.qypid = "";
            this.ip = 0;
            this.ts = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Up to three fields; ts 1000 alone costs 1 tag byte + 2 varint bytes = 3.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.qypid.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.qypid);
            }
            if (this.ip != 0) {
                i = i + CodedOutputByteBufferNano.computeUInt64Size(2, this.ip);
            }
            if (this.ts != 0) {
                i = i + CodedOutputByteBufferNano.computeUInt64Size(3, this.ts);
            }
            return i;
        }

        /**
         * ip and ts are written as uint64, read back with readUInt64 under tags 16 and 24.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.qypid.equals(""))) {
                output.writeString(1, this.qypid);
            }
            if (this.ip != 0) {
                output.writeUInt64(2, this.ip);
            }
            if (this.ts != 0) {
                output.writeUInt64(3, this.ts);
            }
        }

        /**
         * Tags 10, 16 and 24 map to fields 1 to 3.
         */
        public QAuthExt mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.qypid = input.readString();
                        break;
                    case 16:
                        this.ip = input.readUInt64();
                        break;
                    case 24:
                        this.ts = input.readUInt64();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare extension.
         */
        public static QAuthExt parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QAuthExt) MessageNano.mergeFrom(new QAuthExt(), data, 0, data.length);
        }

        public static QAuthExt parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QAuthExt().mergeFrom(input);
        }
    }

    /**
     * Attached to QAuth as field 5 with seven strings describing the client device.
     */
    public static final class QDevice extends MessageNano {
        public static volatile QDevice[] _emptyArray;
        public String deviceId;
        public String deviceModel;
        public String platform;
        public String os;
        public String pushToken;
        public String pushDevice;
        public String deviceName;

        public static QDevice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QDevice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QDevice() {
            clear();
        }

        /**
         * All seven strings reset to empty, so a cleared device serializes to zero bytes.
         */
        public QDevice clear() {
            this.deviceId = "";
            this.deviceModel = "";
            this.platform = "";
            this.os = "";
            this.pushToken = "";
            this.pushDevice = "";
            this.deviceName = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-empty string adds tag, length and bytes; os "11" alone gives 1 + 1 + 2 = 4.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.deviceId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
            }
            if (!(this.deviceModel.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.deviceModel);
            }
            if (!(this.platform.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(3, this.platform);
            }
            if (!(this.os.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(4, this.os);
            }
            if (!(this.pushToken.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(5, this.pushToken);
            }
            if (!(this.pushDevice.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(6, this.pushDevice);
            }
            if (!(this.deviceName.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(7, this.deviceName);
            }
            return i;
        }

        /**
         * Writes fields 1 to 7 in order with the same empty-string checks.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.deviceId.equals(""))) {
                output.writeString(1, this.deviceId);
            }
            if (!(this.deviceModel.equals(""))) {
                output.writeString(2, this.deviceModel);
            }
            if (!(this.platform.equals(""))) {
                output.writeString(3, this.platform);
            }
            if (!(this.os.equals(""))) {
                output.writeString(4, this.os);
            }
            if (!(this.pushToken.equals(""))) {
                output.writeString(5, this.pushToken);
            }
            if (!(this.pushDevice.equals(""))) {
                output.writeString(6, this.pushDevice);
            }
            if (!(this.deviceName.equals(""))) {
                output.writeString(7, this.deviceName);
            }
        }

        /**
         * Tags 10 to 58 map to fields 1 to 7, all length-delimited strings.
         */
        public QDevice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.deviceId = input.readString();
                        break;
                    case 18:
                        this.deviceModel = input.readString();
                        break;
                    case 26:
                        this.platform = input.readString();
                        break;
                    case 34:
                        this.os = input.readString();
                        break;
                    case 42:
                        this.pushToken = input.readString();
                        break;
                    case 50:
                        this.pushDevice = input.readString();
                        break;
                    case 58:
                        this.deviceName = input.readString();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare device description.
         */
        public static QDevice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QDevice) MessageNano.mergeFrom(new QDevice(), data, 0, data.length);
        }

        public static QDevice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QDevice().mergeFrom(input);
        }
    }

    /**
     * Three-string identifier of user, domain and resource; QMessage, QNotice and QCommand use it
     * for from and to, and QSignal for uid.
     */
    public static final class QUID extends MessageNano {
        public static volatile QUID[] _emptyArray;
        public String user;
        public String domain;
        public String resource;

        public static QUID[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QUID[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QUID() {
            clear();
        }


        /**
         * All three strings reset to empty, the state that costs zero bytes.
         */
        public QUID clear() {
            this.user = "";
            this.domain = "";
            this.resource = "";
            this.cachedSize = -1;
            return this;
        }


        /**
         * A uid with user "7" and domain "d" costs (1+1+1) + (1+1+1) = 6 bytes.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.user.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.user);
            }
            if (!(this.domain.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, this.domain);
            }
            if (!(this.resource.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(3, this.resource);
            }
            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.user.equals(""))) {
                output.writeString(1, this.user);
            }
            if (!(this.domain.equals(""))) {
                output.writeString(2, this.domain);

            }
            if (!(this.resource.equals(""))) {
                output.writeString(3, this.resource);
            }
        }

        /**
         * Tags 10, 18 and 26 map to fields 1 to 3.
         */
        public QUID mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.user = input.readString();
                        break;
                    case 18:
                        this.domain = input.readString();
                        break;
                    case 26:
                        this.resource = input.readString();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare identifier.
         */
        public static QUID parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QUID) MessageNano.mergeFrom(new QUID(), data, 0, data.length);
        }

        public static QUID parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QUID().mergeFrom(input);
        }
    }

    /**
     * Payload carried in envelope field 16 with an mId and a needTLS flag.
     */
    public static final class QNegotiationResponse extends MessageNano {
        public static volatile QNegotiationResponse[] _emptyArray;
        public String mId;
        public boolean needTLS;

        public static QNegotiationResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QNegotiationResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QNegotiationResponse() {
            clear();
        }

        /**
         * needTLS defaults to false, the value left off the wire.
         */
        public QNegotiationResponse clear() {
            this.mId = "";
            this.needTLS = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            if (this.needTLS != false) {
                i = i + CodedOutputByteBufferNano.computeBoolSize(2, this.needTLS);
            }
            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
            if (this.needTLS != false) {
                output.writeBool(2, this.needTLS);
            }
        }

        @Override
        public QNegotiationResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();
                        break;
                    case 16:
                        this.needTLS = input.readBool();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare negotiation response.
         */
        public static QNegotiationResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QNegotiationResponse) MessageNano.mergeFrom(new QNegotiationResponse(), data, 0, data.length);
        }

        public static QNegotiationResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QNegotiationResponse().mergeFrom(input);
        }
    }

    /**
     * Payload carried in envelope field 15 with an mId and a supportTLS flag, the same layout as
     * QNegotiationResponse.
     */
    public static final class QNegotiation extends MessageNano {
        public static volatile QNegotiation[] _emptyArray;
        public String mId;
        public boolean supportTLS;

        public static QNegotiation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QNegotiation[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QNegotiation() {
            clear();
        }

        /**
         * supportTLS defaults to false, which is omitted on write.
         */
        public QNegotiation clear() {
            this.mId = "";
            this.supportTLS = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            if (this.supportTLS != false) {
                i = i + CodedOutputByteBufferNano.computeBoolSize(2, this.supportTLS);
            }
            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
            if (this.supportTLS != false) {
                output.writeBool(2, this.supportTLS);
            }
        }

        @Override
        public QNegotiation mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();
                        break;
                    case 16:
                        this.supportTLS = input.readBool();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare negotiation message.
         */
        public static QNegotiation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QNegotiation) MessageNano.mergeFrom(new QNegotiation(), data, 0, data.length);
        }

        public static QNegotiation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QNegotiation().mergeFrom(input);
        }


    }

    /**
     * Payload carried in envelope field 17 with ids, domain, business, an enum type, content,
     * three int64 values, a repeated devices list in field 10 and a QUID in field 11.
     */
    public static final class QSignal extends MessageNano {
        public static volatile QSignal[] _emptyArray;

        public String mId;
        public String messageId;
        public String domain;
        public String business;
        public String content;
        public long storeId;
        public long createTime;
        public long ttl;
        public int type;
        public QUID uid;
        /**
         * Repeated string field 10; null entries are skipped by both size and write, and clear()
         * sets it to the shared empty array rather than null.
         */
        public String[] devices;

        /**
         * Accepted type values; mergeFrom discards any other number, including 0.
         */
        public static interface QSignalType {
            public static final int DEFAULT = 1;
            public static final int MESSAGE = 2;
            public static final int COMMAND = 3;
        }


        public static QSignal[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QSignal[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QSignal() {
            clear();
        }

        /**
         * type starts at DEFAULT (1), so a signal without field 5 on the wire reads back as
         * DEFAULT.
         */
        public QSignal clear() {
            this.mId = "";
            this.messageId = "";
            this.domain = "";
            this.business = "";
            this.type = QSignalType.DEFAULT;
            this.content = "";
            this.storeId = 0;
            this.createTime = 0;
            this.ttl = 0;
            this.devices = WireFormatNano.EMPTY_STRING_ARRAY;
            this.uid = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds scalar fields, then the devices list, then uid; the list is counted entry by entry
         * because each entry carries its own tag.
         */
        public int computeSerializedSize() {
            int i = 0;

            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, mId);
            }
            if (!(this.messageId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, messageId);
            }
            if (!(this.domain.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(3, domain);
            }
            if (!(this.business.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(4, business);
            }
            // Compares against DEFAULT rather than 0, matching the default in clear().
            if (this.type != QSignalType.DEFAULT) {
                i = i + CodedOutputByteBufferNano.computeInt32Size(5, type);
            }
            if (!(this.content.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(6, content);
            }
            if (this.storeId != 0) {
                i = i + CodedOutputByteBufferNano.computeInt64Size(7, storeId);
            }
            if (this.createTime != 0) {
                i = i + CodedOutputByteBufferNano.computeInt64Size(8, createTime);
            }
            if (this.ttl != 0) {
                i = i + CodedOutputByteBufferNano.computeInt64Size(9, ttl);
            }

            // Each non-null entry costs its length-prefixed bytes plus one tag byte; {"a", null,
            // "bc"} adds (1+1) + (1+2) + 2 = 7.
            if (this.devices != null && this.devices.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                String value;
                for (int i2 = 0; i2 < this.devices.length; i2++) {
                    value = this.devices[i2];
                    if (value != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
                    }
                }
                i = i + dataSize;
                // The factor 1 is the size of field 10's tag, 82, which fits in one byte.
                i = i + 1 * dataCount;

            }

            if (this.uid != null) {
                i = i + CodedOutputByteBufferNano.computeMessageSize(11, this.uid);
            }
            return i;
        }

        /**
         * Writes scalar fields 1 to 9, then each non-null device as its own field 10, then uid as
         * field 11.
         */
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, mId);
            }
            if (!(this.messageId.equals(""))) {
                output.writeString(2, messageId);
            }
            if (!(this.domain.equals(""))) {
                output.writeString(3, domain);
            }
            if (!(this.business.equals(""))) {
                output.writeString(4, business);
            }
            if (this.type != QSignalType.DEFAULT) {
                output.writeInt32(5, type);
            }
            if (!(this.content.equals(""))) {
                output.writeString(6, content);
            }
            if (this.storeId != 0) {
                output.writeInt64(7, storeId);
            }
            if (this.createTime != 0) {
                output.writeInt64(8, createTime);
            }
            if (this.ttl != 0) {
                output.writeInt64(9, ttl);
            }
            if (this.devices != null && this.devices.length > 0) {

                // Writes one tagged string per non-null entry, preserving array order; null slots
                // leave no gap on the wire.
                for (int i = 0; i < this.devices.length; i++) {
                    String device = this.devices[i];
                    if (device != null) {
                        output.writeString(10, device);

                    }
                }
            }
            if(uid != null) {
                output.writeMessage(11, this.uid);

            }
        }

        /**
         * Tags 10 to 90 map to fields 1 to 11; the devices list arrives as a run of tag-82 fields.
         */
        public QSignal mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();
                        break;
                    case 18:
                        this.messageId = input.readString();
                        break;
                    case 26:
                        this.domain = input.readString();
                        break;
                    case 34:
                        this.business = input.readString();
                        break;
                    case 40:
                        // Accepts 1 to 3; an unknown type keeps the previous value.
                        int value = input.readInt32();
                        switch (value) {
                            case QSignalType.DEFAULT:
                            case QSignalType.MESSAGE:
                            case QSignalType.COMMAND:
                                this.type = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 50:
                        this.content = input.readString();
                        break;
                    case 56:
                        this.storeId = input.readInt64();
                        break;
                    case 64:
                        this.createTime = input.readInt64();
                        break;
                    case 72:
                        this.ttl = input.readInt64();
                        break;
                    case 82:
                        // getRepeatedFieldArrayLength counts this run of consecutive tag-82 fields
                        // and rewinds, so the array is sized once; new entries are appended after
                        // any existing devices.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = devices == null ? 0 : devices.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(devices, 0, newArray, 0, i);
                        }
                        // Reads every incoming entry but the last and consumes the tag in front of
                        // the next one; 2 existing plus 3 incoming gives a 5-slot array with slots
                        // 2 and 3 filled here.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // The last entry is read without consuming a following tag, so the outer
                        // loop's readTag sees whatever field comes next.
                        newArray[i] = input.readString();
                        this.devices = newArray;
                        break;
                    case 90:
                        // Creates uid on first sight and merges any later field 11 into it.
                        if(this.uid == null) {
                            this.uid = new QUID();
                        }
                        input.readMessage(this.uid);
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare signal.
         */
        public static QSignal parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QSignal) MessageNano.mergeFrom(new QSignal(), data, 0, data.length);
        }

        public static QSignal parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QSignal().mergeFrom(input);
        }
    }

    /**
     * Payload carried in envelope field 18 with an mId, a messageId and an int64 ackId.
     */
    public static final class QSignalResponse extends MessageNano {
        public static volatile QSignalResponse[] _emptyArray;

        public String mId;
        public String messageId;
        public long ackId;

        public static QSignalResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QSignalResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QSignalResponse() {
            clear();
        }

        /**
         * ackId resets to 0, the omitted default.
         */
        public QSignalResponse clear() {
            this.mId = "";
            this.messageId = "";
            this.ackId = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Up to three fields; ackId 1 alone costs 1 + 1 = 2 bytes.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, mId);
            }
            if (!(this.messageId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(2, messageId);
            }
            if (this.ackId != 0) {
                i = i + CodedOutputByteBufferNano.computeInt64Size(3, ackId);
            }

            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, mId);
            }
            if (!(this.messageId.equals(""))) {
                output.writeString(2, messageId);
            }
            if (this.ackId != 0) {
                output.writeInt64(3, ackId);
            }
        }

        /**
         * Tags 10, 18 and 24 map to fields 1 to 3.
         */
        public QSignalResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();
                        break;
                    case 18:
                        this.messageId = input.readString();
                        break;
                    case 24:
                        this.ackId = input.readInt64();
                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare signal response.
         */
        public static QSignalResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QSignalResponse) MessageNano.mergeFrom(new QSignalResponse(), data, 0, data.length);
        }

        public static QSignalResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QSignalResponse().mergeFrom(input);
        }
    }

    /**
     * Payload carried in envelope field 7 holding only an mId string.
     */
    public static final class QPong extends MessageNano {
        public static volatile QPong[] _emptyArray;
        public String mId;

        public static QPong[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QPong[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QPong() {
            clear();
        }

        public QPong clear() {
            this.mId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * An empty mId gives size 0, so the enclosing envelope writes only a tag and a zero length
         * for it.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
        }

        /**
         * Recognizes tag 10 only; any other field is skipped.
         */
        public QPong mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();

                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare pong.
         */
        public static QPong parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QPong) MessageNano.mergeFrom(new QPong(), data, 0, data.length);
        }

        public static QPong parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QPong().mergeFrom(input);
        }

    }


    /**
     * Payload carried in envelope field 6 holding only an mId string, the same layout as QPong.
     */
    public static final class QPing extends MessageNano {
        public static volatile QPing[] _emptyArray;
        public String mId;


        public static QPing[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QPing[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QPing() {
            clear();
        }


        public QPing clear() {
            this.mId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * mId "p1" gives 1 + 1 + 2 = 4 bytes; with an empty mId the message costs nothing beyond
         * its envelope tag and length.
         */
        public int computeSerializedSize() {
            int i = 0;
            if (!(this.mId.equals(""))) {
                i = i + CodedOutputByteBufferNano.computeStringSize(1, this.mId);
            }
            return i;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!(this.mId.equals(""))) {
                output.writeString(1, this.mId);
            }
        }

        /**
         * Recognizes tag 10 only; the loop ends at tag 0 or an end-group tag.
         */
        public QPing mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mId = input.readString();

                        break;
                    default:
                        if (!(WireFormatNano.parseUnknownField(input, tag))) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a bare ping.
         */
        public static QPing parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (QPing) MessageNano.mergeFrom(new QPing(), data, 0, data.length);
        }

        public static QPing parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QPing().mergeFrom(input);
        }

    }
}
