/*
 * Shows the subject list for one course. onCreate reads the stored admin ID and the course ID
 * passed in the starting Intent, and initView starts fatchSubject when the admin ID is non-empty.
 * fatchSubject posts both IDs as form fields through a Volley queue that this screen owns, shows a
 * blocking spinner until a reply or an error arrives, and parses the reply with ConversionHelper.
 * A non-empty result fills a one-column RecyclerView through FetchSubjectAdapter, whose rows open
 * ChapterActivity for the tapped subject; an empty result shows the placeholder image instead.
 * onDestroy stops the queue.
 */
package com.ixlavan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.ixlavan.beans.SubjectDataBean;
import com.ixlavan.common.ConversionHelper;
import com.ixlavan.common.SharedPrefManager;
import com.ixlavan.common.UtilFunctions;
import com.ixlavan.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectActivity extends AppCompatActivity {

    private Context context;
    /**
     * Replaced wholesale by the parsed reply in onResponse, and that same list is handed to the
     * adapter.
     */
    private List<SubjectDataBean> subjectDataBeanList = new ArrayList<>();
    private FetchSubjectAdapter fetchSubjectAdapter;

    private RequestQueue queue;
    private RecyclerView recyclerView;
    private ImageView img_noDataHere;

    /**
     * Stays empty when the starting Intent has no "courseId_key" extra, and is then posted as an
     * empty course_id.
     */
    private String courseIdIntent = "";


    private String str_sharedPrefAdminID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        this.context = this;

        // FLAG_SECURE treats the window content as secure, keeping it out of screenshots and
        // screen recordings. The version check only skips this below API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        Toolbar myToolbar = findViewById(R.id.tool_bar);
        TextView myTextview = myToolbar.findViewById(R.id.title);
        myTextview.setText("Subjects");
        setSupportActionBar(myToolbar);
        // Relies on the toolbar being installed as the action bar just above. The up arrow it
        // enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable backIcon = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        // Tints the stock back arrow white. SRC_IN keeps the arrow's shape and replaces its
        // colour.
        backIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);

        str_sharedPrefAdminID = SharedPrefManager.getPreferences(context, "key_sharedPref_adminID");

        if (getIntent().hasExtra("courseId_key")) {
            courseIdIntent = getIntent().getStringExtra("courseId_key");
        }

        // One queue for each screen instance, stopped in onDestroy.
        queue = Volley.newRequestQueue(context);

        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);

        img_noDataHere = findViewById(R.id.img_noDataHere);

        // No request is sent without an admin ID. The user only sees a toast, and the list stays
        // empty.
        if (!str_sharedPrefAdminID.equalsIgnoreCase("")) {
            fatchSubject(str_sharedPrefAdminID, courseIdIntent);
        } else {
            UtilFunctions.showToast("Admin ID:-" + "NULL", context);
        }
    }

    /**
     * When DialogUtil reports no connection, only its dialog is shown and nothing is queued.
     * Otherwise the spinner cannot be cancelled, so the user waits until one of the two listeners
     * dismisses it; both listeners dismiss it before doing anything else.
     */
    private void fatchSubject(final String str_adminId, final String str_courseId) {


        if (DialogUtil.checkInternetConnection(context)) {
            // to set progress Bar
            final ProgressDialog progress = new ProgressDialog(context,
                    ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            progress.setMessage("Loading !! Please wait...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();


            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://admin.backend.example/proappapi/fetch_subject_tb", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progress.dismiss();
                    try {

                        // Volley delivers this callback on the main thread, so views can be
                        // touched directly here.
                        subjectDataBeanList = ConversionHelper.getSubjectList(response);
                        if (subjectDataBeanList.size() > 0) {
                            // A span count of 1 lays the grid out as a single column, with one
                            // subject per row.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            // A new adapter is built for each reply rather than updating an
                            // existing one.
                            fetchSubjectAdapter = new FetchSubjectAdapter(context, subjectDataBeanList);
                            recyclerView.setAdapter(fetchSubjectAdapter);
                            fetchSubjectAdapter.notifyDataSetChanged();

                            img_noDataHere.setVisibility(View.GONE);
                        } else {
                            // For example, a reply that parses to zero subjects leaves the
                            // RecyclerView without an adapter and shows only this image.
                            img_noDataHere.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        // Parse errors are logged and toasted. The spinner is already closed and
                        // the views are left unchanged.
                        e.printStackTrace();
                        UtilFunctions.showToast(e.toString(), context);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors also close the spinner first and then show the
                    // error text. The list is not touched.
                    progress.dismiss();
                    UtilFunctions.showToast(error.toString(), context);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams when it builds the POST body and sends these entries
                    // as form fields. admin_id and course_id carry the values captured when
                    // fatchSubject was called.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("admin_id", str_adminId);
                    params.put("course_id", str_courseId);
                    return params;
                }

            };

            queue.add(stringRequest);

        } else {
            DialogUtil.showNoConnectionDialog(context);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers, so no further requests from it are processed once the
        // screen is gone.
        queue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back key. The result of the super call
                // is returned for every item.
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each SubjectDataBean to a card that shows its name, and taps on a card open
     * ChapterActivity. Positions and the item count are read from the list passed to the
     * constructor.
     */
    private class FetchSubjectAdapter extends RecyclerView.Adapter<FetchSubjectAdapter.MyViewHolder> {

        private Context context;
        private ArrayList<SubjectDataBean> subjectDataBeanArrayList;
        private List<SubjectDataBean> subjectDataBeanList;

        public FetchSubjectAdapter(Context context, List<SubjectDataBean> subjectDataBeanList) {
            this.context = context;
            this.subjectDataBeanList = subjectDataBeanList;
            subjectDataBeanArrayList = new ArrayList<SubjectDataBean>();
            if (subjectDataBeanList != null) {
                subjectDataBeanArrayList.addAll(subjectDataBeanList);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // passed only so the card's layout params resolve.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card_layout_subject, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            final SubjectDataBean subjectDataBean = subjectDataBeanList.get(position);

            holder.tv_subjectName.setText(subjectDataBean.getSubjectName());


            // A fresh listener is set on every bind, so a recycled holder never keeps the subject
            // of the row it showed before.
            holder.layout_relativeCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The subject ID travels under the key "subjetId_key", spelled exactly as
                    // shown, so the chapter screen has to read that exact key.
                    startActivity(new Intent(context, ChapterActivity.class)
                            .putExtra("subjetId_key", subjectDataBean.getSubjectId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list given to the constructor, the same list onBindViewHolder reads, so
            // positions and count agree.
            return subjectDataBeanList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_subjectName ;
            private RelativeLayout layout_relativeCardView;

            /**
             * Looks up the two row views once per holder, so binding does not repeat findViewById.
             */
            public MyViewHolder(View view) {
                super(view);

               tv_subjectName =view.findViewById(R.id.tv_subjectName);

                layout_relativeCardView =view.findViewById(R.id.layout_relativeCardView);
            }
        }
    }

}
