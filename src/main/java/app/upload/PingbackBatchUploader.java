/*
 * Uploads stored pingback files one at a time while the network status reads 0 and files remain.
 * Each pass re-lists the store, reads the first file, turns its text into a JSON array, uploads
 * it, then waits three seconds before the next pass.
 */
package app.upload;

import app.util.StringUtils;

import com.iqiyi.hcim.http.HCHttpActions;
import com.iqiyi.hcim.manager.PingbackStore;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

// 把保存在本地的pingback全部批量上传

public class PingbackBatchUploader implements Runnable {
    public final PingbackStore store;

    public PingbackBatchUploader(PingbackStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        // The status is checked before every pass, so the loop stops as soon as it is no longer 0.
        while (HCTools.getNetworkStatus(PingbackStore.sConnManager) == 0) {
            // 获得所有现存文件
            final List<File> fileList = this.store.getFileList();
            // 文件为空，退出
            if (fileList == null || fileList.isEmpty()) {
                break;
            }
            L.d(StringUtils.newBuilder("PingbackStore batchUpload, file count: ")
                    .append(fileList.size())
                    .toString());

            // 一次只传第一个文件
            final File currentFile = fileList.get(0);
            L.d("PingbackStore batchUpload, current file: " + currentFile);

            // 读取该文件内容并构建json数组
            final JSONArray json = this.store.buildJsonArray(RollingLogFile.readText(currentFile));
            // A file whose text cannot become a JSON array is deleted unsent so it cannot stall
            // the loop; a failed upload leaves its file on disk for a later pass.
            if (json == null) {
                // 无法构建，直接删
                currentFile.delete();
            } else if (HCHttpActions.uploadPingback(json.toString())) {
                // 传入文件成功，删除之
                L.d("PingbackStore batchUpload, delete it: " + currentFile.delete());
            }
            // 传入下一个文件
            HCTools.sleep(3L, TimeUnit.SECONDS);
        }
        // 上传结束
        L.d("PingbackStore batchUpload, done");
    }
}
