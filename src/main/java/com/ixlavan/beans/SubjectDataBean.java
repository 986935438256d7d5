/*
 * One subject's id and name, taken from subject_id and subject_name through
 * ConversionHelper.getSubjectList and fixed at construction.
 */
package com.ixlavan.beans;

public class SubjectDataBean {

    private String subjectId;
    private String subjectName;

    public SubjectDataBean(String subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
