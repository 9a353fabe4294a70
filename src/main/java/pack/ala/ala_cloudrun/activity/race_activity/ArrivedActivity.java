/*
 * Shows an arrival screen with two actions. Tapping the ranking text turns it yellow and opens
 * TableOfRankingActivity with the same extras bundle this screen was started with. Tapping the
 * watching text returns RESULT_OK to the caller when the race status extra allows it. onCreate
 * must run before any click, because it fills bundle and raceStatus, which the click handler
 * reads.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Objects;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.ActivityCollector;
import pack.ala.ala_cloudrun.activity.BaseActivity;

public class ArrivedActivity extends BaseActivity {

    @BindView(R.id.text_ranking)
    TextView mTextRanking;
    @BindView(R.id.text_watching)
    TextView mTextWatching;
    private String raceStatus;
    private Bundle bundle;

    /**
     * Builds the launch intent. FLAG_ACTIVITY_SINGLE_TOP reuses an instance that is already on top
     * rather than stacking a second one. onCreate later reads BUNDLE_RACE_STATUS from the extras
     * copied in here.
     */
    public static Intent getStartIntent(Context context, Bundle bundle) {
        return new Intent(context, ArrivedActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtras(bundle);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrived);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The whole extras bundle is kept so the ranking branch can pass it on unchanged.
        if (intent!=null) {
            bundle = intent.getExtras();
            raceStatus = bundle.getString("BUNDLE_RACE_STATUS");
        }
    }

    @OnClick({R.id.text_ranking, R.id.text_watching})
    public void onViewClicked(View view) {
        // Both views reach this handler through one shared listener setup, so the view id decides
        // which branch runs.
        switch (view.getId()) {
            case R.id.text_ranking:
                //排行榜
                mTextRanking.setTextColor(getResources().getColor(R.color.text_rank_yellow));
                startActivity(TableOfRankingActivity.getStartIntent(ArrivedActivity.this, bundle));
                // Runs after startActivity, so the ranking screen has already been launched when
                // ActivityCollector.finishActivity is called.
                ActivityCollector.finishActivity();
                break;
            case R.id.text_watching:
                //观战
                if (!TextUtils.isEmpty(raceStatus) && !Objects.equals("3", raceStatus)) {
                    // Reached only with a non-empty status other than "3".
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
        }
    }
}
