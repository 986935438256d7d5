/*
 * Holds one chapter's id and name, filled by ConversionHelper.getChapterList from chapter_id and
 * chapter_name and fixed at construction.
 */
package com.ixlavan.beans;

public class ChapterDataBean {

    private String chapterId;
    private String chapterName;

    public ChapterDataBean(String chapterId, String chapterName) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }
}
