/*
 * Converts between the SDK's entity objects (messages, notices, commands, signals, errors, login
 * data) and the nano protobuf packets, in both directions. Each outgoing builder stamps its packet
 * with a fresh mId from nextId. Builders that carry users resolve them through toQUID, which
 * throws until HCSDK has a config. Incoming converters read users back through userOf, which
 * yields "" for an absent id. toQYOneMessage then wraps any built packet in the version "2"
 * envelope, chosen by the packet's runtime class.
 */
package im.protocol;

import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.BaseSignal;
import com.iqiyi.hcim.entity.ConflictError;
import com.iqiyi.hcim.entity.DeleteCommand;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.entity.KickoffCommand;
import com.iqiyi.hcim.entity.NoGroupError;
import com.iqiyi.hcim.entity.NotInGroupError;
import com.iqiyi.hcim.entity.OfflineNotice;
import com.iqiyi.hcim.entity.OnlineNotice;
import com.iqiyi.hcim.entity.QueryCommand;
import com.iqiyi.hcim.entity.ReceiptMessage;
import com.iqiyi.hcim.entity.RevokeCommand;
import com.iqiyi.hcim.entity.SpeakingNotice;
import com.iqiyi.hcim.entity.TypingNotice;
import com.iqiyi.hcim.entity.UploadCommand;
import com.iqiyi.hcim.manager.BizManager;
import com.iqiyi.hcim.proto.nano.ProtoPackets;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.NumUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtoPacketConverter {
	/**
	 * Shared id state for nextId: one prefix per class load and a counter that starts at zero and
	 * only grows.
	 */
	static public String idPrefix;
	static public long idCounter;

	static {
		// Runs once when the class loads, so every id in one process shares this prefix, e.g.
		// "xxxxx-0", "xxxxx-1" and so on.
		idPrefix = HCTools.randomString(5) + "-";
		idCounter = 0;
	}

	/**
	 * Types 2 and 3 parse errorInfo into group errors, and type 4 yields a ConflictError that
	 * ignores errorInfo. Type 1 and any unlisted type fall back to a plain BaseError carrying
	 * errorInfo.
	 */
	static public BaseError toBaseError(ProtoPackets.QError qerror) {
		int type = qerror.type;
		BaseError error;
		switch (type) {
			case 1:
			default:
				error = new BaseError().setErrorInfo(qerror.errorInfo);
				break;
			case 2:
				error = NotInGroupError.parse(qerror.errorInfo);
				break;
			case 3:
				error = NoGroupError.parse(qerror.errorInfo);
				break;
			case 4:
				error = new ConflictError();
				break;
		}
		return error;
	}

	/**
	 * A packet with msgReceipt becomes a ReceiptMessage; any other packet becomes a BaseMessage
	 * with a typed body. Both branches read msg.msgTypeInfo, so the packet must carry it even for
	 * receipts.
	 */
	static public BaseMessage toBaseMessage(ProtoPackets.QMessage msg, String groupTo) {
		BaseMessage mes;
		if (msg.msgReceipt == null) {
			// Not a receipt message
			mes = new BaseMessage(msg.bodyContent);

			ProtoPackets.QMessageTypeInfo typeInfo = msg.msgTypeInfo;
			BaseMessage.Type type;
			// Numeric codes mirror the mapping in toQMessage; any code outside 1 to 14 becomes
			// UNKNOWN.
			switch (typeInfo.messageType) {
				case 1:
					type = BaseMessage.Type.CUSTOM;
					break;
				case 2:
					type = BaseMessage.Type.TEXT;
					break;
				case 3:
					type = BaseMessage.Type.VIDEO;
					break;
				case 4:
					type = BaseMessage.Type.AUDIO;
					break;
				case 5:
					type = BaseMessage.Type.IMAGE;
					break;
				case 6:
					type = BaseMessage.Type.FILE;
					break;
				case 7:
					type = BaseMessage.Type.VCARD;
					break;
				case 8:
					type = BaseMessage.Type.MIX;
					break;
				case 9:
					type = BaseMessage.Type.WEBCAM;
					break;
				case 10:
					type = BaseMessage.Type.GIF;
					break;
				case 11:
					type = BaseMessage.Type.RECEIPT;
					break;
				case 12:
					type = BaseMessage.Type.ALERT;
					break;
				case 13:
					type = BaseMessage.Type.SIGHT;
					break;
				case 14:
					type = BaseMessage.Type.REDBAG;
					break;
				default:
					type = BaseMessage.Type.UNKNOWN;
					break;
			}

			// Maybe the type is a custom type.
			type.setCustomType(typeInfo.typeName);

			mes.setType(type);

			// The group id is set only for a positive gid; 0 means a one-to-one message. groupTo,
			// when given, becomes the recipient instead of msg.to.
			if (msg.gid > 0L) {
				mes.setGroupId(String.valueOf(msg.gid));
				if (groupTo != null) {
					mes.setTo(groupTo);
				}
			}

			if (msg.msgRequest != null) {
				mes.setRequestType(msg.msgRequest.requestType);
			}

			if (msg.msgHint != null) {
				mes.setHint(msg.msgHint.hint);
				// The push switch is always reported as on
				mes.setPushSwitch("on");
				// Splits the comma-joined mention list that toQMessage builds, e.g. "a,b" gives
				// [a, b].
				if (hasText(msg.msgHint.at)) {
					mes.setAtList(Arrays.asList(msg.msgHint.at.split(",")));
				}
			}
		} else {
			mes = new ReceiptMessage(msg.msgReceipt.messageStatus, msg.msgReceipt.messageId, msg.msgReceipt.storeId);
			((ReceiptMessage) mes).setTotal(msg.msgReceipt.total);
			((ReceiptMessage) mes).setSendTotal(msg.msgReceipt.sendTotal);
			((ReceiptMessage) mes).setReadTotal(msg.msgReceipt.readTotal);

			if (msg.msgReceipt.gid > 0) {
				((ReceiptMessage) mes).setReceiptGroupId(String.valueOf(msg.msgReceipt.gid));
			}
		}

		// Fills the recipient from msg.to only when the group branch has not already set one, so a
		// supplied groupTo wins.
		if (!hasText(mes.getTo())) {
			mes.setTo(userOf(msg.to));
		}

		mes.setMessageId(msg.messageId);
		mes.setEncryptType(msg.encType);

		mes.setFrom(userOf(msg.from));

		mes.setStoreId(msg.storeId);

		mes.setDate(msg.createTime);

		// Only code 1 is private; 0 and any other value read as PUBLIC.
		mes.setPrivacyType(msg.msgTypeInfo.privacyType == 1 ? BaseMessage.PrivacyType.PRIVATE : BaseMessage.PrivacyType.PUBLIC);

		BaseMessage.SessionType ss;
		// Code 1 is groupchat and 2 is sync; 0 and any unknown code fall back to chat, mirroring
		// toQMessageResponse.
		switch (msg.sessionType) {
			case 0:
			default:
				ss = BaseMessage.SessionType.chat;
				break;
			case 1:
				ss = BaseMessage.SessionType.groupchat;
				break;
			case 2:
				ss = BaseMessage.SessionType.sync;
				break;
		}
		mes.setSessionType(ss);

		mes.setBusiness(msg.businessType);

		mes.setCategory(msg.category);

		return mes;
	}

	/**
	 * Any exception inside, for example invalid JSON content for online or offline notices, is
	 * logged and not rethrown. The result is then null, or partly filled if a later setter failed,
	 * so callers must handle null.
	 */
	static public BaseNotice toBaseNotice(ProtoPackets.QNotice notice) {
		BaseNotice bnotice = null;
		String content = notice.content;

		try {
			switch (notice.type) {
				case 4:
					bnotice = new TypingNotice();
					break;
				case 5:
					bnotice = new SpeakingNotice();
					break;
				case 3:
					bnotice = OfflineNotice.fill(new JSONObject(content));
					break;
				case 2:
					bnotice = OnlineNotice.fill(new JSONObject(content));
					break;
				default:
					// Null or empty content becomes "" for generic notices.
					if (!hasText(content)) {
						content = "";
					} else {
						// In hotchat mode this undoes the {"extra": ...} wrapping from toQNotice.
						// Content that is not JSON, or that has no "extra" key, is kept as
						// received.
						try {
							JSONObject object = new JSONObject(content);
							if (BizManager.getInstance().isHotchat() && object.has("extra")) {
								content = object.optString("extra");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					bnotice = new BaseNotice(content);
					bnotice.setCustomType(notice.extTypeName);
					break;
			}
			bnotice.setBusiness(notice.business);
			bnotice.setMessageId(notice.noticeId);
			bnotice.setDate(notice.createTime);
			bnotice.setFrom(userOf(notice.from));
			bnotice.setTo(userOf(notice.to));
			bnotice.setCategory(notice.category);

			if (notice.gid > 0) {
				bnotice.setGroupId(String.valueOf(notice.gid));
			}
		} catch (Exception e) {
			L.e("Converter, convert QNotice, error: " + e.getMessage());
		}

		return bnotice;
	}

	/**
	 * deviceId is always copied. Each other device field and business/extra is copied only when
	 * non-empty, leaving the proto default otherwise. getSaslType and getLoginType are
	 * dereferenced, so both must be non-null.
	 */
	static public ProtoPackets.QAuth toQAuth(ImLoginInfo loginInfo, ImDevice device) {
		ProtoPackets.QDevice qDevice = new ProtoPackets.QDevice();
		qDevice.deviceId = device.getDeviceId();
		if (hasText(device.getDeviceModel())) {
			qDevice.deviceModel = device.getDeviceModel();
		}
		if (hasText(device.getPlatform())) {
			qDevice.platform = device.getPlatform();
		}
		if (hasText(device.getPushToken())) {
			qDevice.pushToken = device.getPushToken();
		}
		if (hasText(device.getPushDeviceId())) {
			qDevice.pushDevice = device.getPushDeviceId();
		}
		if (hasText(device.getDeviceName())) {
			qDevice.deviceName = device.getDeviceName();
		}
		if (hasText(device.getOs())) {
			qDevice.os = device.getOs();
		}

		ProtoPackets.QAuth auth = new ProtoPackets.QAuth();
		auth.mId = nextId();
		auth.appVersion = loginInfo.getClientVersion();
		auth.type = loginInfo.getSaslType().toString();
		auth.userId = loginInfo.getAccount();
		auth.authstr = loginInfo.getToken();
		auth.loginType = loginInfo.getLoginType().toString();
		auth.domain = loginInfo.getDomain();
		auth.device = qDevice;
		if (hasText(loginInfo.getBusiness())) {
			auth.business = loginInfo.getBusiness();
		}
		if (hasText(loginInfo.getExtra())) {
			auth.extra = loginInfo.getExtra();
		}
		return auth;
	}

	/**
	 * Needs an initialized HCSDK config, both for toQUID and for the business fallback. When the
	 * message has no type, msgTypeInfo stays unset.
	 */
	static public ProtoPackets.QMessage toQMessage(BaseMessage msg) {
		HCConfig config = HCSDK.INSTANCE.getConfig();
		ProtoPackets.QMessage qmsg = new ProtoPackets.QMessage();
		qmsg.mId = nextId();
		qmsg.messageId = msg.getMessageId();
		qmsg.gid = NumUtils.parseLong(msg.getGroupId());
		qmsg.createTime = msg.getDate();
		qmsg.storeId = msg.getStoreId();

		ProtoPackets.QMessageTypeInfo qmsgInfo = null;
		BaseMessage.Type type = msg.getType();
		BaseMessage.PrivacyType privacyType = msg.getPrivacyType();
		if (type != null) {
			qmsgInfo = new ProtoPackets.QMessageTypeInfo();
			int typeInt;
			// Codes mirror toBaseMessage; any constant not listed here, such as UNKNOWN, is sent
			// as 0.
			switch (type) {
				case CUSTOM:
					typeInt = 1;
					break;
				case TEXT:
					typeInt = 2;
					break;
				case IMAGE:
					typeInt = 5;
					break;
				case AUDIO:
					typeInt = 4;
					break;
				case SIGHT:
					typeInt = 13;
					break;
				case VIDEO:
					typeInt = 3;
					break;
				case GIF:
					typeInt = 10;
					break;
				case ALERT:
					typeInt = 12;
					break;
				case VCARD:
					typeInt = 7;
					break;
				case FILE:
					typeInt = 6;
					break;
				case WEBCAM:
					typeInt = 9;
					break;
				case MIX:
					typeInt = 8;
					break;
				case RECEIPT:
					typeInt = 11;
					break;
				default:
					typeInt = 0;
					break;
			}
			qmsgInfo.messageType = typeInt;
			// A custom type name wins; otherwise the lowercase enum name is used, e.g. TEXT gives
			// "text".
			qmsgInfo.typeName = hasText(type.getCustomType()) ? type.getCustomType() : type.name().toLowerCase();

			// A missing privacy type is sent as PUBLIC (0).
			if (privacyType == null) {
				privacyType = BaseMessage.PrivacyType.PUBLIC;
			}

			switch (privacyType) {
				case PUBLIC:
					qmsgInfo.privacyType = 0;
					break;
				case PRIVATE:
					qmsgInfo.privacyType = 1;
					break;
			}

			// Set typeInfo to qmessage
			qmsg.msgTypeInfo = qmsgInfo;
		}

		// The sender always uses the plain service domain. The recipient gets the "muc." domain
		// only for group messages.
		qmsg.from = toQUID(msg.getFrom(), false);
		qmsg.to = toQUID(msg.getTo(), msg.isFromGroup());
		qmsg.encType = msg.getEncryptType();
		qmsg.sessionType = msg.isFromGroup() ? 1 : 0;

		ProtoPackets.QMessageHint qHint = null;
		// messageHint
		String hint = msg.getHint();
		String useSwitch = msg.getPushSwitch();
		List<String> atList = msg.getAtList();
		boolean needHint = atList != null && !atList.isEmpty();
		// A hint block is built only when there is a hint, a push switch or a non-empty mention
		// list; otherwise msgHint is null.
		if (hasText(hint) || hasText(useSwitch) || needHint) {
			qHint = new ProtoPackets.QMessageHint();
			if (hasText(hint)) {
				qHint.hint = hint;
			}
			if (hasText(useSwitch)) {
				// Only the exact string "on" turns the push switch on; any other non-empty value
				// sends false.
				qHint.pushswitch = "on".equals(useSwitch);
			}
			if (needHint) {
				StringBuilder sb = new StringBuilder();
				for (String at : atList) {
					sb.append(",").append(at);
				}
				// Each entry is prefixed with a comma and the leading comma is dropped, e.g. [a,
				// b] gives ",a,b" and then "a,b".
				qHint.at = sb.substring(1, sb.length());
			}
		}
		qmsg.msgHint = qHint;

		// An empty business falls back to the configured one.
		qmsg.businessType = TextUtils.isEmpty(msg.getBusiness()) ? config.getBusiness() : msg.getBusiness();
		qmsg.category = msg.getCategory();

		// A receipt goes out with status 2, an empty body and the referenced message and store
		// ids. Any other message carries its body instead.
		if (msg instanceof ReceiptMessage) {
			ReceiptMessage receipt = (ReceiptMessage) msg;
			ProtoPackets.QMessageReceipt qrc = new ProtoPackets.QMessageReceipt();
			qrc.messageId = receipt.getReceiptMessageId();
			qrc.storeId = receipt.getReceiptStoreId();
			qrc.messageStatus = 2;
			qrc.gid = NumUtils.parseLong(receipt.getReceiptGroupId());
			qmsg.msgReceipt = qrc;
			qmsg.bodyContent = "";
		} else {
			qmsg.bodyContent = msg.getBody();
			// Any nonzero request type is sent as 2.
			if (msg.getRequestType() != 0L) {
				ProtoPackets.QMessageRequest messageRequest = new ProtoPackets.QMessageRequest();
				messageRequest.requestType = 2;
				qmsg.msgRequest = messageRequest;
			}
		}

		return qmsg;
	}

	/**
	 * Typing and speaking notices get codes 4 and 5. Online and offline notices are receive-only
	 * and throw IllegalArgumentException. Every other notice is sent as type 1 with its custom
	 * type name.
	 */
	static public ProtoPackets.QNotice toQNotice(BaseNotice notice) {
		HCConfig config = HCSDK.INSTANCE.getConfig();
		ProtoPackets.QNotice qnotice = new ProtoPackets.QNotice();

		qnotice.mId = nextId();
		qnotice.createTime = notice.getDate();
		qnotice.business = TextUtils.isEmpty(notice.getBusiness()) ? config.getBusiness() : notice.getBusiness();
		qnotice.gid = NumUtils.parseLong(notice.getGroupId());
		qnotice.from = toQUID(notice.getFrom(), false);
		qnotice.to = toQUID(notice.getTo(), notice.isFromGroup());
		qnotice.content = notice.getBody();
		qnotice.noticeId = notice.getMessageId();
		qnotice.category = notice.getCategory();

		if (notice instanceof TypingNotice) {
			qnotice.type = 4;
		} else if (notice instanceof SpeakingNotice) {
			qnotice.type = 5;
		} else if (notice instanceof OfflineNotice) {
			throw new IllegalArgumentException("OfflineNotice can not convert to QNotice.");
		} else if (notice instanceof OnlineNotice) {
			throw new IllegalArgumentException("OnlineNotice can not convert to QNotice.");
		} else {
			qnotice.type = 1;
			qnotice.extTypeName = notice.getCustomType();
			String content = notice.getBody();
			if (TextUtils.isEmpty(content)) {
				content = "";
			} else {
				JSONObject object = new JSONObject();
				try {
					if (BizManager.getInstance().isHotchat()) {
						object.put("extra", content);
						content = object.toString();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Replaces the raw body assigned earlier. In hotchat mode "hi" is sent as
			// {"extra":"hi"}, and an empty body is sent as "".
			qnotice.content = content;
		}

		return qnotice;
	}

	/**
	 * Query, kickoff and revoke commands (types 5, 3 and 2) are built from the content parsed as
	 * JSON. Delete and upload commands (6 and 4) do not need it.
	 */
	static public BaseCommand toBaseCommand(ProtoPackets.QCommand qCmd) {
		BaseCommand command = null;
		JSONObject json = null;
		try {
			json = new JSONObject(qCmd.content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (json != null) {
			switch (qCmd.type) {
				case 5:
					command = QueryCommand.fill(json);
					break;
				case 3:
					command = KickoffCommand.fill(json);
					break;
				case 2:
					command = RevokeCommand.fill(json);
					break;
			}
		}

		switch (qCmd.type) {
			case 6:
				command = new DeleteCommand(qCmd.content);
				break;
			case 4:
				command = new UploadCommand();
				break;
		}

		// Reached for unlisted types, and for types 2, 3 and 5 when the content was not valid JSON
		// or fill returned null.
		if (command == null) {
			command = new BaseCommand(qCmd.content);
			// Other commands use the extended type name as a custom type.
			command.setType(BaseMessage.Type.CUSTOM.setCustomType(qCmd.extTypeName));
		}

		command.setBusiness(qCmd.business);
		command.setMessageId(qCmd.cmdId);
		command.setDate(qCmd.createTime);
		command.setFrom(userOf(qCmd.from));
		command.setTo(userOf(qCmd.to));
		command.setCategory(qCmd.category);

		// The group id is set only for a positive gid.
		if (qCmd.gid > 0) {
			command.setGroupId(String.valueOf(qCmd.gid));
		}
		return command;
	}

	/**
	 * Copies fields one to one; user and devices are set only when the packet carries them.
	 */
	static public BaseSignal toBaseSignal(ProtoPackets.QSignal qSignal) {
		BaseSignal signal = new BaseSignal();
		signal.setMessageId(qSignal.messageId);
		signal.setBid(qSignal.business);
		signal.setContent(qSignal.content);
		signal.setCreateTime(qSignal.createTime);
		signal.setDomain(qSignal.domain);
		signal.setTtl(qSignal.ttl);
		signal.setStoreId(qSignal.storeId);

		// setUser
		if (qSignal.uid != null) {
			signal.setUser(qSignal.uid.user);
		}

		if (qSignal.devices != null) {
			signal.setDevices(qSignal.devices);
		}

		signal.setType(qSignal.type);
		return signal;
	}

	/**
	 * Only a RevokeCommand gets type 2; every other command keeps the proto default type.
	 */
	static public ProtoPackets.QCommand toQCommand(BaseCommand cmd) {
		HCConfig config = HCSDK.INSTANCE.getConfig();
		ProtoPackets.QCommand qCmd = new ProtoPackets.QCommand();
		qCmd.mId = nextId();
		qCmd.from = toQUID(cmd.getFrom(), false);
		qCmd.to = toQUID(cmd.getTo(), cmd.isFromGroup());
		qCmd.content = cmd.getBody();
		qCmd.cmdId = cmd.getMessageId();
		qCmd.business = TextUtils.isEmpty(cmd.getBusiness()) ? config.getBusiness() : cmd.getBusiness();
		qCmd.category = cmd.getCategory();

		if (cmd instanceof RevokeCommand) {
			qCmd.type = 2;
		}

		return qCmd;
	}

	static public ProtoPackets.QLogout toQLogout(String string) {
		ProtoPackets.QLogout qlo = new ProtoPackets.QLogout();
		qlo.sessionId = string;
		qlo.mId = nextId();
		return qlo;
	}

	/**
	 * A null session type leaves the proto default. Otherwise chat is 0, groupchat 1 and sync 2,
	 * the inverse of toBaseMessage.
	 */
	static public ProtoPackets.QMessageResponse toQMessageResponse(String string, BaseMessage.SessionType sessionType) {
		ProtoPackets.QMessageResponse qmspon = new ProtoPackets.QMessageResponse();
		qmspon.mId = nextId();
		qmspon.messageId = string;
		if (null != sessionType) {
			switch (sessionType) {
				default:
				case chat:
					qmspon.sessionType = 0;
					break;
				case groupchat:
					qmspon.sessionType = 1;
					break;
				case sync:
					qmspon.sessionType = 2;
					break;
			}
		}
		return qmspon;
	}

	static public ProtoPackets.QNegotiation toQNegotiation(boolean supportTLS) {
		ProtoPackets.QNegotiation qneg = new ProtoPackets.QNegotiation();
		qneg.supportTLS = supportTLS;
		qneg.mId = nextId();
		return qneg;
	}

	static public ProtoPackets.QPing toQPing() {
		ProtoPackets.QPing ping = new ProtoPackets.QPing();
		ping.mId = nextId();
		return ping;
	}

	/**
	 * Throws NullPointerException while HCSDK has no config. Group targets prefix the service
	 * name, e.g. "svc" becomes "muc.svc".
	 */
	static public ProtoPackets.QUID toQUID(String user, boolean fromGroup) {
		HCConfig config = HCSDK.INSTANCE.getConfig();
		if (config == null) {
			throw new NullPointerException("IM-SDK 未初始化");
		}
		ProtoPackets.QUID qu = new ProtoPackets.QUID();
		qu.user = user;
		qu.domain = config.getServiceName();
		if (fromGroup) {
			qu.domain = ("muc." + qu.domain);
		}
		return qu;
	}

	/**
	 * An object of any other class, including null, yields an envelope with only the version set.
	 */
	static public ProtoPackets.QYOneMessage toQYOneMessage(Object xpush) {
		ProtoPackets.QYOneMessage msg = new ProtoPackets.QYOneMessage();
		msg.version = "2";

		if (xpush instanceof ProtoPackets.QMessage) {
			msg.setMsg((ProtoPackets.QMessage) xpush);
		} else if (xpush instanceof ProtoPackets.QMessageResponse) {
			msg.setMsgrsp((ProtoPackets.QMessageResponse) xpush);
		} else if (xpush instanceof ProtoPackets.QAuth) {
			msg.setAuth((ProtoPackets.QAuth) xpush);
		} else if (xpush instanceof ProtoPackets.QAuthResponse) {
			msg.setAuthrsp((ProtoPackets.QAuthResponse) xpush);
		} else if (xpush instanceof ProtoPackets.QPing) {
			msg.setPing((ProtoPackets.QPing) xpush);
		} else if (xpush instanceof ProtoPackets.QPong) {
			msg.setPong((ProtoPackets.QPong) xpush);
		} else if (xpush instanceof ProtoPackets.QCommand) {
			msg.setCmd((ProtoPackets.QCommand) xpush);
		} else if (xpush instanceof ProtoPackets.QCommandResponse) {
			msg.setCmdrsp((ProtoPackets.QCommandResponse) xpush);
		} else if (xpush instanceof ProtoPackets.QError) {
			msg.setError((ProtoPackets.QError) xpush);
		} else if (xpush instanceof ProtoPackets.QLogout) {
			msg.setLogout((ProtoPackets.QLogout) xpush);
		} else if (xpush instanceof ProtoPackets.QLogoutResponse) {
			msg.setLogoutrsp((ProtoPackets.QLogoutResponse) xpush);
		} else if (xpush instanceof ProtoPackets.QNegotiation) {
			msg.setNeg((ProtoPackets.QNegotiation) xpush);
		} else if (xpush instanceof ProtoPackets.QNotice) {
			msg.setNotice((ProtoPackets.QNotice) xpush);
		} else if (xpush instanceof ProtoPackets.QNoticeResponse) {
			msg.setNoticersp((ProtoPackets.QNoticeResponse) xpush);
		} else if (xpush instanceof ProtoPackets.QSignal) {
			msg.setSignal((ProtoPackets.QSignal) xpush);
		} else if (xpush instanceof ProtoPackets.QSignalResponse) {
			msg.setSignalResponse((ProtoPackets.QSignalResponse) xpush);
		}

		return msg;
	}

	static public String messageIdOf(ProtoPackets.QMessageResponse messageQMessageResponse) {
		return messageQMessageResponse.messageId;
	}

	/**
	 * An absent id maps to "" rather than null, so recipient and sender fields are never null from
	 * this path.
	 */
	static public String userOf(ProtoPackets.QUID messageQUID) {
		if (messageQUID == null) {
			return "";
		}
		return messageQUID.user;
	}

	/**
	 * Acknowledges a signal by its message id, with ackId fixed at 0.
	 */
	static public ProtoPackets.QSignalResponse toQSignalResponse(String messageId) {
		ProtoPackets.QSignalResponse response = new ProtoPackets.QSignalResponse();
		response.mId = nextId();
		response.messageId = messageId;
		response.ackId = 0;
		return response;
	}

	/**
	 * Synchronized so concurrent senders never get the same counter value; calls yield prefix plus
	 * 0, 1, 2 in turn.
	 */
	static public synchronized String nextId() {
		return idPrefix + Long.toString(idCounter++);
	}

	/**
	 * True only for a non-null, non-empty string.
	 */
	static public boolean hasText(String string) {
		return !TextUtils.isEmpty(string);
	}
}
