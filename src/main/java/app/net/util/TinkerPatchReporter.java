/*
 * Extends Tinker's default patch reporter to remember the kind of the last patch failure and a
 * text description of it, then reports each attempt's outcome to PatchManager. The failure
 * callbacks set errorType and debugInfo. onPatchResult reads both to choose the reported code and,
 * on failure, saves debugInfo to the shared preferences file "tinker_debug_switch". Neither field
 * is reset in this class, so a later result on the same reporter still sees values left by earlier
 * failures.
 */
package app.net.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import app.util.StringUtils;
import hotfix.patch.PatchManager;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class TinkerPatchReporter extends DefaultPatchReporter {

    //1:正常  2:合成异常  4:补丁校验异常  5:补丁包校验失败  6:TypeExtract失败 7:补丁版本校验失败
    public int errorType=1;
    /**
     * Stays empty until a failure callback fills it, and is passed to PatchManager on both success
     * and failure.
     */
    public String debugInfo="";

    public TinkerPatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        super.onPatchDexOptFail(patchFile, dexFiles, t);
        // Records type 2 along with the patch file name, the dex file list and the full stack
        // trace.
        errorType=2;
        // The builder starts with "methodName:onPatchDexOptFail" and no newline, so "patchFile:"
        // follows on the same line.
        StringBuilder sb= StringUtils.newBuilder("methodName:onPatchDexOptFail").append(StringUtils.newBuilder("patchFile:").append(patchFile.getName()).append("\n").toString()).append("dexName:" + dexFiles + "\n");
        StringWriter out=new StringWriter();
        PrintWriter pw=new PrintWriter(out);
        t.printStackTrace(pw);
        // Closing the PrintWriter flushes it, so out holds the whole trace before it is appended.
        pw.close();
        sb.append("stacktrace:"+out.toString());
        debugInfo=sb.toString();

    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        errorType=4;
        debugInfo = StringUtils.newBuilder("methodName:onPatchInfoCorrupted\n").append(StringUtils.newBuilder("patchFile:").append(patchFile.getName()).append("\n").toString()).append("oldVersion:" + oldVersion + "\n").append("newVersion:" + newVersion + "\n").toString();
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        errorType=5;
        debugInfo= StringUtils.newBuilder("methodName:onPatchPackageCheckFail\n").append(StringUtils.newBuilder("patchFile:").append(patchFile.getName()).append("\n").toString()).append("errorCode:" + errorCode + "\n").toString();

    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);

        // Tells Tinker's retry helper that the patch service has finished, before the result is
        // reported.
        UpgradePatchRetry.getInstance(context).onPatchServiceResult();

        int errorcode;
        // Success always reports 0 whatever errorType holds. Failure reports the last errorType,
        // which is still 1 if no failure callback ran.
        if (success) {
            errorcode=0;
        } else {
            errorcode= errorType;
            if(!TextUtils.isEmpty(debugInfo)){
                // The text is saved only when debugInfo is non-empty. MODE_MULTI_PROCESS is used
                // for the preferences file, and apply writes it asynchronously.
                SharedPreferences prefs = context.getSharedPreferences("tinker_debug_switch", Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("key_tinker_merge", debugInfo);
                editor.apply();
            }
        }

        PatchManager.reportPatchResult(patchFile,errorcode, cost,debugInfo);
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        errorType=6;
        // For example, the stored text reads "methodName:onPatchTypeExtractFail", then patchFile,
        // extractTo, fileName and fileType, each on its own line.
        debugInfo= StringUtils.newBuilder("methodName:onPatchTypeExtractFail\n").append(StringUtils.newBuilder("patchFile:").append(patchFile.getName()).append("\n").toString()).append("extractTo:" + extractTo.getName() + "\n").append("fileName:"+filename+"\n").append("fileType:"+fileType+"\n").toString();
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
        errorType=7;
        debugInfo= StringUtils.newBuilder("methodName:onPatchVersionCheckFail\n").append(StringUtils.newBuilder("patchFile:").append(patchFile.getName()).append("\n").toString()).append("patchVersion:" + patchFileVersion + "\n").toString();

    }
}
