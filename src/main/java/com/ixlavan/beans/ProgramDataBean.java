/*
 * One scheduled program inside a studio, built by ConversionHelper.getStudioList. Dates and times
 * are kept as the reply's text; nothing here parses or checks them, and start and end are never
 * compared.
 */
package com.ixlavan.beans;

public class ProgramDataBean {

    private String programName;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;

    public ProgramDataBean(String programName, String startDate, String endDate, String startTime, String endTime) {
        this.programName = programName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getProgramName() {
        return programName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
