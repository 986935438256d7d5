/*
 * Parses each list endpoint's reply with org.json, using one static method per bean type. Every
 * method walks the top-level "data" array in order and builds one bean per element, so the list
 * order matches the reply; getStudioList also walks each studio's nested "programs" array. The
 * methods keep no state and fail as a whole: any malformed row throws JSONException and no partial
 * list is returned.
 */
package com.ixlavan.common;

import com.ixlavan.beans.ChapterDataBean;
import com.ixlavan.beans.CourseDataBean;
import com.ixlavan.beans.LectureDataBean;
import com.ixlavan.beans.ProgramDataBean;
import com.ixlavan.beans.StudioDataBean;
import com.ixlavan.beans.SubjectDataBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the backend's answers, {"data":[...]}, into beans.
 */
public class ConversionHelper {

    public static List<CourseDataBean> getCourseList(String response) throws JSONException {
        // new JSONObject throws on a body that is not a JSON object, including an empty body;
        // getJSONArray throws when "data" is missing or is not an array.
        JSONArray data = new JSONObject(response).getJSONArray("data");
        List<CourseDataBean> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject row = data.getJSONObject(i);
            // getString throws when a key is missing, so one incomplete row aborts the whole list.
            list.add(new CourseDataBean(row.getString("course_id"), row.getString("course_name"), row.getString("live")));
        }
        return list;
    }

    public static List<SubjectDataBean> getSubjectList(String response) throws JSONException {
        JSONArray data = new JSONObject(response).getJSONArray("data");
        List<SubjectDataBean> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject row = data.getJSONObject(i);
            list.add(new SubjectDataBean(row.getString("subject_id"), row.getString("subject_name")));
        }
        return list;
    }

    public static List<ChapterDataBean> getChapterList(String response) throws JSONException {
        JSONArray data = new JSONObject(response).getJSONArray("data");
        List<ChapterDataBean> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject row = data.getJSONObject(i);
            list.add(new ChapterDataBean(row.getString("chapter_id"), row.getString("chapter_name")));
        }
        return list;
    }

    public static List<LectureDataBean> getLectureList(String response) throws JSONException {
        JSONArray data = new JSONObject(response).getJSONArray("data");
        List<LectureDataBean> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject row = data.getJSONObject(i);
            list.add(new LectureDataBean(row.getString("lecture_name"), row.getString("video_url")));
        }
        return list;
    }

    /**
     * A studio without a "programs" array keeps a null program list.
     */
    public static List<StudioDataBean> getStudioList(String response) throws JSONException {
        JSONArray data = new JSONObject(response).getJSONArray("data");
        List<StudioDataBean> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject row = data.getJSONObject(i);
            // Stays null unless the studio has a programs array.
            List<ProgramDataBean> programs = null;
            // optJSONArray returns null both for a missing key and for a value that is not an
            // array, so either case gives a null list; an empty array gives an empty list.
            JSONArray programArray = row.optJSONArray("programs");
            if (programArray != null) {
                programs = new ArrayList<>();
                for (int j = 0; j < programArray.length(); j++) {
                    JSONObject program = programArray.getJSONObject(j);
                    programs.add(new ProgramDataBean(program.getString("program_name"), program.getString("start_date"),
                            program.getString("end_date"), program.getString("start_time"), program.getString("end_time")));
                }
            }
            list.add(new StudioDataBean(row.getString("studio_name"), row.getString("studio_url"), programs));
        }
        return list;
    }
}
