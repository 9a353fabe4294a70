/*
 * Fixes BaseQuickAdapter's holder type to BaseViewHolder, so a subclass names only its item type
 * and row layout and implements the library's binding method.
 */
package pack.ala.ala_cloudrun.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A list adapter of one row layout whose rows are plain BaseViewHolders.
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public QuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
