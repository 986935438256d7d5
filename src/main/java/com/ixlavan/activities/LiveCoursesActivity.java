/*
 * Shows the live studios of one folder as cards that expand to list their scheduled programs and
 * open a stream player when tapped. onCreate reads the admin and user ids from stored preferences
 * and the folder id from the launching intent. initView then posts them to the server, but only
 * when the admin and folder ids are both non-empty. ConversionHelper parses the reply into studio
 * beans, which StudioAndProgramAdapter binds one per row, giving each row its own
 * SubCategoryAdapter over that studio's programs. The Volley queue made in onCreate carries the
 * request and is stopped in onDestroy.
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
import android.support.v7.widget.LinearLayoutManager;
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
import com.ixlavan.beans.ProgramDataBean;
import com.ixlavan.beans.StudioDataBean;
import com.ixlavan.common.ConversionHelper;
import com.ixlavan.common.SharedPrefManager;
import com.ixlavan.common.UtilFunctions;
import com.ixlavan.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveCoursesActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private Context context;
    /**
     * Replaced as a whole by the parsed reply. It starts as an empty list, so it is never null
     * before the first load.
     */
    private List<StudioDataBean> studioDataBeanList = new ArrayList<>();
    private StudioAndProgramAdapter studioAndProgramAdapter;
    /**
     * Made visible when the reply holds no studios and hidden when at least one arrives.
     */
    private ImageView img_noDataHere;

    /**
     * Kept in a field so that onDestroy can stop the same queue the request was added to.
     */
    private RequestQueue queue;
    private String str_sharedPrefAdminID = "";
    private String str_sharedPrefUserID = "";
    /**
     * Stays empty when the intent carries no folder extra, and initView then sends no request.
     */
    private String str_liveFolderIdIntent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_courses);

        context = this;

        // FLAG_SECURE marks the window content as secure, which keeps it out of screenshots and
        // non-secure displays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        final Toolbar toolBar = findViewById(R.id.tool_bar);
        TextView title = toolBar.findViewById(R.id.title);
        title.setText("Live Courses");
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tints the stock back arrow white before it is set as the toolbar's up indicator.
        final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        queue = Volley.newRequestQueue(context);
        str_sharedPrefAdminID = SharedPrefManager.getPreferences(LiveCoursesActivity.this,"key_sharedPref_adminID");
        str_sharedPrefUserID = SharedPrefManager.getPreferences(LiveCoursesActivity.this,"key_sharedPref_userID");

        if(getIntent().hasExtra("liveFolderId_key")){
            str_liveFolderIdIntent = getIntent().getStringExtra("liveFolderId_key");
        }

        initView();
    }

    private void initView() {

        recyclerView = findViewById(R.id.recyclerView);
        img_noDataHere = findViewById(R.id.img_noDataHere);

        // Either empty id shows a toast and skips the request. The user id is not checked and is
        // sent as it stands, even when empty.
        if(str_sharedPrefAdminID.equalsIgnoreCase("") || str_liveFolderIdIntent.equalsIgnoreCase("")){
            UtilFunctions.showToast("Admin Id: Null",context);
        }else {
            fetchStudioAndProgram(str_sharedPrefAdminID,str_liveFolderIdIntent,str_sharedPrefUserID);
        }
    }

    /**
     * Posts the three ids as form fields and fills the list from the reply. A spinner that can't
     * be cancelled covers the screen until one of the two listeners dismisses it. With no
     * connection, a dialog is shown and nothing is sent. Volley delivers both callbacks on the
     * main thread, so they can touch views directly.
     */
    private void fetchStudioAndProgram(final String str_sharedPrefAdminID, final String str_liveFolderIdIntent, final String str_sharedPrefUserID) {

        if (DialogUtil.checkInternetConnection(context)) {
            final ProgressDialog progress = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            progress.setMessage("Loading !! Please wait...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();

            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://admin.course-host.example/proappapi/get_studio_and_programs",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            // The spinner is dismissed first so that it closes even when parsing
                            // the reply throws.
                            progress.dismiss();

                            try {

                                // If parsing or binding fails, the catch below shows the exception
                                // as a toast and the list keeps its previous adapter.
                                studioDataBeanList = ConversionHelper.getStudioList(response);
                                if(studioDataBeanList.size() > 0){
                                    // A grid with one column lays the cards out as a plain
                                    // vertical list.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context,1);
                                    recyclerView.setLayoutManager(gridLayoutManager);
                                    studioAndProgramAdapter = new StudioAndProgramAdapter(context, studioDataBeanList);
                                    recyclerView.setAdapter(studioAndProgramAdapter);
                                    studioAndProgramAdapter.notifyDataSetChanged();

                                    img_noDataHere.setVisibility(View.GONE);
                                }else {
                                    img_noDataHere.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                UtilFunctions.showToast(e.toString(),context);
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progress.dismiss();

                            UtilFunctions.showToast(error.toString(),context);
                        }
                    }
            ) {
                // Volley calls this while building the POST body. The values come from the
                // method's final parameters, which shadow the fields of the same names.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("admin_id", str_sharedPrefAdminID);
                    params.put("studio_folder_id", str_liveFolderIdIntent);
                    params.put("user_id", str_sharedPrefUserID);
                    return params;
                }
            };
            // Returns at once; the listeners above run later, when the reply or the error arrives.
            queue.add(postRequest);
        } else {
            DialogUtil.showNoConnectionDialog(context);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so that no further request is processed once the activity
        // is gone.
        queue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow acts as back and closes this screen.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }






    /**
     * Binds one studio per card. It reads the same list object the activity passed in, and the row
     * count follows that list's size.
     */
    private class StudioAndProgramAdapter extends RecyclerView.Adapter<StudioAndProgramAdapter.MyViewHolder> {

        private Context context;
        private List<StudioDataBean> studioDataBeanList;
        private ArrayList<StudioDataBean> studioArrayList;

        private StudioAndProgramAdapter(Context context, List<StudioDataBean> studioDataBeanList){
            this.context = context;
            this.studioDataBeanList = studioDataBeanList;
            studioArrayList = new ArrayList<StudioDataBean>();
            if (studioDataBeanList != null)
                studioArrayList.addAll(studioDataBeanList);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_studio_layout, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            // Each bind resets the name, the visibility and the colour because views are reused
            // across positions.
            final StudioDataBean studioDataBean = studioDataBeanList.get(position);
            holder.tv_studioName.setText(studioDataBean.getStudioName());
            // A recycled row may come from an expanded studio: start it collapsed and unmarked.
            holder.child_recylerView.setVisibility(View.GONE);
            holder.tv_studioName.setTextColor(getResources().getColor(R.color.colorText));

            // A studio with no program list gets a toast on its arrow instead of an expandable
            // child list.
            List<ProgramDataBean> programDataBeans = studioDataBeanList.get(position).getProgramDataBeans();
            if (programDataBeans != null){
                // A fresh layout manager and adapter are set on every bind, so a recycled child
                // list never keeps another studio's programs.
                holder.child_recylerView.setLayoutManager(new LinearLayoutManager(context));
                SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(context, programDataBeans);
                holder.child_recylerView.setAdapter(subCategoryAdapter);
                holder.child_recylerView.setHasFixedSize(true);
                subCategoryAdapter.notifyDataSetChanged();

                holder.img_arrowDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Collapsing hides the list but keeps the highlighted name colour. The
                        // colour goes back to normal only when the row is bound again.
                        if (holder.child_recylerView.getVisibility() == View.VISIBLE) {
                            holder.child_recylerView.setVisibility(View.GONE);
                        } else {
                            holder.child_recylerView.setVisibility(View.VISIBLE);
                            holder.tv_studioName.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    }
                });

            }else {
                holder.img_arrowDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        UtilFunctions.showToast("There is no program here..!!", context);
                    }
                });
            }

            // Tapping the card opens VideoPlayerActivity with this studio's stream URL under the
            // rtmp_url_key extra.
            holder.layout_relativeCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context,VideoPlayerActivity.class).
                            putExtra("rtmp_url_key",studioDataBean.getStudioURL()));
                }
            });

        }

        @Override
        public int getItemCount() {
            return studioDataBeanList.size();
        }


        /**
         * Looks up the row's views once, so binds do not repeat findViewById.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_studioName;
            private RelativeLayout layout_relativeCardView;
            private RecyclerView child_recylerView;
            private ImageView img_arrowDown;
            private MyViewHolder(View itemView) {
                super(itemView);

                tv_studioName = itemView.findViewById(R.id.tv_studioName);
                layout_relativeCardView = itemView.findViewById(R.id.layout_relativeCardView);
                child_recylerView = itemView.findViewById(R.id.child_recylerView);
                img_arrowDown = itemView.findViewById(R.id.img_arrowDown);
            }
        }
    }


    //SubCategoryAdapter
    private class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {


        private Context context;
        private List<ProgramDataBean> programDataBeans;
        private ArrayList<ProgramDataBean> programDataBeanArrayList;

        /**
         * Only built by the caller with a non-null program list, which getItemCount relies on when
         * it calls size.
         */
        private SubCategoryAdapter(Context context, List<ProgramDataBean> programDataBeans){
            this.context = context;
            this.programDataBeans = programDataBeans;
            programDataBeanArrayList = new ArrayList<ProgramDataBean>();
            if (programDataBeans != null)
                programDataBeanArrayList.addAll(programDataBeans);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_list, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            // Dates and times are shown exactly as the strings held in the bean, with no
            // formatting.
            final ProgramDataBean programDataBean = programDataBeans.get(position);
            holder.tv_programName.setText(programDataBean.getProgramName());
            holder.tv_startDate.setText(programDataBean.getStartDate());
            holder.tv_endDate.setText(programDataBean.getEndDate());
            holder.tv_startTime.setText(programDataBean.getStartTime());
            holder.tv_endTime.setText(programDataBean.getEndTime());

        }

        @Override
        public int getItemCount() {
            return programDataBeans.size();
        }


        private class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_programName,tv_startDate,tv_endDate,tv_startTime,tv_endTime;

            MyViewHolder(View itemView) {
                super(itemView);

                tv_programName = itemView.findViewById(R.id.tv_programName);
                tv_startDate = itemView.findViewById(R.id.tv_startDate);
                tv_endDate = itemView.findViewById(R.id.tv_endDate);
                tv_startTime = itemView.findViewById(R.id.tv_startTime);
                tv_endTime = itemView.findViewById(R.id.tv_endTime);
            }
        }
    }



}
