/*
 * Turns incoming IM messages into KeplerMessage objects and hands each one to every listener in
 * MessageRepository on the UI coroutine context. onMessageReceive converts the SDK message to a
 * PizzaMessage, parses its JSON body with Gson and records the highest store id seen per message
 * type in MessageRepository.lastStoreIds. It then launches one coroutine per listener. Nothing
 * happens unless ImManager.callback has been set. The other callbacks do no work and report
 * success, so messages, commands, notices and sent-state queries all count as handled.
 */
package im.flag;

import com.google.gson.Gson;
import com.iqiyi.flag.data.model.KeplerMessage;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.SignalMessage;
import com.iqiyi.hcim.service.IMBinder;

import app.pelvibex.KeplerMessageSender;
import app.pelvibex.MessageRepository;
import app.passport.helper.PassportUtilsKt;
import app.device.util2.AppLog;
import app.device.DeliverUtils;

import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImMessageCallback implements IMBinder.ImCallback, IMBinder.ImNewFeatureCallback {
    @Override
    public boolean onMessageReceive(@Nullable BaseMessage message) {
        ImCallbackListener callbackListener = ImManager.callback;
        if (callbackListener != null) {
            PizzaMessage pizzaMessage;
            if (message != null) {
                pizzaMessage = PassportUtilsKt.toChatMessage(message);
            } else {
                pizzaMessage = null;
            }
            com.iqiyi.flag.data.model.KeplerMessage keplerMessage = null;
            if (pizzaMessage != null) {
                String body = pizzaMessage.body;
                // The recipient id becomes the self uid; an empty or non-numeric to field gives 0.
                Long selfUid = StringsKt.toLongOrNull(pizzaMessage.to);
                long selfUidValue = (selfUid != null) ? selfUid.longValue() : 0;
                // messages without a type are skipped
                Object obj;
                int i = 1;
                // obj only serves as a flag: it is non-null exactly when the type string is
                // non-empty.
                if (pizzaMessage.type.length() > 0) {
                    obj = i;
                } else {
                    obj = null;
                }
                if (obj != null) {
                    long date = pizzaMessage.date;
                    long storeId = pizzaMessage.storeId;
                    String chatId = pizzaMessage.messageId;
                    Object jpushMessageObject = null;

                    try {
                        // Any exception from here on is caught and logged, including a malformed
                        // body or a null Gson result that fails at the first getter; keplerMessage
                        // then stays null and the message is dropped.
                        com.iqiyi.flag.data.model.MessageBody msg = new Gson().fromJson(body, com.iqiyi.flag.data.model.MessageBody.class);

                        // The first argument is iformat, or -1 when iformat is null; the seventh
                        // argument passes iformat unchanged, null included.
                        Object temp = new com.iqiyi.flag.data.model.KeplerMessage(
                                msg.getIformat() != null ? msg.getIformat() : -1,
                                selfUidValue,
                                date,
                                storeId,
                                chatId,
                                msg.getItype(),
                                msg.getIformat(),
                                msg.getMsg(),
                                msg.getUid(),
                                msg.getLtype(),
                                msg.getLid()
                        );
                        jpushMessageObject = temp;

                    } catch (Throwable th) {
                        // runSafe's failure result holds th itself.
                        Throwable warnTh = th;
                        if (warnTh != null) {
                            AppLog.warn(String.class, "runSafe", warnTh);
                        }
                    }
                    keplerMessage = (com.iqiyi.flag.data.model.KeplerMessage) jpushMessageObject;
                }
            }

            if (keplerMessage != null) {
                // lastStoreIds holds, per message type, the highest store id seen so far; a type
                // not yet in the map counts as 0.
                Long lastStoreId = keplerMessage.getStoreId();
                Long lastId = null;
                lastId = MessageRepository.lastStoreIds.get(keplerMessage.getType());
                long oldKeyMessageId;
                long j = 0;
                if (lastId == null) {
                    oldKeyMessageId = j;
                } else {
                    oldKeyMessageId = lastId.longValue();
                }
                /*
				 * 判断是否有更新的messageId送达。
				 */

                if (lastStoreId > oldKeyMessageId) {
                    j = 1;
                }
                // Example: with 40 stored, an incoming 42 sets j to 1 and the map becomes 42,
                // while an incoming 40 or 35 nulls lastStoreId and the map stays at 40; listeners
                // are notified in every case.
                if (j == 0) {
                    lastStoreId = null;
                }
                if (lastStoreId != null) {
                    MessageRepository.lastStoreIds.put(keplerMessage.getType(), lastStoreId);
                }

                {
                    // Each registered listener gets its own KeplerMessageSender and coroutine,
                    // started with default start on the UI context, and all of them receive the
                    // same KeplerMessage.
                    for (Function1<KeplerMessage, Unit> call : MessageRepository.listeners) {
                        final KeplerMessageSender sender = new KeplerMessageSender(call, keplerMessage);
                        PassportUtilsKt.launchCoroutine(PassportUtilsKt.getUiContext(), CoroutineStart.DEFAULT, (scope, cont) -> { sender.invoke(); return Unit.INSTANCE; });
                    }
                }
            }
        }

        // Returns true even when the message was dropped or no listener is set.
        return true;
    }

    @Override
    public boolean onSignalReceive(@Nullable SignalMessage signalMessage) {
        // Signals are ignored but still reported as handled.
        return true;
    }

    @Override
    public void onUserConflict() {
    }

    @NotNull
    @Override
    public List<BaseMessage> getSortedSendingMessages() {
        // Reports no pending outgoing messages to the SDK.
        return new ArrayList<>();
    }

    @Override
    public boolean isMessageSent(@Nullable String s) {
        // Every message id is reported as already sent.
        return true;
    }

    @Override
    public void onMessageSent(@Nullable BaseMessage baseMessage) {
    }

    // Commands and notices are taken as read, as messages are, so the SDK acks them; the connector
    // already ends the session on a kickoff or conflict.
    @Override
    public boolean onCommandReceive(@Nullable BaseCommand baseCommand) {
        return true;
    }

    @Override
    public boolean onNoticeReceive(@Nullable BaseNotice baseNotice) {
        return true;
    }

    /**
     * SDK errors are discarded without logging.
     */
    @Override
    public void onErrorReceive(@Nullable BaseError baseError) {
    }

    /**
     * Message acks are ignored.
     */
    @Override
    public void onMessageAckReceive(@Nullable String ack) {
    }
}
