// Stand-in for the maker's file beans (com.alatech.alalib.bean.file), which no registry serves:
// only the members the app calls. A recorded activity as the cloud's sport files hold it: what
// the file is, its totals, its laps and one point for each recorded second.
package com.alatech.alalib.bean.file;

import java.util.ArrayList;
import java.util.List;

public class AlaFile {
    private FileInfo fileInfo = new FileInfo();
    private ActivityInfoLayer activityInfoLayer = new ActivityInfoLayer();
    private List<ActivityLapLayer> activityLapLayer = new ArrayList<>();
    private List<ActivityPointLayer> activityPointLayer = new ArrayList<>();

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public ActivityInfoLayer getActivityInfoLayer() {
        return activityInfoLayer;
    }

    public void setActivityInfoLayer(ActivityInfoLayer activityInfoLayer) {
        this.activityInfoLayer = activityInfoLayer;
    }

    public List<ActivityLapLayer> getActivityLapLayer() {
        return activityLapLayer;
    }

    /**
     * Empty, not null, for a file fetched without its points.
     */
    public List<ActivityPointLayer> getActivityPointLayer() {
        return activityPointLayer == null ? new ArrayList<>() : activityPointLayer;
    }
}
