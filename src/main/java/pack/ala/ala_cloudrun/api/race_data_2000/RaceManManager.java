/*
 * Identifies a participant by an id string: equals and hashCode both use only that id, so
 * instances with equal ids, or both null, match in hash collections.
 */
package pack.ala.ala_cloudrun.api.race_data_2000;

import android.text.TextUtils;

import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceMan;

public class RaceManManager {
    protected String racemanId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RaceManManager that = (RaceManManager) o;

        return racemanId != null ? racemanId.equals(that.racemanId) : that.racemanId == null;

    }

    /**
     * RaceMan的唯一标识，为空时返回空字符串
     */
    public String getRacemanId() {
        // Null and empty both read back as "", yet equals still treats a null id and "" as
        // different.
        if (TextUtils.isEmpty(racemanId)) {
            return "";
        }

        return racemanId;
    }

    @Override
    public int hashCode() {
        return racemanId != null ? racemanId.hashCode() : 0;
    }

    /**
     * 设置RaceMan的唯一标识
     */
    public void setRacemanId(String racemanId) {
        this.racemanId = racemanId;
    }
}
