/*
 * Base task whose getKey, by default the task itself, lets RequestExecutor match duplicates and
 * hand results through onResult.
 */
package app.image.cache;

/**
 * 抽象类，表示一个图片获取任务，实现了 Runnable 接口。
 */
public abstract class FetchTask implements Runnable {

    public abstract void onResult(SizedEntry<?> result, boolean needSaveCache);


    @Override
    public void run() {
    }

    public Object getKey(){
        return this;
    }
}
