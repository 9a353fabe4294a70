package pack.ala.ala_cloudrun.activity.race_activity;

public interface IRaceCancelListener {
    void onCancel();
}
