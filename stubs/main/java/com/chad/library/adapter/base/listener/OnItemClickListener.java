// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener (see BaseQuickAdapter).
package com.chad.library.adapter.base.listener;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
