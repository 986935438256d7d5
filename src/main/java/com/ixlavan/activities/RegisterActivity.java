/*
 * Registers the user by posting a user id and a registration code. On a reply with status 1, it
 * saves the returned account fields to preferences and moves on to the login screen. onCreate
 * first checks a flag in the ActivityPREF preferences; once a registration has set it, this screen
 * is skipped for good. A submit click checks that both fields are filled before
 * registrationProcess sends the request through the Volley queue made in onCreate.
 */
package com.ixlavan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixlavan.R;
import com.ixlavan.common.SharedPrefManager;
import com.ixlavan.common.UtilFunctions;
import com.ixlavan.utils.DialogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    private Context context;
    private EditText edt_userId,edt_registerCode;
    /**
     * These hold the last trimmed input, read on each submit click.
     */
    private String str_userID = "";
    private String str_registerCode = "";
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Once a registration has succeeded, the launcher goes straight on to the login.
        if (getSharedPreferences("ActivityPREF", MODE_PRIVATE).getBoolean("activity_executed", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_register);

        context = this;
        queue = Volley.newRequestQueue(context);

        initView();
    }

    private void initView() {

        edt_userId = findViewById(R.id.edt_userId);
        edt_registerCode = findViewById(R.id.edt_registerCode);

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                str_userID = edt_userId.getText().toString().trim();
                str_registerCode = edt_registerCode.getText().toString().trim();

                try {

                    // An empty field shows a snackbar on that field and stops. The request is sent
                    // only when both fields are filled.
                    if(str_userID.isEmpty() && str_userID.equalsIgnoreCase("")){
                        UtilFunctions.showSnackBar("Please enter UserID",edt_userId);
                    } else if(str_registerCode.isEmpty() && str_registerCode.equalsIgnoreCase("")){
                        UtilFunctions.showSnackBar("Please enter Register Code",edt_registerCode);
                    }else {
                        registrationProcess(str_userID,str_registerCode);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Posts the id and code as form fields behind a spinner that can't be cancelled, which either
     * listener dismisses. With no connection, a dialog is shown and nothing is sent.
     */
    private void registrationProcess(final String str_userID, final String str_registerCode) {

        if (DialogUtil.checkInternetConnection(context)) {
            final ProgressDialog progress = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            progress.setMessage("Loading !! Please wait...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();

            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://admin.course-host.example/proappapi/register",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            progress.dismiss();

                            try {
                                // Status, message and data each sit in their own object, so the
                                // status comes from a reply like {"status":{"status":"1"}}. A
                                // missing key throws JSONException, which is shown as a toast.
                                JSONObject jsonObjectResponse = new JSONObject(response);

                                JSONObject jsonObject_status = jsonObjectResponse.getJSONObject("status");
                                JSONObject jsonObject_message = jsonObjectResponse.getJSONObject("message");
                                JSONObject jsonObject_data = jsonObjectResponse.getJSONObject("data");

                                String str_status = jsonObject_status.getString("status");
                                String str_message = jsonObject_message.getString("message");

                                // Only the string "1" counts as success. Any other status shows
                                // the server's message and leaves the form open for another try.
                                if(str_status.equalsIgnoreCase("1")){

                                    // commit writes the flag at once, before any data field is
                                    // read, so the flag stays set even if a later getString
                                    // throws.
                                    SharedPreferences.Editor e = getSharedPreferences("ActivityPREF", MODE_PRIVATE).edit();
                                    e.putBoolean("activity_executed", true);
                                    e.commit();

                                    String str_userId = jsonObject_data.getString("id");
                                    String str_adminId = jsonObject_data.getString("admin_id");

                                    // LiveCoursesActivity and LoginActivity read these keys back:
                                    // the user id, the admin id and the password.
                                    SharedPrefManager.SetPreferences(RegisterActivity.this,"key_sharedPref_userID",str_userId);
                                    SharedPrefManager.SetPreferences(RegisterActivity.this,"key_sharedPref_adminID",str_adminId);
                                    String str_password = jsonObject_data.getString("password");
                                    SharedPrefManager.SetPreferences(RegisterActivity.this,"key_sharedPref_password",str_password);
                                    String str_username = jsonObject_data.getString("username");
                                    SharedPrefManager.SetPreferences(RegisterActivity.this,"key_sharedPref_userName",str_username);
                                    String str_email = jsonObject_data.getString("email");
                                    SharedPrefManager.SetPreferences(RegisterActivity.this,"key_sharedPref_email",str_email);

                                    // Finishing this screen means back from the login does not
                                    // return to registration.
                                    startActivity(new Intent(context,LoginActivity.class));
                                    UtilFunctions.showToast(str_message,context);
                                    finish();
                                }else {
                                    UtilFunctions.showToast(str_message,context);
                                }

                            } catch (JSONException e) {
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
                // Volley calls this to build the form-encoded POST body, taking the values from
                // the method's final parameters.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", str_userID);
                    params.put("regcode", str_registerCode);
                    return params;
                }
            };
            queue.add(postRequest);
        } else {
            DialogUtil.showNoConnectionDialog(context);
        }

    }

    @Override
    protected void onDestroy() {
        // No queue is made when the launcher goes straight on to the login.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

}
