/*
 * Shows a row of login-type icons in a RecyclerView, one for each string key in the list.
 * onBindViewHolder maps each key to a drawable, and keys it does not know show no image. Each
 * bound icon gets an ItemClickListener carrying its key, and on click it looks up this adapter's
 * listener field, so a selection reaches whoever registered the OnItemSelectedListener.
 */
package app.account.lite;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import passport.helper.PassportUtils;

import java.util.List;

import com.iqiyi.flag.R;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LoginTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LiteAccountActivity activity;
    public List<String> items;
    public OnItemSelectedListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every view type gets the same 39 dp square ImageView, created with the activity as
        // context. CENTER_INSIDE centres the icon and only ever scales it down.
        ImageView icon = new ImageView(activity);
        int dim = PassportUtils.dpToPx(39.0F);
        icon.setLayoutParams(new LinearLayout.LayoutParams(dim, dim));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new IconViewHolder(icon);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        IconViewHolder holder = (IconViewHolder)viewHolder;
        String item = items.get(i);

        // -1 marks a key with no drawable; for example, an unknown key leaves res at -1 and the
        // image is cleared.
        int res = -1;
        switch (item) {
            case "PSDK_IQIYI":
                res = R.drawable.psdk_lite_login_iqiyi;
                break;
            case "PSDK_WECHAT":
                res = R.drawable.psdk_lite_share_login_wx;
                break;
            case "PSDK_QQ":
                res = R.drawable.psdk_lite_share_login_qq;
                break;
            case "PSDK_SINA":
                res = R.drawable.psdk_lite_share_login_sina;
                break;
            case "PSDK_BAIDU":
                res = R.drawable.psdk_lite_share_login_baidu;
                break;
            case "PSDK_EMAIL":
                res = R.drawable.psdk_lite_share_login_email;
                break;
            case "PSDK_QR":
                res = R.drawable.psdk_lite_share_login_qr;
                break;
            default:
                break;
        }
        if (res != -1) {
            holder.icon.setImageResource(res);
        } else {
            // Clearing is needed because holders are reused; without it, a recycled view would
            // keep the icon of its previous key.
            holder.icon.setImageDrawable(null);
        }
        // A new listener on each bind replaces the one left from the holder's previous position.
        holder.icon.setOnClickListener(new ItemClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String itemName);
    }

    public LoginTypeAdapter(LiteAccountActivity activity, List<String> items, OnItemSelectedListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    class IconViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public IconViewHolder(ImageView view) {
            super(view);
            icon = view;
        }
    }
}
