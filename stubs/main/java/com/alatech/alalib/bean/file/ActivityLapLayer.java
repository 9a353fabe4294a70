// Stand-in for the maker's ActivityLapLayer (see AlaFile): one lap of an activity.
package com.alatech.alalib.bean.file;

public class ActivityLapLayer {
    private int lapIndex;
    private String dispName;
    private int lapStartSecondPoint;
    private String type;

    public void setLapIndex(int lapIndex) {
        this.lapIndex = lapIndex;
    }

    public void setDispName(String dispName) {
        this.dispName = dispName;
    }

    /**
     * The second of the activity at which the lap starts.
     */
    public void setLapStartSecondPoint(int lapStartSecondPoint) {
        this.lapStartSecondPoint = lapStartSecondPoint;
    }

    /**
     * "0": an active lap.
     */
    public void setType(String type) {
        this.type = type;
    }
}
