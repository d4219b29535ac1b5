/*
 * Builds the pendant list from a network response. On success it first scans owner.pendantPosInfo,
 * a JSON array string, for the zip_url of the first entry whose type is 1. It then turns each
 * object of the response into a PendantItem appended to owner.pendantList, preselects the one with
 * that zip_url, and refreshes the adapter once at the end. Every callback returns early when the
 * fragment is detached and otherwise hides the loading indicator first.
 */
package account.pendant;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.DialogInterface;

import app.account.callback.TypedActionListener;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendantListCallback implements TypedActionListener {

        public final PendantFragment owner;

        public PendantListCallback(PendantFragment baseFragment) {
            owner = baseFragment;
        }

        @Override
        public void onError() {
            if (!owner.isAttached()) {
                return;
            }
            owner.activity.hideLoading();
            ToastUtils.show(owner.activity, owner.activity.getString(R.string.psdk_net_err));
        }

        @Override
        public void onSuccess(Object o) {
            JSONObject obj;
            JSONArray array = (JSONArray) o;
            if (!owner.isAttached()) {
                return;
            }
            owner.activity.hideLoading();
            String selectedZipUrl = null;
            // With no stored position info selectedZipUrl stays null, so no loaded item gets
            // preselected.
            if (!PassportUtils.isEmptyOrNull(owner.pendantPosInfo)) {
                try {
                    JSONArray array2 = new JSONArray(owner.pendantPosInfo);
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
                // Elements that are not JSON objects are skipped.
                if (obj != null) {
                    PendantItem pendantItem = new PendantItem();
                    pendantItem.id = obj.optString("id");
                    String zipUrl = obj.optString("zip_url");
                    pendantItem.sampleUrl = obj.optString("sample_url");
                    // A match takes over the selection from entry 0 and is reported to the
                    // fragment as chosen.
                    if (!PassportUtils.isEmptyOrNull(selectedZipUrl) && selectedZipUrl.equals(zipUrl)) {
                        pendantItem.selected = true;
                        owner.pendantList.get(0).selected = false;
                        // The list position is the index the item takes when appended; the entry
                        // at index 0 comes before the loaded items.
                        owner.onPendantChosen(owner.pendantList.size(), pendantItem,
                                owner.adapter.resolvePendantUrl(zipUrl));
                    }
                    pendantItem.zipUrl = obj.optString("zip_url");
                    obj.optInt("seq");
                    owner.pendantList.add(pendantItem);
                }
            }
            owner.adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(String code, String msg) {
            if (!owner.isAttached()) {
                return;
            }
            owner.activity.hideLoading();
            PassportUtilsKt.showSignInFailedDialogAndLog((Activity) owner.activity, msg,
                    (DialogInterface.OnDismissListener) null);
        }
    }
