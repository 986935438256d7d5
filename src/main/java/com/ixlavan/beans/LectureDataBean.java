/*
 * One lecture's display name and video URL, taken from lecture_name and video_url and fixed at
 * construction.
 */
package com.ixlavan.beans;

public class LectureDataBean {

    private String lectureName;
    private String videoUrl;

    public LectureDataBean(String lectureName, String videoUrl) {
        this.lectureName = lectureName;
        this.videoUrl = videoUrl;
    }

    public String getLectureName() {
        return lectureName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
