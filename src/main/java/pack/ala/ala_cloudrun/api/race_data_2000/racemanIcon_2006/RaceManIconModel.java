/*
 * Adds an icon string to the racer fields inherited from RaceManManager, for one entry in the icon
 * list response; the icon is returned as stored, with no empty-string fallback.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.racemanIcon_2006;

import pack.ala.ala_cloudrun.api.race_data_2000.RaceManManager;

public class RaceManIconModel extends RaceManManager {
    private String racemanIcon;

    public String getRacemanIcon() {
        return racemanIcon;
    }

    public void setRacemanIcon(String racemanIcon) {
        this.racemanIcon = racemanIcon;
    }
}
