/*
 * One studio from ConversionHelper.getStudioList: its name, its stream URL and its programs, all
 * fixed at construction.
 */
package com.ixlavan.beans;

import java.util.List;

public class StudioDataBean {

    private String studioName;
    private String studioURL;
    private List<ProgramDataBean> programDataBeans;

    /**
     * programDataBeans is null for a studio that has no programs.
     */
    public StudioDataBean(String studioName, String studioURL, List<ProgramDataBean> programDataBeans) {
        this.studioName = studioName;
        this.studioURL = studioURL;
        this.programDataBeans = programDataBeans;
    }

    public String getStudioName() {
        return studioName;
    }

    public String getStudioURL() {
        return studioURL;
    }

    /**
     * Returns the stored list object itself, not a copy, so a caller's changes show up in this
     * bean.
     */
    public List<ProgramDataBean> getProgramDataBeans() {
        return programDataBeans;
    }
}
