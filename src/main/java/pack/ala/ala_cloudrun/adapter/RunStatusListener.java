/*
 * A single-method callback that passes the chosen RaceMan, or null, to whoever follows the choice.
 */
package pack.ala.ala_cloudrun.adapter;

import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceMan;

/**
 * Told when a racer is chosen in the race's ranking list; null when the choice is cleared.
 */
public interface RunStatusListener {
    void changeRaceMan(RaceMan user);
}
