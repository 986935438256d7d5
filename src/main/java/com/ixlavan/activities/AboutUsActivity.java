/*
 * Shows one of four fixed information pages in a single screen, chosen by an intent extra.
 * onCreate sets up a toolbar with a white back arrow, copies the value of the first extra present
 * into str_aboutUs, asks for the phone permission if it is missing and then calls initView.
 * initView compares that value with four literal keys to set the title and the HTML body. Only the
 * contact page makes the phone text visible and makes a tap on it open the dialer.
 */
package com.ixlavan.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixlavan.R;
import com.ixlavan.common.UtilFunctions;

public class AboutUsActivity extends AppCompatActivity {
    private Context context;
    private Toolbar tb;
    private TextView tv_aboutUs,tv_title,tv_phone1;
    private String str_aboutUs = "";
    private String str_phoneCall = "";
    /**
     * Request code passed with the permission request in onCreate.
     */
    private static final int PERMISSION_ALL = 1;

    /**
     * Requires API 24 because initView uses the Html.fromHtml overload that takes a flags
     * argument, which that level introduced.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        context=this;
        tb=findViewById(R.id.tool_bar);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back icon is tinted white with SRC_IN, which keeps the icon's shape but replaces its
        // colors so it stands out on the toolbar.
        final Drawable upArrow =getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        Intent intent = getIntent();
        // Extras are checked in this fixed order and only the first one present is used; the
        // extra's value, not its key, later selects the page, e.g. an extra contact_key="contact"
        // leads to the contact page.
        if (intent.hasExtra("aboutUs_key")){
            str_aboutUs = getIntent().getStringExtra("aboutUs_key");
        }else if (intent.hasExtra("whatElearnea_key")){
            str_aboutUs = getIntent().getStringExtra("whatElearnea_key");
        }else if (intent.hasExtra("whyElearnea_key")){
            str_aboutUs = getIntent().getStringExtra("whyElearnea_key");
        }else if (intent.hasExtra("contact_key")){
            str_aboutUs = getIntent().getStringExtra("contact_key");
        }

        String[] PERMISSIONS = {
                Manifest.permission.CALL_PHONE
        };
        // The page is built right after this call, without waiting for the user's answer to the
        // request.
        if (!hasPermissions(context, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this,PERMISSIONS, PERMISSION_ALL);
        }

        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initView(){
        tv_aboutUs=findViewById(R.id.tv_aboutUs);
        tv_title=findViewById(R.id.tv_title);
        tv_phone1=findViewById(R.id.tv_phone1);

        // Matching ignores case, so "CONTACT" also selects the contact page; a value that matches
        // none of the four keys leaves the views with their layout contents.
        if (!str_aboutUs.equalsIgnoreCase("") && str_aboutUs.equalsIgnoreCase("aboutUs")){
            tv_title.setText("WELCOME TO NORTHSTAR ACADEMY");
            tv_aboutUs.setText(Html.fromHtml("<h5>NORTHSTAR ACADEMY</h5> <p>NORTHSTAR ACADEMY is a well-known Institute preparing candidates for the Civil Services Examination at all the three levels – Preliminary Test, Main Examination and Personality Test. The Institute was founded by NORTHSTAR EDUCATION TRUST . Since its inception the Institute has helped students to enter the Civil Services including I.A.S., I.F.S., I.P.S.,R.A.S. and other Central Services. </p>", Html.FROM_HTML_MODE_COMPACT));
        }else if (!str_aboutUs.equalsIgnoreCase("") && str_aboutUs.equalsIgnoreCase("whatElearnea")){
            tv_title.setText("What is NORTHSTAR ACADEMY.. ?");
            tv_aboutUs.setText(Html.fromHtml("<p>NORTHSTAR ACADEMY is a group that is dedicated to students for quality education with the help of comprehensive and well structured training-cum-guidance civil cervices coaching programme, NORTHSTAR ACADEMY wants to cover all aspects of coaching. In this regard, our IAS coaching in India has adopted top skills, intuitive training methods which has proven to accelerate professional skills and transform our students into successful IAS professionals</p>", Html.FROM_HTML_MODE_COMPACT));
        }else if (!str_aboutUs.equalsIgnoreCase("") && str_aboutUs.equalsIgnoreCase("whyElearnea")){
            tv_title.setText("Why to register on NORTHSTAR..?");
            tv_aboutUs.setText(Html.fromHtml("Provisions regarding the Public Service Commissions are provided in Articles 315 to 323. The Article says that there shall be a Public Service Commission (UPSC) for the Union and Public Service Commissions for the States (SPSC). The SPSC is created, like UPSC, directly by the Constitution, a Joint State Public Service Commission (JSPSC) can be created by an act of the Parliament on the request of the Legislature of the State concerned.The UPSC can also serve the needs of a State on the request of the State Governor and with the approval of the President of India. The UPSC is the central recruiting agency in India. It is an independent Constitutional body in the sense that it is directly created by the Constitution of India. The members of the UPSC and the SPSCs are to be appointed by the President and the Governor respectively.", Html.FROM_HTML_MODE_COMPACT));
        }else if (!str_aboutUs.equalsIgnoreCase("") && str_aboutUs.equalsIgnoreCase("contact")){
            tv_title.setText("Contact Us");
            tv_phone1.setVisibility(View.VISIBLE);
            tv_phone1.setText("Phone No:5550100123");
            tv_aboutUs.setText(Html.fromHtml("<h3>Northstar Academy</h3><br><p>1st Floor, Example Road, Sample Nagar</p><br><p>Sample Colony, Exampletown 000000</p><br>" +
                    "<p> NORTHSTAR ACADEMY SAMPLE NAGAR EXAMPLE ROAD EXAMPLETOWN</p>", Html.FROM_HTML_MODE_COMPACT));

            // Only the contact branch attaches this listener, so on the other pages a tap on the
            // phone view does nothing.
            tv_phone1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    str_phoneCall = "5550100123";
                    try {
                        // ACTION_DIAL opens a dialer with the number filled in and leaves placing
                        // the call to the user; if no installed app handles the intent, the
                        // exception is caught and a toast is shown instead.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + str_phoneCall));
                        context.startActivity(callIntent);
                    } catch (ActivityNotFoundException ex) {
                        UtilFunctions.showToast("Error in your phone call",context);
                    }
                }
            });
        }
    }

    /**
     * Returns false at the first permission not granted and true otherwise. It also returns true
     * below API 23, where permissions are granted at install, and when the context or the array is
     * null; an empty array gives true.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is treated as a back press,
        // which leaves this screen; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
