/*
 * Starts a fixed number of LatchTask jobs on the shared ThreadUtils pool and hands each one its
 * slot index, the application context, the process name and one shared CountDownLatch. It then
 * blocks the caller until that latch reaches zero or the wait times out.
 */
package org.velreren.video.module;

import android.content.Context;
import android.support.annotation.Keep;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import module.bridge.LatchTask;

import org.velreren.video.module.utils.ThreadUtils;

@Keep
public class GlobalModuleAutoRegister {

    /**
     * This is both the latch count and the loop bound, so with 3 the tasks get slot ids 0, 1 and
     * 2, and the tags run from mm-register-thread#0 to #2.
     */
    private static final int TASK_SIZE = 3 ;

    // Runs one registration task per slot on the shared pool and waits at most 600 ms for all of them.
    public static void registerModulesAsync(Context applicationCtx, String processName) {
        CountDownLatch countDownLatch = new CountDownLatch(TASK_SIZE);
        for (int taskPid = 0; taskPid < TASK_SIZE; taskPid++) {
            LatchTask task = new LatchTask(taskPid, applicationCtx, processName, countDownLatch);
            String taskTag = "mm-register-thread#" + taskPid;
            ThreadUtils.sThreadPool.execute(task, taskTag);
        }
        try {
            // The boolean result of await is not checked, so the caller returns the same way
            // whether the count reached zero or 600 ms passed.
            countDownLatch.await(600l, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early; the method still returns normally.
            e.printStackTrace();
        }
    }

    public static void registerModules(Context applicationCtx, String processName) {
    }

    public static void registerModulesStub0(Context applicationCtx, String processName) {
    }

    public static void registerModulesStub1(Context applicationCtx, String processName) {
    }

    public static void registerModulesStub2(Context applicationCtx, String processName) {

    }

    public static void registerModulesStub3(Context applicationCtx, String processName) {
    }

}
