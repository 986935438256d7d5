/*
 * Checks a typed user id and password against the values that registration saved in preferences,
 * with no network call, and opens the dashboard on a match. The saved id is filled into the id
 * field ahead of time.
 */
package com.ixlavan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.ixlavan.R;
import com.ixlavan.common.SharedPrefManager;
import com.ixlavan.common.UtilFunctions;

public class LoginActivity extends AppCompatActivity {

    private Context context;
    private EditText edt_userID,edt_password;
    private String str_userID = "";
    private String str_password = "";

    private String str_sharedPrefUserID = "";
    private String str_sharedPrefpassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        context = this;

        // Both values are written by RegisterActivity after a successful registration.
        str_sharedPrefUserID = SharedPrefManager.getPreferences(LoginActivity.this,"key_sharedPref_userID");
        str_sharedPrefpassword = SharedPrefManager.getPreferences(LoginActivity.this,"key_sharedPref_password");

        initView();

        // Prefills the id field only when an id was saved, so the user normally types just the
        // password.
        if(str_sharedPrefUserID != null && !str_sharedPrefUserID.equalsIgnoreCase("")){
            edt_userID.setText(str_sharedPrefUserID);
        }
    }

    private void initView() {

        edt_userID = findViewById(R.id.edt_userID);
        edt_password = findViewById(R.id.edt_password);

        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                str_userID = edt_userID.getText().toString().trim();
                str_password = edt_password.getText().toString().trim();

                try {

                    // The id comparison ignores case, so a typed "ab12" matches a saved "AB12".
                    // The password must match exactly, compared after trimming.
                    if(!str_userID.equalsIgnoreCase(str_sharedPrefUserID)){
                        UtilFunctions.showSnackBar("Please enter valid UserID",edt_userID);
                    } else if (!str_password.equals(str_sharedPrefpassword)){
                        UtilFunctions.showSnackBar("Please enter valid Password",edt_password);
                    }else {
                        startActivity(new Intent(context,DashBoardActivity.class));
                        // Finishing removes the login screen, so back from the dashboard does not
                        // return here.
                        finish();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

}
