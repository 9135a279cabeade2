/*
 * Holds one list of BigHomeWork entries; getProjectScoreDetails returns that same list, null until
 * its setter runs.
 */
package cn.mimenix.android.lib_common.bean;

import java.util.List;

/**
 * The student's big homework of one schedule.
 */
public class Score {
    private List<BigHomeWork> projectScoreDetails;

    public List<BigHomeWork> getProjectScoreDetails() {
        return projectScoreDetails;
    }

    public void setProjectScoreDetails(List<BigHomeWork> projectScoreDetails) {
        this.projectScoreDetails = projectScoreDetails;
    }
}
