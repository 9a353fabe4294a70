/*
 * Builds the carousel rows: onCreateViewHolder sizes each row to a third of the list's inner width
 * and sets the tap handler, and onBindViewHolder maps the looped position back to a mode and fills
 * in its text and picture. Pictures come from getImage, which decodes each mode type's resource
 * once at a sampled size and caches it until release clears the cache and rebinds the shown rows.
 * The mode list must not be empty, because every position is taken modulo its size.
 */
package pack.ala.ala_cloudrun.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.RaceLobbyActivity;
import pack.ala.ala_cloudrun.activity.RunActivityManager;
import pack.ala.ala_cloudrun.activity.sport_data.SportDataActivity;
import pack.ala.ala_cloudrun.model.ModeItem;
import pack.ala.ala_cloudrun.widget.CircleImageView;

/**
 * The home screen's mode carousel. The modes repeat end to end: the adapter holds LOOP_COUNT
 * rounds of them and position p shows mode p % size, so the carousel scrolls on either way from
 * the middle. Each item takes a third of the carousel's width, so three show at once. A tap on a
 * mode opens its screen.
 */
public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.ViewHolder> {
    /**
     * With 4 modes the adapter reports 400 items, so there is room to scroll far in either
     * direction.
     */
    private static final int LOOP_COUNT = 100;
    private static final int VISIBLE_COUNT = 3;
    private final ArrayList<ModeItem> mList;
    private final Activity mActivity;
    private final RecyclerView mRecyclerView;
    // The mode pictures, decoded once for the item size and kept until release().
    private final SparseArray<Bitmap> mImages = new SparseArray<>();

    public ModeAdapter(ArrayList<ModeItem> list, Activity activity, RecyclerView recyclerView) {
        mList = list;
        mActivity = activity;
        mRecyclerView = recyclerView;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView imageMode;
        final TextView textName;
        final TextView textDescription;

        ViewHolder(View itemView) {
            super(itemView);
            imageMode = itemView.findViewById(R.id.image_mode);
            textName = itemView.findViewById(R.id.text_mode_name);
            textDescription = itemView.findViewById(R.id.text_mode_description);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_mode, parent, false);
        // Before the list is laid out its width is 0, and the row then keeps the width set in
        // item_mode.
        int width = mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight();
        if (width > 0) {
            // For example, 900 pixels inside the padding give rows 300 wide; integer division
            // drops any remainder.
            view.getLayoutParams().width = width / VISIBLE_COUNT;
        }
        // One method serves every row, and the position is looked up at tap time because a holder
        // is reused for other positions.
        view.setOnClickListener(this::onItemClicked);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position modulo the list size picks the mode: with 3 modes, position 151 shows mode
        // 1.
        ModeItem item = mList.get(position % mList.size());
        holder.textName.setText(item.getName());
        holder.textDescription.setText(item.getDescription());
        holder.imageMode.setImageBitmap(getImage(item.getType(), holder.imageMode.getLayoutParams().width));
    }

    @Override
    public int getItemCount() {
        return mList.size() * LOOP_COUNT;
    }

    private void onItemClicked(View view) {
        int position = mRecyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Type 1 opens the lobby in race mode, 2 in training mode and 3 opens sport data; a tap on
        // any other type does nothing.
        switch (mList.get(position % mList.size()).getType()) {
            case 1:
                mActivity.startActivity(RaceLobbyActivity.getStartIntent(mActivity, RunActivityManager.SPORT_MODE_RACE));
                break;
            case 2:
                mActivity.startActivity(RaceLobbyActivity.getStartIntent(mActivity, RunActivityManager.SPORT_MODE_TRAINING));
                break;
            case 3:
                mActivity.startActivity(new Intent(mActivity, SportDataActivity.class));
                break;
            default:
                break;
        }
    }

    private static int getImageResource(int type) {
        switch (type) {
            case 1:
                return R.mipmap.ic_mode_race;
            case 2:
                return R.mipmap.ic_mode_training;
            default:
                // Every type other than 1 and 2 uses the customization picture.
                return R.mipmap.ic_mode_customization;
        }
    }

    /**
     * The mode's picture, decoded no larger than needed for a view of the given size.
     */
    private Bitmap getImage(int type, int size) {
        // The cache is keyed by mode type only, so the first size asked for a type decides the
        // picture kept for it.
        Bitmap bitmap = mImages.get(type);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(mActivity.getResources(), getImageResource(type), options);
            options.inSampleSize = 1;
            // Uses the shorter side. A 1024x768 picture for a 200 view: 768/2 = 384 fits, so 2;
            // 768/4 = 192 is under 200, so it stops at 2 and decodes about 512x384. A size of 0 or
            // less decodes at full size.
            while (size > 0 && Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(mActivity.getResources(), getImageResource(type), options);
            mImages.put(type, bitmap);
        }
        return bitmap;
    }

    /**
     * Lets go of the decoded pictures while the home screen is hidden: the items shown drop
     * theirs, and the next layout binds them again with freshly decoded ones.
     */
    public void release() {
        // Only the rows attached now are cleared here; rows bound later get pictures decoded again
        // once the cache is empty.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).imageMode.setImageBitmap(null);
            }
        }
        // The cache is cleared after the views let go, so the next getImage for each type decodes
        // again.
        mImages.clear();
        notifyDataSetChanged();
    }
}
