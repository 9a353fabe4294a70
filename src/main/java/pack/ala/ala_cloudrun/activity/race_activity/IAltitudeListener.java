package pack.ala.ala_cloudrun.activity.race_activity;

public interface IAltitudeListener {
    void updateAltitude(double altitude);
}
