/*
 * Plays a video page in a WebView. onCreate takes the address from the Intent, marks the window
 * secure, and loads the page with JavaScript on and navigation kept inside the WebView. Over the
 * video, a TextView shows the stored user ID and name and drifts across the screen. setRotation
 * and moveTextFromTopToButtom switch it between horizontal and vertical motion, each scheduling
 * the other through the shared Handler, and onDestroy clears that Handler. MyWebChromeClient swaps
 * the window content for a black fullscreen container when the page asks for a custom view, and
 * restores the normal layout when it ends. Back steps through the WebView's history before
 * leaving.
 */
package com.ixlavan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlavan.R;
import com.ixlavan.common.SharedPrefManager;

public class VideoPlayerActivity extends AppCompatActivity {
    private WebView myWebView;
    private Context context;
    private TextView tv_userId_and_name;
    private String str_filesVideo = "";

    private MyWebChromeClient mWebChromeClient = null;
    /**
     * Non-null exactly while a fullscreen view is shown, and MyWebChromeClient uses it as that
     * flag.
     */
    private View mCustomView;
    /**
     * The normal layout root, which is hidden during fullscreen and put back afterwards.
     */
    private FrameLayout mContentView;
    private FrameLayout mCustomViewContainer;
    /**
     * Kept so that onHideCustomView can tell the WebView the fullscreen view has gone.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    private String str_sharedPrefUserID ="";
    private String str_sharedPrefUserName ="";
    /**
     * Created on the main thread, so the posted runnables run there and may touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        this.context = this;

        Intent intent = getIntent();

        myWebView = findViewById(R.id.webView);
        mContentView = findViewById(R.id.activity_main);
        tv_userId_and_name =findViewById(R.id.tv_userId_and_name);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        if (intent.hasExtra("videoUrl")) {
            str_filesVideo = getIntent().getStringExtra("videoUrl");
        }

        // Checked after "videoUrl", so this extra wins when both are present. With neither extra,
        // the field keeps its initial value.
        if (intent.hasExtra("rtmp_url_key")) {
            str_filesVideo = getIntent().getStringExtra("rtmp_url_key");
        }


        str_sharedPrefUserID = SharedPrefManager.getPreferences(context, "key_sharedPref_userID");
        str_sharedPrefUserName = SharedPrefManager.getPreferences(context, "key_sharedPref_userName");


        mWebChromeClient = new MyWebChromeClient();
        myWebView.setWebChromeClient(mWebChromeClient);

        // Returning false lets the WebView load links itself instead of handing them to another
        // app.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        // JavaScript is turned on so that scripted player pages can run.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl(str_filesVideo);

        setRotation();
    }

    /**
     * To move text in right to left, left to right
     */
    private void setRotation() {

        // Float arguments are absolute pixel offsets. The text starts 800 px right of its place
        // and ends 800 px left, covering 1600 px in 30000 ms, about 53 px per second. RESTART with
        // INFINITE jumps back to the start and repeats.
        Animation leftToRight = new TranslateAnimation(800.0f, -800.0f,
                0.0f, 0.0f);
        leftToRight.setDuration(30000);
        leftToRight.setRepeatMode(Animation.RESTART);
        leftToRight.setRepeatCount(Animation.INFINITE);

        Animation rightToLeft = new TranslateAnimation(-800.0f, 800.0f,
                0.0f, 0.0f);
        rightToLeft.setDuration(30000);
        rightToLeft.setRepeatMode(Animation.RESTART);
        rightToLeft.setRepeatCount(Animation.INFINITE);

        tv_userId_and_name.setText(str_sharedPrefUserID + " "+ str_sharedPrefUserName);
        tv_userId_and_name.setAnimation(leftToRight);

        // The delay equals one 30 s pass. This method and moveTextFromTopToButtom then hand off to
        // each other every 30 s, until the screen is destroyed.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                moveTextFromTopToButtom();

            }
        }, 30000);

        tv_userId_and_name.setAnimation(rightToLeft);


    }

    /**
     * To move text from top to bottom
     */

    private void moveTextFromTopToButtom() {
        // The vertical counterpart of the horizontal pass. It runs from 400 px below the text's
        // place to 400 px above, 800 px per 30 s, about 27 px per second.
        Animation topToBottom = new TranslateAnimation(0f, 0f,
                400f, -400f);
        topToBottom.setDuration(30000);
        topToBottom.setRepeatMode(Animation.RESTART);
        topToBottom.setRepeatCount(Animation.INFINITE);
        topToBottom.getRepeatCount();


        Animation bottomToTop = new TranslateAnimation(0f, 0f,
                -400f, 400f);
        bottomToTop.setDuration(30000);
        bottomToTop.setRepeatMode(Animation.RESTART);
        bottomToTop.setRepeatCount(Animation.INFINITE);


        // Set again on every switch, so both motions show the same user ID and name.
        tv_userId_and_name.setText(str_sharedPrefUserID + " " + str_sharedPrefUserName);
        tv_userId_and_name.setAnimation(topToBottom);
        tv_userId_and_name.setAnimation(bottomToTop);

        // Hands control back to setRotation after one 30 s pass, which closes the loop.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRotation();
            }
        }, 30000);

    }


    /* Shows the page's fullscreen video view in place of the content */
    public class MyWebChromeClient extends WebChromeClient {
        /**
         * MATCH_PARENT in both directions, shared by the container and the page's view, so
         * fullscreen fills the window.
         */
        FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // Hides the normal content. The window's content is then replaced by the black
            // container that holds the page's view.
            mContentView.setVisibility(View.GONE);

            mCustomViewContainer = new FrameLayout(context);
            mCustomViewContainer.setLayoutParams(LayoutParameters);
            mCustomViewContainer.setBackgroundResource(android.R.color.black);
            view.setLayoutParams(LayoutParameters);
            mCustomViewContainer.addView(view);
            // Stored before display, so a second request is refused by the check above and
            // onHideCustomView can undo this step.
            mCustomView = view;
            mCustomViewCallback = callback;
            mCustomViewContainer.setVisibility(View.VISIBLE);
            setContentView(mCustomViewContainer);
        }

        @Override
        public void onHideCustomView() {
            if (mCustomView == null) {
                return;
            } else {
                // Hide the custom view.
                mCustomView.setVisibility(View.GONE);
                // Remove the custom view from its container.
                mCustomViewContainer.removeView(mCustomView);
                // Cleared so that a later onShowCustomView is accepted again.
                mCustomView = null;
                mCustomViewContainer.setVisibility(View.GONE);
                // Tells the WebView the fullscreen view is gone, using the callback saved in
                // onShowCustomView.
                mCustomViewCallback.onCustomViewHidden();
                // Show the content view.
                mContentView.setVisibility(View.VISIBLE);
                // Puts the normal layout back as the window's content.
                setContentView(mContentView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable, so the text switching stops and nothing
        // touches the views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //To Handles the onBackPressed button of mobile
    @Override
    public void onBackPressed() {
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            // The WebView is torn down before the activity finishes through the superclass call.
            myWebView.destroy();
            super.onBackPressed();
        }
    }

}
