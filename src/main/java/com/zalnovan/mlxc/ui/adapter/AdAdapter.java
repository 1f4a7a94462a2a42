/*
 * Binds a list of strings to marquee rows and reports row taps to an optional listener.
 * onBindViewHolder picks the text by position modulo the list size. With getItemCount equal to
 * that size, the index is simply the position. Taps are throttled to one per second through a
 * single timestamp shared by every row.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovan.mlxc.R;

import java.util.List;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.AdViewHolder> {

    /**
     * Kept by reference, so later changes to the caller's list show after a notify call.
     */
    private List<String> mDynamicAdsDetails;
    private Context mContext;
    private AdapterOnClickListener adapterOnClickListener;

    public AdAdapter(List<String> mDynamicAdsDetails, Context mContext) {
        this.mDynamicAdsDetails = mDynamicAdsDetails;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_marquee, viewGroup, false);
        return new AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdViewHolder holder, final int position) {

        if (mDynamicAdsDetails.size() != 0) {
            // Example: with three strings, position 4 would map to index 1.
            int index = position % mDynamicAdsDetails.size();
            String str = mDynamicAdsDetails.get(index);
            holder.ivFlipperItem.setText(str);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer division of milliseconds: 999 ms since the last accepted tap gives 0 and
                // is ignored, 1000 ms gives 1 and passes. The first tap always passes because
                // between starts at 0, and because the field is shared, a tap on another row
                // inside the window is dropped as well.
                if ((System.currentTimeMillis() - between) / (long) 1000 < 1) return;
                between = System.currentTimeMillis();
                //将position传出
                if (adapterOnClickListener != null) {
                    // getAdapterPosition reports the holder's current position rather than the one
                    // captured at bind time, and may be RecyclerView.NO_POSITION while an update
                    // is pending.
                    adapterOnClickListener.onClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    private long between = 0;

    @Override
    public int getItemCount() {
        return mDynamicAdsDetails.size();
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        TextView ivFlipperItem;

        private AdViewHolder(View itemView) {
            super(itemView);
            ivFlipperItem = itemView.findViewById(R.id.text);
        }
    }

    //自定义接口
    public interface AdapterOnClickListener {
        void onClickListener(int position);
    }

    /**
     * 公共方法
     *
     * @param adapterOnClickListener
     */
    public void setAdapterOnClickListener(AdapterOnClickListener adapterOnClickListener) {
        this.adapterOnClickListener = adapterOnClickListener;
    }

    @Override
    public void onViewRecycled(AdViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
