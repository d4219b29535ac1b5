/*
 * Immutable pair returned by verifyPatchInfo: a result code (0, -1, -2 or -3) and the chosen
 * PatchInfo, null for -1 and -2.
 */
package hotfix.patch;

import android.support.annotation.Nullable;

import tinker.info.PatchInfo;

public class PatchVerifyResult {
    public final int resultCode;
    public final PatchInfo patchInfo;

    public PatchVerifyResult(int resultCode, @Nullable PatchInfo patchInfo) {
        this.patchInfo = patchInfo;
        this.resultCode = resultCode;
    }
}
