/*
 * Fetches the courses for the admin id kept in shared preferences, shows them as a list and routes
 * each tap by the course's live flag. onCreate reads the id and creates a Volley queue before
 * initView, which posts the id to the course endpoint only when it is non-empty. The reply goes
 * through ConversionHelper.getCourseList into the inner FetchCourseAdapter. A spinner that the
 * user cannot cancel covers the screen until one of the two listeners dismisses it, and onDestroy
 * stops the queue.
 */
package com.ixlavan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixlavan.R;
import com.ixlavan.beans.CourseDataBean;
import com.ixlavan.common.ConversionHelper;
import com.ixlavan.common.SharedPrefManager;
import com.ixlavan.common.UtilFunctions;
import com.ixlavan.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen after login: lists the stored admin's courses. Tapping a course opens
 * SubjectActivity, tapping a live one opens LiveCoursesActivity.
 */
public class DashBoardActivity extends AppCompatActivity {

    private Context context;
    /**
     * Starts empty and is replaced, not filled in, by each parsed reply; the adapter is handed
     * this same list object.
     */
    private List<CourseDataBean> courseDataBeanList = new ArrayList<>();
    private FetchCourseAdapter fetchCourseAdapter;

    private RequestQueue queue;
    private RecyclerView recyclerView;
    private ImageView img_noDataHere;

    /**
     * An empty string means no stored id, which matches what SharedPrefManager.getPreferences
     * returns for a key that was never set.
     */
    private String str_sharedPrefAdminID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        this.context = this;

        Toolbar myToolbar = findViewById(R.id.tool_bar);
        TextView myTextview = myToolbar.findViewById(R.id.title);
        myTextview.setText("Courses");
        setSupportActionBar(myToolbar);

        // Read before initView runs, because initView decides from this value whether to send
        // anything.
        str_sharedPrefAdminID = SharedPrefManager.getPreferences(context, "key_sharedPref_adminID");

        // Must exist before initView, because fatchCourse adds its request to this queue.
        queue = Volley.newRequestQueue(context);

        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);

        img_noDataHere = findViewById(R.id.img_noDataHere);

        // Only the empty string fails this check. With no stored id the screen shows a toast and
        // sends no request, so no spinner appears either.
        if (!str_sharedPrefAdminID.equalsIgnoreCase("")) {
            fatchCourse(str_sharedPrefAdminID);
        } else {
            UtilFunctions.showToast("Admin ID:-" + "NULL", context);
        }
    }

    private void fatchCourse(final String str_adminId) {

        // When offline, no spinner is shown and nothing is queued; the user sees only the
        // no-connection alert.
        if (DialogUtil.checkInternetConnection(context)) {
            final ProgressDialog progress = new ProgressDialog(context,
                    ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            progress.setMessage("Loading !! Please wait...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            // Back cannot close the spinner, so it stays up until onResponse or onErrorResponse
            // dismisses it. Both dismiss it first, so a later failure cannot leave it showing.
            progress.setCancelable(false);
            progress.show();

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://admin.course-host.example/proappapi/fetch_course_tb", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progress.dismiss();
                    try {

                        // Throws JSONException when the body has no "data" array or a row lacks a
                        // key. In that case the field keeps its previous list and the catch below
                        // toasts the exception text.
                        courseDataBeanList = ConversionHelper.getCourseList(response);
                        // An empty "data" array sets no adapter and only shows the placeholder
                        // image.
                        if (courseDataBeanList.size() > 0) {
                            // A span count of 1 makes the grid a single column.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            fetchCourseAdapter = new FetchCourseAdapter(context, courseDataBeanList);
                            recyclerView.setAdapter(fetchCourseAdapter);
                            fetchCourseAdapter.notifyDataSetChanged();

                            img_noDataHere.setVisibility(View.GONE);
                        } else {
                            img_noDataHere.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        UtilFunctions.showToast(e.toString(), context);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progress.dismiss();
                    // The toast shows the error's toString, which starts with its class name; for
                    // example, a stopped server gives com.android.volley.NoConnectionError.
                    UtilFunctions.showToast(error.toString(), context);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls this for the POST body and form-encodes the map, so a stored id
                    // of a1 is sent as admin_id=a1.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("admin_id", str_adminId);
                    return params;
                }

            };

            // The request runs on Volley's worker threads, and both listeners are delivered back
            // on the main thread, where touching views is allowed.
            queue.add(stringRequest);

        } else {
            DialogUtil.showNoConnectionDialog(context);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads before the activity goes away.
        queue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each item opens AboutUsActivity with one extra whose key is the item's name plus _key
        // and whose value is that name, e.g. contact_key = contact.
        switch (item.getItemId()) {
            case R.id.menu_aboutUs:
                startActivity(new Intent(context, AboutUsActivity.class).putExtra("aboutUs_key", "aboutUs"));
                return true;
            case R.id.menu_whatElearnea:
                startActivity(new Intent(context, AboutUsActivity.class).putExtra("whatElearnea_key", "whatElearnea"));
                return true;
            case R.id.menu_whyElearnea:
                startActivity(new Intent(context, AboutUsActivity.class).putExtra("whyElearnea_key", "whyElearnea"));
                return true;
            case R.id.menu_contact:
                startActivity(new Intent(context, AboutUsActivity.class).putExtra("contact_key", "contact"));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds one card per course from the list it was built with, so a new reply needs a new
     * adapter, which fatchCourse creates each time.
     */
    private class FetchCourseAdapter extends RecyclerView.Adapter<FetchCourseAdapter.MyViewHolder> {

        private Context context;
        private List<CourseDataBean> courseDataBeanList;

        public FetchCourseAdapter(Context context, List<CourseDataBean> courseDataBeanList) {
            this.context = context;
            this.courseDataBeanList = courseDataBeanList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card_course_layout, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Adapter positions map one to one onto list indexes.
            final CourseDataBean courseDataBean = courseDataBeanList.get(position);

            holder.tv_courseName.setText(courseDataBean.getCourseName());

            // A live course is a studio folder: its id goes to LiveCoursesActivity.
            holder.layout_relativeCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a live value equal to "1", ignoring case, opens the live screen; any
                    // other value, "0" included, opens SubjectActivity. Both carry the course id,
                    // e.g. c2 as liveFolderId_key or c1 as courseId_key.
                    if (courseDataBean.getLive().equalsIgnoreCase("1")) {
                        startActivity(new Intent(context, LiveCoursesActivity.class)
                                .putExtra("liveFolderId_key", courseDataBean.getCourseId()));
                    } else {
                        startActivity(new Intent(context, SubjectActivity.class)
                                .putExtra("courseId_key", courseDataBean.getCourseId()));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return courseDataBeanList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_courseName;
            private RelativeLayout layout_relativeCardView;

            public MyViewHolder(View view) {
                super(view);

                tv_courseName = view.findViewById(R.id.tv_courseName);
                layout_relativeCardView = view.findViewById(R.id.layout_relativeCardView);
            }
        }
    }

}
