/*
 * Wraps a response that holds the list of racer icon entries, on top of the shared Info type; the
 * list is returned as stored and may be null.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.racemanIcon_2006;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.api.Info;

public class RaceManIconInfo extends Info {
    private ArrayList<RaceManIconModel> racemanIconList;

    public ArrayList<RaceManIconModel> getRacemanIconList() {
        return racemanIconList;
    }
}
