/*
 * Recounts and trims one cache type's directory for a DiskCache, on a background-priority thread
 * that DiskCache.put starts. It lists the directory and resets the shared cacheSize to the total
 * length of its regular files. If that total is over the type's limit, it deletes the oldest third
 * of the files by last-modified time and subtracts each deleted length. Exceptions are swallowed,
 * and the task finally clears the cache's trimThread so that a later put can start another trim.
 */
package app.image.cache;

import android.content.Context;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 缓存清理任务类，用于清理磁盘缓存中最旧的图片文件。
 */
public class CacheTrimTask implements Runnable {

    public final Context context;
    public final DiskCache cache;
    public final int cacheType; // 缓存类型

    /**
     * 构造函数，初始化清理任务所需的参数。
     *
     * @param cache   DiskCache 对象，磁盘缓存实例
     * @param context Context 对象，应用程序上下文
     * @param cacheType  缓存类型
     */
    public CacheTrimTask(DiskCache cache, Context context, int cacheType) {
        this.cache = cache;
        this.context = context;
        this.cacheType=cacheType;
    }

    @Override
    public void run() {
        // 将线程优先级设置为后台优先级，防止在后台清理缓存时影响正常的前台任务。
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // 用于存储缓存文件的列表
        ArrayList<File> cacheFiles = new ArrayList<File>();

        try {
            // 获取缓存目录
            File dir = DiskCache.getDirOf(cache,context,cacheType);
            // 检查缓存目录是否存在
            if(null!=dir){
                final File[] files = dir.listFiles();
                // 如果目录下有文件，则重新统计缓存大小，并将普通文件添加到 cacheFiles 列表中
                if(null!=files){
                    // The size is reset only when the directory could be listed; otherwise the old
                    // cacheSize stays and is used in the limit check below.
                    DiskCache.setCacheSize(cache,0);
                    for(File file:files){
                        if(null !=file && file.exists() && file.isFile()){
                            DiskCache.setCacheSize(cache,DiskCache.getCacheSize(cache)+file.length());
                            cacheFiles.add(file);
                        }
                    }
                }
            }
            // 超过缓存的最大空间时，删除三分之一的文件
            if(DiskCache.getCacheSize(cache)>DiskCache.getMaxSizeFor(cache,cacheType) ){
                // 按文件的最后修改时间排序，删除其中最旧的三分之一文件。
                Collections.sort(cacheFiles,new DiskCache.LastModifiedComparator());
                // Integer division: 10 files give 3 deletions, but 2 files give 0, so a directory
                // with fewer than three files is never trimmed.
                int removeSize=cacheFiles.size()/3; // 计算要删除的文件数量（约为总文件数的三分之一）
                for(int i=0;i<removeSize;i++){ // 遍历要删除的文件列表，依次删除文件，并更新缓存大小
                    File file=cacheFiles.get(i);
                    if(null !=file && file.exists() && file.isFile()){
                        DiskCache.setCacheSize(cache,DiskCache.getCacheSize(cache)-file.length());
                        file.delete();
                    }
                }
            }
        }catch (Exception e){
        }
        // This runs even when the try block threw an Exception, so put is not left thinking a trim
        // is still running.
        DiskCache.setTrimThread(cache,null);
    }
}
