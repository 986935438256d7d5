/*
 * Lists the lectures of one chapter and opens the tapped lecture's video. onCreate sets a white
 * back arrow, reads the stored admin id and the chapter id extra, and creates a Volley queue
 * before initView posts both ids to the lecture endpoint. The reply is parsed by
 * ConversionHelper.getLectureList and bound through the inner FetchLectureAdapter, whose rows
 * start VideoPlayerActivity. A spinner that the user cannot cancel stays up from the send until a
 * listener dismisses it.
 */
package com.ixlavan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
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
import com.ixlavan.beans.LectureDataBean;
import com.ixlavan.common.ConversionHelper;
import com.ixlavan.common.SharedPrefManager;
import com.ixlavan.common.UtilFunctions;
import com.ixlavan.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LectureActivity extends AppCompatActivity {
    private Context context;
    /**
     * Stays empty when the extra is absent, and is then sent as an empty chapter_id.
     */
    private String chapterIdIntent = "";
    private List<LectureDataBean> lectureDataBeanList = new ArrayList<>();
    private FetchLectureAdapter fetchLectureAdapter;
    private RecyclerView recyclerView;
    private RequestQueue queue;
    private ImageView img_noDataHere;
    /**
     * Sent as read, so an empty stored id goes out as an empty admin_id.
     */
    private String str_sharedPrefAdminID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture);

        context = this;
        Toolbar tb = findViewById(R.id.tool_bar);
        ((TextView) tb.findViewById(R.id.title)).setText("Lectures");
        setSupportActionBar(tb);
        // Read after setSupportActionBar so that it refers to this toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        // SRC_IN keeps the arrow's shape from its alpha channel and paints it white.
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        str_sharedPrefAdminID = SharedPrefManager.getPreferences(context, "key_sharedPref_adminID");
        // getStringExtra returns null for a missing key, so this check keeps the empty default
        // instead.
        if (getIntent().hasExtra("chapterId_key")) {
            chapterIdIntent = getIntent().getStringExtra("chapterId_key");
        }

        // Created before initView, which queues the request on it.
        queue = Volley.newRequestQueue(context);

        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        img_noDataHere = findViewById(R.id.img_noDataHere);

        fatchLecture(str_sharedPrefAdminID,chapterIdIntent);
    }

    private void fatchLecture(final String str_adminId, final String str_chapterId){
        // When offline, no spinner is shown and nothing is queued.
        if (DialogUtil.checkInternetConnection(context)){
            final ProgressDialog progress = new ProgressDialog(context,
                    ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            progress.setMessage("Loading !! Please wait...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            // The user cannot dismiss the spinner; each listener dismisses it first.
            progress.setCancelable(false);
            progress.show();

            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://admin.course-host.example/proappapi/fetch_lecture_tb",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progress.dismiss();
                            try {
                                // A body without a "data" array, or a row missing lecture_name or
                                // video_url, throws. The field then keeps its old list and the
                                // catch toasts the exception.
                                lectureDataBeanList = ConversionHelper.getLectureList(response);
                                // An empty array leaves no adapter and shows the placeholder.
                                if (lectureDataBeanList.size() > 0) {
                                    // A span count of 1 gives a single column.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                                    recyclerView.setLayoutManager(gridLayoutManager);
                                    fetchLectureAdapter = new FetchLectureAdapter(context, lectureDataBeanList);
                                    recyclerView.setAdapter(fetchLectureAdapter);
                                    fetchLectureAdapter.notifyDataSetChanged();
                                    img_noDataHere.setVisibility(View.GONE);
                                } else {
                                    img_noDataHere.setVisibility(View.VISIBLE);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                UtilFunctions.showToast(e.toString(), context);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Shows the error's toString, such as
                            // com.android.volley.NoConnectionError when the server is down.
                            progress.dismiss();
                            UtilFunctions.showToast(error.toString(), context);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley form-encodes this map as the POST body, e.g. admin_id=a1 and
                    // chapter_id=ch1.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("admin_id", str_adminId);
                    params.put("chapter_id", str_chapterId);
                    return params;
                }
            };

            // Runs off the main thread; the listeners are delivered back on it.
            queue.add(postRequest);
        }else {
            DialogUtil.showNoConnectionDialog(context);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops Volley's dispatcher threads along with the screen.
        queue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as Back; the call still falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds one row per lecture from the list it was built with; each reply gets a new adapter.
     */
    private class FetchLectureAdapter extends RecyclerView.Adapter<FetchLectureAdapter.MyViewHolder> {
        private Context context;
        private List<LectureDataBean> lectureDataBeanList;

        public FetchLectureAdapter(Context context, List<LectureDataBean> lectureDataBeanList) {
            this.context = context;
            this.lectureDataBeanList = lectureDataBeanList;
        }
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_lectureName;
            private RelativeLayout layout_relative;

            public MyViewHolder(View itemView) {
                super(itemView);

                // Both ids must be present in item_card_lecture_layout.
                tv_lectureName = itemView.findViewById(R.id.tv_lectureName);
                layout_relative = itemView.findViewById(R.id.layout_relative);
            }
        }

        @Override
        public FetchLectureAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_lecture_layout, parent, false);
            return new FetchLectureAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FetchLectureAdapter.MyViewHolder holder, int position) {
            // Positions map straight to list indexes; the bean is final so the click listener can
            // use it.
            final LectureDataBean lectureDataBean = lectureDataBeanList.get(position);

            holder.tv_lectureName.setText(lectureDataBean.getLectureName());

            holder.layout_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the URL is passed, under the key videoUrl.
                    startActivity(new Intent(context, VideoPlayerActivity.class).putExtra("videoUrl", lectureDataBean.getVideoUrl()));
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the adapter's own list, which starts as the same object as the activity's
            // field.
            return lectureDataBeanList.size();
        }
    }
}
