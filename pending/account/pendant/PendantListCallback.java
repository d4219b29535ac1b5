package account.pendant;

import android.app.Activity;
import android.content.DialogInterface;

import app.account.callback.TypedActionListener;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.res.ResString;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the pendant list from the server and marks the pendant the user already wears.
 */
public class PendantListCallback implements TypedActionListener {

        public final PendantFragment owner;

        public PendantListCallback(PendantFragment baseFragment) {
            owner = baseFragment;
        }

        @Override
        public void onNetworkError() {
            // The fragment may be detached when the reply arrives; its host activity is then not
            // touched.
            if (!owner.isAttached()) {
                return;
            }
            PendantFragment.getHostActivityC(owner).hideLoading();
            ToastUtils.show(PendantFragment.getHostActivityD(owner), PendantFragment.getHostActivityE(owner).getString(ResString.psdk_net_err));
        }

        @Override
        public void onSuccess(Object o) {
            JSONObject obj;
            JSONArray array = (JSONArray) o;
            if (!owner.isAttached()) {
                return;
            }
            PendantFragment.getHostActivityR(owner).hideLoading();
            String selectedZipUrl = null;
            // The current pendant is the first entry of type 1 in the stored position info; other
            // types are ignored.
            if (!PassportUtils.isEmptyOrNull(PendantFragment.getPendantPosInfo(owner))) {
                try {
                    JSONArray array2 = new JSONArray(PendantFragment.getPendantPosInfo(owner));
                    for (int j = 0; j < array2.length(); j++) {
                        obj = array2.optJSONObject(j);
                        if (obj.optInt("type") == 1) {
                            selectedZipUrl = obj.optString("zip_url");
                            break;
                        }

                    }
                } catch (JSONException e) {
                    LogUtil.log("PendantHandleUI", e.getMessage());
                }
            }
            for (int i = 0; i < array.length(); i++) {
                obj = array.optJSONObject(i);
                // Non-object entries in the array are skipped.
                if (obj != null) {
                    PendantItem pendantItem = new PendantItem();
                    pendantItem.id = obj.optString("id");
                    String zipUrl = obj.optString("zip_url");
                    pendantItem.sampleUrl = obj.optString("sample_url");
                    // Items are matched by zip URL; the match takes the selection away from the
                    // entry at index 0, which must already exist.
                    if (!PassportUtils.isEmptyOrNull(selectedZipUrl) && selectedZipUrl.equals(zipUrl)) {
                        pendantItem.selected = true;
                        PendantFragment.getPendantList(owner).get(0).selected = false;
                        // The list position is offset by one because the entry at index 0 comes
                        // before the loaded items.
                        owner.onPendantChosen(i + 1, pendantItem,
                                PendantFragment.getAdapter(owner).findPosition(zipUrl));
                    }
                    pendantItem.zipUrl = obj.optString("zip_url");
                    obj.optInt("seq");
                    PendantFragment.getPendantList(owner).add(pendantItem);
                }
            }
            // Refreshed once, after every item has been appended.
            PendantFragment.getAdapter(owner).sessionHolder.notifyDataSetChanged();
        }

        @Override
        public void onFailure(String code, String msg) {
            if (!owner.isAttached()) {
                return;
            }
            PendantFragment.getHostActivityV(owner).hideLoading();
            PassportUtilsKt.showSignInFailedDialogAndLog((Activity) PendantFragment.getHostActivityW(owner), msg,
                    (DialogInterface.OnDismissListener) null);
        }
    }
