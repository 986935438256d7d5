/*
 * Runs each user-facing job of the app under Robolectric, with every https request rerouted to a
 * local HttpServer that BackendStub starts anew for each test. setUp clears static snackbar state,
 * pauses frame callbacks and installs a once-per-JVM URL handler that reads the current server
 * port from a system property. The helpers share one flow: open and next build activities from
 * intents, awaitBackend lets real time pass and drains the main looper until the spinner closes,
 * and row and tapRow lay out a list so its rows exist.
 */
package com.ixlavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlavan.activities.AboutUsActivity;
import com.ixlavan.activities.ChapterActivity;
import com.ixlavan.activities.DashBoardActivity;
import com.ixlavan.activities.LectureActivity;
import com.ixlavan.activities.LiveCoursesActivity;
import com.ixlavan.activities.LoginActivity;
import com.ixlavan.activities.RegisterActivity;
import com.ixlavan.activities.SubjectActivity;
import com.ixlavan.activities.VideoPlayerActivity;
import com.ixlavan.common.SharedPrefManager;
import com.ixlavan.stubs.BackendStub;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Each job of the app, started as a user starts it, against the backend stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private HttpServer backend;
    /**
     * The application context, whose shared preferences are the ones the activities read.
     * Robolectric gives each test a fresh application, so the preferences start empty.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The design library's snackbar queue is static: a snackbar left by another test would hold back this one's.
        Field snackbarManager = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("snackbarManager");
        // The field is not public, so reflection must open it before it can be cleared.
        snackbarManager.setAccessible(true);
        snackbarManager.set(null, null);
        // The video screen animates the user's name forever: frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        backend = BackendStub.start(null);
        // Published as a property because the handler below is installed only once, and it must
        // find each later test's server by reading the port at connect time.
        System.setProperty("backend.port", String.valueOf(backend.getAddress().getPort()));
        // The factory can be set once a JVM, and each Robolectric sandbox loads this class anew.
        if (System.getProperty("backend.redirected") == null) {
            System.setProperty("backend.redirected", "true");
            // Only https is rerouted. Returning null for every other protocol keeps the default
            // http handler, which the rerouted connection itself uses, so the handler never calls
            // back into itself.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "127.0.0.1", Integer.getInteger("backend.port"), url.getFile()).openConnection();
                }
            });
        }
    }

    @After
    public void stopBackend() {
        backend.stop(0);
    }

    /**
     * Follows the full path a new user takes: register, log in, then the first row of courses,
     * subjects, chapters and lectures, ending in the video player.
     */
    @Test
    public void walkFromLauncher() throws Exception {
        Activity register = launch();
        type(register, R.id.edt_userId, "u100");
        type(register, R.id.edt_registerCode, "REG42");
        click(register, R.id.tv_submit);
        // The login screen is started only from the register reply, so the reply is awaited before
        // next reads the started intent.
        Activity login = next(awaitBackend(register), LoginActivity.class);
        type(login, R.id.edt_password, "pass123");
        click(login, R.id.tv_login);
        Activity dashBoard = awaitBackend(next(login, DashBoardActivity.class));
        Activity subjects = awaitBackend(next(tapRow(dashBoard, 0, R.id.layout_relativeCardView), SubjectActivity.class));
        Activity chapters = awaitBackend(next(tapRow(subjects, 0, R.id.layout_relativeCardView), ChapterActivity.class));
        Activity lectures = awaitBackend(next(tapRow(chapters, 0, R.id.layout_relative), LectureActivity.class));
        Activity video = next(tapRow(lectures, 0, R.id.layout_relative), VideoPlayerActivity.class);
        // The player loads the first lecture's video URL straight into its WebView.
        assertEquals("https://videos.course-host.example/indus-valley",
                shadowOf((WebView) video.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Registration shows only once: a fresh install stays on RegisterActivity, while a set
     * activity_executed flag makes the launcher activity finish and open LoginActivity.
     */
    @Test
    public void startOpensRegisterThenLoginOnceRegistered() throws Exception {
        Activity first = launch();
        assertTrue(first instanceof RegisterActivity);
        assertFalse(first.isFinishing());

        // This flag lives in its own preference file, ActivityPREF, not in the file that
        // SharedPrefManager uses.
        context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).edit().putBoolean("activity_executed", true).commit();
        Activity again = launch();
        assertTrue(again.isFinishing());
        next(again, LoginActivity.class);
    }

    /**
     * A valid user id and code store the reply's admin id, password, name and email plus the typed
     * user id, then open login with a toast.
     */
    @Test
    public void registerStoresTheUserAndOpensLogin() throws Exception {
        Activity register = launch();
        type(register, R.id.edt_userId, "u100");
        type(register, R.id.edt_registerCode, "REG42");
        click(register, R.id.tv_submit);
        next(awaitBackend(register), LoginActivity.class);
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("a1", SharedPrefManager.getPreferences(context, "key_sharedPref_adminID"));
        assertEquals("pass123", SharedPrefManager.getPreferences(context, "key_sharedPref_password"));
        assertEquals("Asha", SharedPrefManager.getPreferences(context, "key_sharedPref_userName"));
        assertEquals("asha@example.com", SharedPrefManager.getPreferences(context, "key_sharedPref_email"));
        assertEquals("u100", SharedPrefManager.getPreferences(context, "key_sharedPref_userID"));
    }

    /**
     * Refusals in the order the screen checks them: empty user id, then empty code, then a code
     * the server rejects, then a reply that is not JSON.
     */
    @Test
    public void registerRefusals() throws Exception {
        Activity register = launch();
        click(register, R.id.tv_submit);
        assertEquals("Please enter UserID", snackbarText(register));

        type(register, R.id.edt_userId, "u100");
        click(register, R.id.tv_submit);
        assertEquals("Please enter Register Code", snackbarText(register));

        type(register, R.id.edt_registerCode, "WRONG");
        click(register, R.id.tv_submit);
        awaitBackend(register);
        assertEquals("Invalid User ID or Register Code", ShadowToast.getTextOfLatestToast());
        // A rejected code opens nothing and stores no user id.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals("", SharedPrefManager.getPreferences(context, "key_sharedPref_userID"));

        // createContext throws for a path that is already bound, so the old handler is removed
        // first.
        backend.removeContext("/proappapi/");
        backend.createContext("/proappapi/", exchange -> {
            // Status 200 with length -1 sends no body, so parsing the empty text fails and the
            // screen toasts the JSONException.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        type(register, R.id.edt_registerCode, "REG42");
        click(register, R.id.tv_submit);
        awaitBackend(register);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("org.json.JSONException"));
    }

    /**
     * The login screen is prefilled with the stored user id and accepts only the stored pair, and
     * case matters: PASS123 is refused against pass123.
     */
    @Test
    public void loginChecksTheStoredPair() throws Exception {
        registered();
        Activity login = open(LoginActivity.class, new Intent());
        assertEquals("u100", ((EditText) login.findViewById(R.id.edt_userID)).getText().toString());

        type(login, R.id.edt_password, "PASS123");
        click(login, R.id.tv_login);
        assertEquals("Please enter valid Password", snackbarText(login));
        type(login, R.id.edt_userID, "u999");
        click(login, R.id.tv_login);
        // Both fields are wrong here and the user id message wins, so the id is checked before the
        // password.
        assertEquals("Please enter valid UserID", snackbarText(login));

        type(login, R.id.edt_userID, "u100");
        type(login, R.id.edt_password, "pass123");
        click(login, R.id.tv_login);
        next(login, DashBoardActivity.class);
        // A successful login also finishes the login screen, so it leaves the back stack.
        assertTrue(login.isFinishing());
    }

    /**
     * Row 0 is a normal course and row 1 a live one; each opens its own screen with the course id,
     * and each menu item opens an about page.
     */
    @Test
    public void dashBoardOpensCoursesLiveCoursesAndPages() throws Exception {
        registered();
        Activity dashBoard = awaitBackend(open(DashBoardActivity.class, new Intent()));
        assertEquals("Civil Services Prelims", rowText(dashBoard, 0, R.id.tv_courseName));
        assertEquals("c1", next(tapRow(dashBoard, 0, R.id.layout_relativeCardView), SubjectActivity.class)
                .getIntent().getStringExtra("courseId_key"));
        assertEquals("c2", next(tapRow(dashBoard, 1, R.id.layout_relativeCardView), LiveCoursesActivity.class)
                .getIntent().getStringExtra("liveFolderId_key"));

        // Parallel arrays: item i must pair with key i, and the extra's name is that key plus
        // _key.
        int[] items = {R.id.menu_aboutUs, R.id.menu_whatElearnea, R.id.menu_whyElearnea, R.id.menu_contact};
        String[] keys = {"aboutUs", "whatElearnea", "whyElearnea", "contact"};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(dashBoard).clickMenuItem(items[i]));
            Intent intent = shadowOf(dashBoard).getNextStartedActivity();
            assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(keys[i], intent.getStringExtra(keys[i] + "_key"));
        }
    }

    /**
     * The course's subjects fill both rows, and tapping row 1 passes its id under subjetId_key,
     * the key that ChapterActivity is opened with.
     */
    @Test
    public void subjectsOpenChapters() throws Exception {
        registered();
        Activity subjects = awaitBackend(open(SubjectActivity.class, new Intent().putExtra("courseId_key", "c1")));
        assertEquals(2, list(subjects).getAdapter().getItemCount());
        assertEquals("Polity", rowText(subjects, 1, R.id.tv_subjectName));
        assertEquals("s2", next(tapRow(subjects, 1, R.id.layout_relativeCardView), ChapterActivity.class)
                .getIntent().getStringExtra("subjetId_key"));
    }

    /**
     * Chapters use a three-column grid, unlike the single-column lists, and a tapped chapter
     * passes its id as chapterId_key.
     */
    @Test
    public void chaptersShowInThreeColumnsAndOpenLectures() throws Exception {
        registered();
        Activity chapters = awaitBackend(open(ChapterActivity.class, new Intent().putExtra("subjetId_key", "s1")));
        assertEquals(3, ((GridLayoutManager) list(chapters).getLayoutManager()).getSpanCount());
        assertEquals("Medieval India", rowText(chapters, 1, R.id.tv_chapterName));
        assertEquals("ch2", next(tapRow(chapters, 1, R.id.layout_relative), LectureActivity.class)
                .getIntent().getStringExtra("chapterId_key"));
    }

    /**
     * A tapped lecture hands its video URL to the player under the key videoUrl.
     */
    @Test
    public void lecturesOpenTheirVideos() throws Exception {
        registered();
        Activity lectures = awaitBackend(open(LectureActivity.class, new Intent().putExtra("chapterId_key", "ch1")));
        assertEquals("Vedic Age", rowText(lectures, 1, R.id.tv_lectureName));
        assertEquals("https://videos.course-host.example/vedic-age",
                next(tapRow(lectures, 1, R.id.layout_relative), VideoPlayerActivity.class).getIntent().getStringExtra("videoUrl"));
    }

    /**
     * Studio 0 has programs and studio 1 has none. The arrow toggles the program list, the empty
     * studio only shows a toast, and tapping the card opens the player with the stream URL.
     */
    @Test
    public void liveCoursesShowProgramsAndOpenTheStream() throws Exception {
        registered();
        Activity live = awaitBackend(open(LiveCoursesActivity.class, new Intent().putExtra("liveFolderId_key", "c2")));
        View studio = row(live, 0);
        RecyclerView programs = studio.findViewById(R.id.child_recylerView);
        // The first click shows the nested list, and the second click, further down, hides it
        // again.
        studio.findViewById(R.id.img_arrowDown).performClick();
        assertEquals(View.VISIBLE, programs.getVisibility());
        // Laid out by hand so its rows exist before getChildAt reads the second one.
        layout(programs);
        View program = programs.getChildAt(1);
        assertEquals("Evening History", ((TextView) program.findViewById(R.id.tv_programName)).getText().toString());
        assertEquals("2026-12-31", ((TextView) program.findViewById(R.id.tv_endDate)).getText().toString());
        assertEquals("18:00", ((TextView) program.findViewById(R.id.tv_startTime)).getText().toString());
        studio.findViewById(R.id.img_arrowDown).performClick();
        assertEquals(View.GONE, programs.getVisibility());

        row(live, 1).findViewById(R.id.img_arrowDown).performClick();
        assertEquals("There is no program here..!!", ShadowToast.getTextOfLatestToast());

        // The stream URL is passed under rtmp_url_key, not videoUrl.
        assertEquals("rtmp://live.course-host.example/studio-one",
                next(tapRow(live, 0, R.id.layout_relativeCardView), VideoPlayerActivity.class).getIntent().getStringExtra("rtmp_url_key"));
    }

    /**
     * The player loads the given URL, overlays the stored user id and name, swaps in a fullscreen
     * view and back, steps back through the WebView's history before finishing, and stops
     * animating once destroyed.
     */
    @Test
    public void videoPlaysWithTheUserOverItFullscreenAndBack() throws Exception {
        registered();
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(context, VideoPlayerActivity.class).putExtra("videoUrl", "https://videos.course-host.example/a")).setup();
        Activity video = controller.get();
        WebView webView = video.findViewById(R.id.webView);
        assertEquals("https://videos.course-host.example/a", shadowOf(webView).getLastLoadedUrl());
        // The overlay joins the stored user id and name with one space.
        assertEquals("u100 Asha", ((TextView) video.findViewById(R.id.tv_userId_and_name)).getText().toString());

        WebChromeClient chromeClient = shadowOf(webView).getWebChromeClient();
        View fullscreen = new View(video);
        boolean[] hidden = {false};
        // The callback records that the player asked the fullscreen view to close.
        chromeClient.onShowCustomView(fullscreen, () -> hidden[0] = true);
        nextFrames();
        assertNull(video.findViewById(R.id.activity_main));
        assertTrue(fullscreen.isAttachedToWindow());
        chromeClient.onHideCustomView();
        nextFrames();
        assertTrue(hidden[0]);
        assertFalse(fullscreen.isAttachedToWindow());
        assertEquals(webView, video.findViewById(R.id.webView));

        shadowOf(webView).setCanGoBack(true);
        // With history present, Back calls goBack once and the screen stays open.
        video.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(video.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        video.onBackPressed();
        assertTrue(video.isFinishing());

        // Once the screen is gone, the name's moves are no longer handed on.
        TextView userIdAndName = video.findViewById(R.id.tv_userId_and_name);
        controller.destroy();
        Animation left = userIdAndName.getAnimation();
        // The clock runs a full minute; finding the same Animation object afterwards means no new
        // one was set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertSame(left, userIdAndName.getAnimation());
    }

    /**
     * The three text pages show their titles and hide the phone number; the contact page asks for
     * CALL_PHONE and dials rather than calls.
     */
    @Test
    public void aboutUsPagesAndContactDials() throws Exception {
        String[] keys = {"aboutUs", "whatElearnea", "whyElearnea"};
        String[] titles = {"WELCOME TO NORTHSTAR ACADEMY", "What is NORTHSTAR ACADEMY.. ?", "Why to register on NORTHSTAR..?"};
        for (int i = 0; i < keys.length; i++) {
            Activity page = open(AboutUsActivity.class, new Intent().putExtra(keys[i] + "_key", keys[i]));
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(View.GONE, page.findViewById(R.id.tv_phone1).getVisibility());
        }

        Activity contact = open(AboutUsActivity.class, new Intent().putExtra("contact_key", "contact"));
        assertEquals("Contact Us", ((TextView) contact.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(contact).getLastRequestedPermission().requestedPermissions[0]);
        click(contact, R.id.tv_phone1);
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100123", dial.getDataString());
    }

    @Test
    public void noConnectionShowsTheDialogAndSendsNothing() throws Exception {
        registered();
        // A null active network makes DialogUtil.checkInternetConnection return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(DashBoardActivity.class, new Intent());
        open(SubjectActivity.class, new Intent().putExtra("courseId_key", "c1"));
        open(ChapterActivity.class, new Intent().putExtra("subjetId_key", "s1"));
        open(LectureActivity.class, new Intent().putExtra("chapterId_key", "ch1"));
        open(LiveCoursesActivity.class, new Intent().putExtra("liveFolderId_key", "c2"));
        Activity register = open(RegisterActivity.class, new Intent());
        type(register, R.id.edt_userId, "u100");
        type(register, R.id.edt_registerCode, "REG42");
        click(register, R.id.tv_submit);
        // Five screens plus the register submit give six alerts, and the absence of any spinner
        // means no request was queued.
        assertEquals(6, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog);
            assertTrue(dialog.isShowing());
        }
    }

    /**
     * With the server stopped, the request fails, the error listener closes the spinner and shows
     * a toast, and the list gets no adapter.
     */
    @Test
    public void backendErrorClosesTheSpinnerAndToasts() throws Exception {
        registered();
        backend.stop(0);
        Activity subjects = awaitBackend(open(SubjectActivity.class, new Intent().putExtra("courseId_key", "c1")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("com.android.volley.NoConnectionError"));
        // The error path sets no adapter, so the list still has none.
        assertNull(list(subjects).getAdapter());
    }

    /**
     * Subject s2 has no chapters, so only the placeholder image shows.
     */
    @Test
    public void emptyListsShowNoData() throws Exception {
        registered();
        Activity chapters = awaitBackend(open(ChapterActivity.class, new Intent().putExtra("subjetId_key", "s2")));
        assertEquals(View.VISIBLE, chapters.findViewById(R.id.img_noDataHere).getVisibility());
    }

    /**
     * Without a stored admin id, the course and subject screens only show a toast and send
     * nothing; the live screen, opened here with no folder id, shows its own wording.
     */
    @Test
    public void noStoredAdminIdToastsAndSendsNothing() throws Exception {
        open(DashBoardActivity.class, new Intent());
        assertEquals("Admin ID:-NULL", ShadowToast.getTextOfLatestToast());
        open(SubjectActivity.class, new Intent().putExtra("courseId_key", "c1"));
        assertEquals("Admin ID:-NULL", ShadowToast.getTextOfLatestToast());
        registered();
        open(LiveCoursesActivity.class, new Intent());
        assertEquals("Admin Id: Null", ShadowToast.getTextOfLatestToast());
        // No spinner and no alert were shown, so none of the three screens sent a request.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /**
     * Seeds the values that the login, list and player screens read; the email is left unset.
     */
    private void registered() {
        SharedPrefManager.SetPreferences(context, "key_sharedPref_userID", "u100");
        SharedPrefManager.SetPreferences(context, "key_sharedPref_adminID", "a1");
        SharedPrefManager.SetPreferences(context, "key_sharedPref_password", "pass123");
        SharedPrefManager.SetPreferences(context, "key_sharedPref_userName", "Asha");
    }

    /** Starts the activity that the launcher starts. */
    private Activity launch() throws ClassNotFoundException {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static Activity open(Class<? extends Activity> activityClass, Intent intent) {
        // setup runs create, start and resume and makes the window visible; setClass points the
        // intent at this class, whatever it named before.
        return Robolectric.buildActivity(activityClass, intent.setClass(RuntimeEnvironment.getApplication(), activityClass))
                .setup().get();
    }

    /** Opens the activity that the given one started last, checking its class. */
    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the intent off the queue, so each started intent is read
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** Runs the main looper until the backend's answer has closed the spinner. */
    private static Activity awaitBackend(Activity activity) throws InterruptedException {
        // Allows at most 1000 rounds of 10 ms real sleep, about ten seconds, for Volley's worker
        // threads; each round also advances the main looper so the posted reply runs. The latest
        // dialog must be the spinner.
        for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            nextFrames();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        nextFrames();
    }

    /** Moves the clock on by a few frames, so that drawing ends and the queued messages run. */
    private static void nextFrames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String snackbarText(Activity activity) {
        // A snackbar that replaces another is shown once the other has slid away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static void layout(View view) {
        // A fixed 1080 by 1920 size makes the list create and bind holders for the rows that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static View row(Activity activity, int position) {
        RecyclerView recyclerView = list(activity);
        layout(recyclerView);
        // Returns null for a position outside the laid-out area, so only rows that fit can be
        // read.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    /** Taps the row's clickable view and returns the activity, for next(). */
    private static Activity tapRow(Activity activity, int position, int id) {
        View row = row(activity, position);
        (row.getId() == id ? row : row.findViewById(id)).performClick();
        return activity;
    }
}
