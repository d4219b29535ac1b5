/*
 * RecyclerView adapter for recommended nicknames: each row shows the key of one KeyValue. A click
 * is handled by a RecommendItemClickListener that holds the adapter and the row position. The list
 * is kept as given and read at bind and click time, so the item count follows its current size.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import config.KeyValue;

public class RecommendAdapter extends RecyclerView.Adapter {
    // marks the owner that handles clicks on a recommended nickname
    interface ItemListener {
    }

    public Context context;
    /**
     * Stays null unless set from outside; RecommendItemClickListener does nothing while it is null
     * and otherwise casts it to PhoneEditListener.
     */
    public ItemListener listener;
    public List<KeyValue> items;

    static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView nickView;

        public ItemHolder(View itemView) {
            super(itemView);
            nickView = (TextView) itemView.findViewById(R.id.tv_nickname);
        }
    }

    public RecommendAdapter(List<KeyValue> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        return new ItemHolder(inflater.inflate(R.layout.psdk_nick_rec_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final ItemHolder holder = (ItemHolder) viewHolder;
        holder.nickView.setText(items.get(position).key);
        // A fresh listener is attached on every bind, so a recycled row reports the position it
        // was last bound to.
        holder.nickView.setOnClickListener(new RecommendItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
