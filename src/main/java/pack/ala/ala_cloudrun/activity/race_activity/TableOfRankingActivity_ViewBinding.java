/*
 * Connects TableOfRankingActivity's annotated view fields to views found by id under a source
 * view, which is the window's decor view by default. It also sends clicks on the close icon to
 * onViewClicked. unbind reverses this by clearing every bound field and the click listener, and it
 * is valid only once per binding.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.widget.CircleImageView;
import pack.ala.ala_cloudrun.widget.SimpleProgressbar;

public class TableOfRankingActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private TableOfRankingActivity target;

    /**
     * Kept only so that unbind can detach the click listener.
     */
    private View imageCloseView;

    /**
     * Searches the whole window, so the activity's content view must already be set, as onCreate
     * does before calling ButterKnife.bind.
     */
    @UiThread
    public TableOfRankingActivity_ViewBinding(TableOfRankingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TableOfRankingActivity_ViewBinding(final TableOfRankingActivity target, View source) {
        this.target = target;

        View view;
        // The description strings name the field and are used in the error that is raised when a
        // required view is missing or has the wrong type.
        target.mTextExperienceBar = Utils.findRequiredViewAsType(source, R.id.text_experience_bar, "field 'mTextExperienceBar'", SimpleProgressbar.class);
        target.mImageMedal = Utils.findRequiredViewAsType(source, R.id.image_medal, "field 'mImageMedal'", ImageView.class);
        target.mTextLevel = Utils.findRequiredViewAsType(source, R.id.text_level, "field 'mTextLevel'", TextView.class);
        target.mTextExperiencePoint = Utils.findRequiredViewAsType(source, R.id.text_experience_point, "field 'mTextExperiencePoint'", TextView.class);
        target.mImageLight = Utils.findRequiredViewAsType(source, R.id.image_light, "field 'mImageLight'", ImageView.class);
        // The lookup and the cast are separate here because the same view also receives the click
        // listener below.
        view = Utils.findRequiredView(source, R.id.image_close, "field 'mImageClose' and method 'onViewClicked'");
        target.mImageClose = Utils.castView(view, R.id.image_close, "field 'mImageClose'", ImageView.class);
        imageCloseView = view;
        // DebouncingOnClickListener drops rapid repeat clicks and forwards the clicked view to
        // onViewClicked, whose id selects the close case.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'mImageAvatar'", CircleImageView.class);
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
        target.mTextTitleMapMessage = Utils.findRequiredViewAsType(source, R.id.text_title_map_message, "field 'mTextTitleMapMessage'", TextView.class);
        target.mTextTitleCongratulation = Utils.findRequiredViewAsType(source, R.id.text_title_congratulation, "field 'mTextTitleCongratulation'", TextView.class);
        target.recyclerRanking = Utils.findRequiredViewAsType(source, R.id.recycler_racking, "field 'recyclerRanking'", RecyclerView.class);
        target.mLayoutRaceMan = Utils.findRequiredViewAsType(source, R.id.layout_raceMan, "field 'mLayoutRaceMan'", ConstraintLayout.class);
        target.mTextLevelExperience = Utils.findRequiredViewAsType(source, R.id.text_level_experience, "field 'mTextLevelExperience'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException, because the first call sets target to null
     * before it clears the fields.
     */
    @CallSuper
    public void unbind() {
        TableOfRankingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextExperienceBar = null;
        target.mImageMedal = null;
        target.mTextLevel = null;
        target.mTextExperiencePoint = null;
        target.mImageLight = null;
        target.mImageClose = null;
        target.mImageAvatar = null;
        target.mTextName = null;
        target.mTextTitleMapMessage = null;
        target.mTextTitleCongratulation = null;
        target.recyclerRanking = null;
        target.mLayoutRaceMan = null;
        target.mTextLevelExperience = null;

        // Removing the listener drops the anonymous listener's reference to the activity it was
        // bound to.
        imageCloseView.setOnClickListener(null);
        imageCloseView = null;
    }
}
