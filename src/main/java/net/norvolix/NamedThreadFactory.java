/*
 * Creates threads named with a fixed prefix plus the next value of ResponseDispatcher's shared
 * counter, which starts at zero, so the first thread's name ends in 0.
 */
package net.norvolix;

import app.util.StringUtils;

import java.util.concurrent.ThreadFactory;

/**
 * 命名线程工厂。
 */
public final class NamedThreadFactory implements ThreadFactory {


    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        String name = StringUtils.newBuilder("Ares-Execute-").append(ResponseDispatcher.threadCounter.getAndIncrement()).toString();
        thread.setName(name);
        return thread;
    }
}
