/*
 * Holds the callbacks that IMService uses to pass received messages, signals, commands, notices
 * and errors, and its send-side queries, to the host code. IMService keeps one static instance and
 * returns it from onBind, so whatever is set here is seen by every user of that service. Setters
 * return this so calls can be chained. Getters return the stored reference, which stays null until
 * it is set.
 */
package com.iqiyi.hcim.service;

import android.os.Binder;

import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.SignalMessage;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;

import java.util.List;

public class IMBinder extends Binder {

    public ImCallback imCallback;
    public ImNewFeatureCallback imNewFeatureCallback;
    public ImServiceCallback imServiceCallback;
    public ImConnectionCallback imConnectionCallback;

    public IMBinder setImCallback(ImCallback imCallback) {
        this.imCallback = imCallback;
        return this;
    }

    public ImCallback getImCallback() {
        return imCallback;
    }

    public IMBinder setImNewFeatureCallback(ImNewFeatureCallback imNewFeatureCallback) {
        this.imNewFeatureCallback = imNewFeatureCallback;
        return this;
    }

    public ImNewFeatureCallback getImNewFeatureCallback() {
        return imNewFeatureCallback;
    }

    public IMBinder setImServiceCallback(ImServiceCallback imServiceCallback) {
        this.imServiceCallback = imServiceCallback;
        return this;
    }

    public ImServiceCallback getImServiceCallback() {
        return imServiceCallback;
    }

    @Deprecated
    public IMBinder setImConnectionCallback(ImConnectionCallback imConnectionCallback) {
        this.imConnectionCallback = imConnectionCallback;
        // Besides storing the callback, this adds it to SessionBinder's set, which delivers
        // session start, error and stop events. A callback set earlier stays in that set, because
        // nothing here removes it.
        SessionBinder.INSTANCE.addCallback(this.imConnectionCallback);
        return this;
    }

    @Deprecated
    public ImConnectionCallback getImConnectionCallback() {
        return imConnectionCallback;
    }

    public interface ImCallback {

        boolean onMessageReceive(BaseMessage message);

        boolean onSignalReceive(SignalMessage signalMessage);

        void onMessageSent(BaseMessage message);

        /**
         * IMService forwards its own getSortedSendingMessages and isMessageSent queries to these
         * two methods.
         */
        List<BaseMessage> getSortedSendingMessages();

        boolean isMessageSent(String messageId);

        void onUserConflict();
    }

    public interface ImNewFeatureCallback {

        boolean onCommandReceive(BaseCommand baseCommand);

        boolean onNoticeReceive(BaseNotice baseNotice);

        void onErrorReceive(BaseError baseError);

        void onMessageAckReceive(String ack);
    }

    public interface ImServiceCallback {

        void onInitComplete();

    }

}
