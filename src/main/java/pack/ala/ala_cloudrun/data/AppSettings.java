/*
 * Plain holder of two on/off settings, each with a getter and a setter.
 */
package pack.ala.ala_cloudrun.data;

/**
 * The switches of the settings screen.
 */
public class AppSettings {
    /**
     * Both switches start on in a new object, until a setter changes them.
     */
    private boolean marqueeEnabled = true;
    private boolean notificationEnabled = true;

    public boolean isMarqueeEnabled() {
        return marqueeEnabled;
    }

    public void setMarqueeEnabled(boolean marqueeEnabled) {
        this.marqueeEnabled = marqueeEnabled;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }
}
