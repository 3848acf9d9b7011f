/*
 * Holder base whose onBind receives only the position and reads its item from its adapter's list.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(int position);
}
