/*
 * Base activity that reads the sport mode, race "0" or training "1", from the launching intent's
 * SPORT_MODE_STATUS extra into a static field that subclasses share.
 */
package pack.ala.ala_cloudrun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class RunActivityManager extends BaseActivity {
    public static final String SPORT_MODE_STATUS = "SPORT_MODE_STATUS";
    public static final String SPORT_MODE_RACE = "0";
    public static final String SPORT_MODE_TRAINING = "1";

    /**
     * Static, so it holds the value from the most recently created instance; null when the extra
     * is absent.
     */
    protected static String sportStatus ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sportStatus = intent.getStringExtra(SPORT_MODE_STATUS);
    }
}
