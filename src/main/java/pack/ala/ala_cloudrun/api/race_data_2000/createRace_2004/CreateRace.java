/*
 * Holds a created race's index, exposed read-only through a single getter.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.createRace_2004;

import pack.ala.ala_cloudrun.api.Info;

/**
 * 创建比赛
 */
public class CreateRace extends Info {
    /**
     * 比赛编号
     */
    private String raceIndex;

    public String getRaceIndex() {
        return raceIndex;
    }
}
