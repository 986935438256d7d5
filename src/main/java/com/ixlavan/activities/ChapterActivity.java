/*
 * Loads the chapters of one subject from a server and shows them in a three-column grid, where
 * each chapter opens the lecture screen. onCreate marks the window secure, sets up the toolbar,
 * reads the admin id from shared preferences and the subject id from the intent, and creates the
 * Volley queue before initView starts the fetch. fatchChapter posts both ids as form fields behind
 * a spinner that blocks the screen until either callback runs. A non-empty parsed result feeds
 * FetchChapterAdapter, while an empty one shows a placeholder image.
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
import com.ixlavan.beans.ChapterDataBean;
import com.ixlavan.common.ConversionHelper;
import com.ixlavan.common.SharedPrefManager;
import com.ixlavan.common.UtilFunctions;
import com.ixlavan.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterActivity extends AppCompatActivity {
    private Context context;
    private String subjectIdIntent = "";
    private List<ChapterDataBean> chapterDataBeanList = new ArrayList<>();
    private FetchChapterAdapter fetchChapterAdapter;
    private RecyclerView recyclerView;
    private RequestQueue queue;
    private ImageView img_noDataHere;
    private String str_sharedPrefAdminID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);

        context = this;
        // Block screenshots and screen recording of this screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Toolbar tb = findViewById(R.id.tool_bar);
        ((TextView) tb.findViewById(R.id.title)).setText("Chapters");
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // The admin id saved under this preference key is sent as admin_id with the chapter fetch.
        str_sharedPrefAdminID = SharedPrefManager.getPreferences(context, "key_sharedPref_adminID");
        // Without this extra subjectIdIntent stays empty and the request still goes out with an
        // empty subject_id.
        if (getIntent().hasExtra("subjetId_key")) {
            subjectIdIntent = getIntent().getStringExtra("subjetId_key");
        }

        // One request queue is created per activity instance, is used for the chapter fetch and is
        // stopped when the screen is destroyed.
        queue = Volley.newRequestQueue(context);

        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        img_noDataHere = findViewById(R.id.img_noDataHere);

        // The fetch starts only from onCreate, so the grid is loaded once per activity instance.
        fatchChapter(str_sharedPrefAdminID,subjectIdIntent);
    }

    private void fatchChapter(final String str_adminId, final String str_subjectId){
        // Without a connection no request is sent and only the dialog is shown, so the grid stays
        // without an adapter.
        if (DialogUtil.checkInternetConnection(context)){
            final ProgressDialog progress = new ProgressDialog(context,
                    ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            progress.setMessage("Loading !! Please wait...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            // The user cannot dismiss the spinner; it closes only in the success or error
            // callback.
            progress.setCancelable(false);
            progress.show();

            // Volley delivers both callbacks on the main thread, which is why they update views
            // directly.
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.example/proappapi/fetch_chapter_tb",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progress.dismiss();
                            try {
                                // Parsing replaces the activity's list; any exception from parsing
                                // or view setup is caught and its text shown as a toast.
                                chapterDataBeanList = ConversionHelper.getChapterList(response);
                                if (chapterDataBeanList.size() > 0) {
                                    // Each non-empty response builds a new layout manager and
                                    // adapter instead of updating the old ones.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                                    recyclerView.setLayoutManager(gridLayoutManager);
                                    fetchChapterAdapter = new FetchChapterAdapter(context, chapterDataBeanList);
                                    recyclerView.setAdapter(fetchChapterAdapter);
                                    fetchChapterAdapter.notifyDataSetChanged();
                                    img_noDataHere.setVisibility(View.GONE);
                                } else {
                                    // The grid keeps whatever adapter it already had; on the first
                                    // load that means none.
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
                            // Errors such as timeouts or HTTP failures also close the spinner and
                            // show the VolleyError text as a toast.
                            progress.dismiss();
                            UtilFunctions.showToast(error.toString(), context);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("admin_id", str_adminId);
                    params.put("subject_id", str_subjectId);
                    return params;
                }
            };

            queue.add(postRequest);
        }else {
            DialogUtil.showNoConnectionDialog(context);
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so it takes no more work once the
        // screen is torn down.
        queue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner class, so a click in onBindViewHolder can call the activity's
     * startActivity. Items are read from the list given to the constructor, the same object the
     * activity holds.
     */
    private class FetchChapterAdapter extends RecyclerView.Adapter<FetchChapterAdapter.MyViewHolder> {
        private Context context;
        private List<ChapterDataBean> chapterDataBeanList;
        private ArrayList<ChapterDataBean> chapterDataBeanArrayList;

        public FetchChapterAdapter(Context context, List<ChapterDataBean> chapterDataBeanList) {
            this.context = context;
            this.chapterDataBeanList = chapterDataBeanList;
            this.chapterDataBeanArrayList = new ArrayList<>();
            if (chapterDataBeanList != null) {
                this.chapterDataBeanArrayList.addAll(chapterDataBeanList);
            }
        }
        /**
         * Holds the name text and the clickable row container, looked up once per inflated item
         * view.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_chapterName;
            private RelativeLayout layout_relative;

            public MyViewHolder(View itemView) {
                super(itemView);

                tv_chapterName = itemView.findViewById(R.id.tv_chapterName);
                layout_relative = itemView.findViewById(R.id.layout_relative);
            }
        }

        @Override
        public FetchChapterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the view itself; the parent is
            // still passed so the item's layout params are applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_chapter_layout, parent, false);
            return new FetchChapterAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FetchChapterAdapter.MyViewHolder holder, int position) {
            // The bean is final so the listener created below keeps the chapter of this binding; a
            // recycled holder gets a new listener on its next bind.
            final ChapterDataBean chapterDataBean = chapterDataBeanList.get(position);

            holder.tv_chapterName.setText(chapterDataBean.getChapterName());

            holder.layout_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chapter id is passed to LectureActivity under chapterId_key.
                    startActivity(new Intent(context, LectureActivity.class).putExtra("chapterId_key", chapterDataBean.getChapterId()));
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes from the same list read in onBindViewHolder, so positions always
            // stay within it.
            return chapterDataBeanList.size();
        }
    }
}
