/*
 * One course row from ConversionHelper.getCourseList: its id, name and live flag, all strings
 * fixed at construction.
 */
package com.ixlavan.beans;

public class CourseDataBean {

    private String courseId;
    private String courseName;
    /**
     * DashBoardActivity treats "1", ignoring case, as live and any other value as a normal course.
     */
    private String live;

    public CourseDataBean(String courseId, String courseName, String live) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.live = live;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getLive() {
        return live;
    }
}
