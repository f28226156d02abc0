package id.datahub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import stubserver.StubServer;

/**
 * The start. Not a *Test class, so plain `mvn test` skips it; run it with `mvn -q test -Dtest=LaunchApp`.
 * Starts stubs/server, grants the app's permissions, launches the manifest's MAIN/LAUNCHER activity, runs the
 * optional -Dsteps="..." (`type ID TEXT`, `tap ID` (a resource id name, a number for an id made at run time, or a
 * shown text; `QUESTION ID` for the view ID inside a survey question's view), `pick ID N` (row N of a spinner or
 * list), `back`, `wait`, `restart`, `screen`, `shot FILE`, `scroll ID` (a finger swipes a list or page up), `draw ID` (a
 * finger stroke), `answer VALUE` (what an app outside this one hands back), `location LAT LNG` (the phone's position),
 * separated by `;`), follows the activities they start and the results they hand back, then prints the screen and
 * writes target/screenshots/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LaunchApp.Media.class)
public class LaunchApp {
    /**
     * Index 0 is the shown activity, since push and peek work there; the one below a given
     * activity sits at its index + 1.
     */
    private final LinkedList<ActivityController<? extends Activity>> stack = new LinkedList<>();
    /** The request each activity started for a result was started with; one started plainly has none. */
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    /**
     * Kept so that restart opens the same activity; each start gets a copy.
     */
    private Intent launcher;
    /** The start of an app outside this one (gallery, camera app, video picker, scanner) and who waits on it. */
    private ShadowActivity.IntentForResult outside;
    /**
     * The activity the outside app's answer is delivered to.
     */
    private Activity waiting;
    /** The scanner (zxing's capture screen) is an app of its own here: the start answers it. */
    private static final String SCAN = "com.google.zxing.client.android.SCAN";
    /**
     * The 720 x 1280 screen every layout, drawing and on-screen check uses.
     */
    private final Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);

    @Test
    public void launch() throws Exception {
        System.out.println("server: " + StubServer.shared().baseUrl());
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo info = ctx.getPackageManager().resolveActivity(intent, 0);
        // the person using the app allows what it asks for (camera, location, storage, microphone)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ctx.getPackageManager()
                .getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the phone runs the app's services when they are bound; as on Android, unbinding one tells its connection nothing
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // Each declared service is created once here, and its binder is registered for its own
        // intent, so binding to it connects at once.
        for (ServiceInfo service : ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                PackageManager.GET_SERVICES).services) {
            Intent bind = new Intent().setClassName(ctx, service.name);
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.name);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                    bind.getComponent(), Robolectric.buildService(cls, bind).create().get().onBind(bind));
        }
        // the phone's player finds each recorded or handed media file 10 s long (Robolectric decodes none; see Media)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Media.LENGTH, 0));
        launcher = intent.setClassName(ctx, info.activityInfo.name);
        start(new Intent(launcher), null);
        // 20 frames of 20 ms, so 400 ms of main-looper time for start-up.
        settle(20);
        // With no steps the split gives one empty step, which the "" case skips.
        for (String step : System.getProperty("steps", "").split(";")) {
            // A limit of 3 keeps spaces in type's TEXT: "type note Hello there" gives [type, note,
            // "Hello there"].
            String[] words = step.trim().split(" ", 3);
            switch (words[0]) {
                case "type": ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : ""); break;
                // The rest of the step is taken whole, so a shown text or "QUESTION ID" keeps its
                // spaces.
                case "tap": find(step.trim().substring(4).trim()).performClick(); break;
                case "pick": pick(step.trim().substring(4).trim()); break;
                // Closing, and any result, follow in settle once the activity is finishing.
                case "back": top().onBackPressed(); break;
                case "wait": settle(100); break;
                case "restart": restart(); break;
                case "screen": screen(); break;
                case "shot": shot(new File(words[1])); break;
                case "push": push(step.trim().substring(4).trim()); break;
                case "scroll": find(step.trim().substring(6).trim()).scrollBy(0, 1000); break;
                case "draw": draw(find(step.trim().substring(4).trim())); break;
                case "answer": answer(step.trim().substring(6).trim()); break;
                case "location": location(Double.parseDouble(words[1]), Double.parseDouble(words[2])); break;
                case "notification": {
                    // the user taps the latest notification (after `push KEY=VALUE,...`): its content intent is started
                    java.util.List<android.app.Notification> shown = shadowOf(ctx.getSystemService(android.app.NotificationManager.class)).getAllNotifications();
                    shown.get(shown.size() - 1).contentIntent.send();
                    break;
                }
                // Blank steps (";;" or a trailing ";") are neither printed nor settled.
                case "": continue;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            System.out.println("> " + step.trim());
            settle(20);
        }
        screen();
        shot(new File("target/screenshots/launcher.png"));
    }

    /** The phone's media framework: a media file's length is what it finds in it, 10 s for every file here. */
    @Implements(MediaMetadataRetriever.class)
    public static class Media extends ShadowMediaMetadataRetriever {
        /**
         * In milliseconds: 10000 ms is 10 s.
         */
        static final int LENGTH = 10000;

        @Override
        @Implementation
        protected String extractMetadata(int key) {
            String found = super.extractMetadata(key);
            // Only a missing duration is filled in; other keys and durations a file does give pass
            // through.
            return found == null && key == MediaMetadataRetriever.METADATA_KEY_DURATION ? String.valueOf(LENGTH) : found;
        }
    }

    /** The push service: hands the app's messaging service a message with the step's KEY=VALUE,... data. */
    private static void push(String pairs) {
        java.util.Map<String, String> data = new java.util.HashMap<>();
        for (String pair : pairs.split(",")) {
            String[] keyValue = pair.split("=", 2);
            // The key is trimmed but the value is not; "a=1,b" gives {a: "1", b: ""}, and a value
            // keeps any later '='.
            data.put(keyValue[0].trim(), keyValue.length > 1 ? keyValue[1] : "");
        }
        Robolectric.setupService(id.datahub.tools.firebase.MyFirebaseMessagingService.class)
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
    }

    /** A finger stroke across the view, from left to right and down. */
    private static void draw(View view) {
        // Fractions of the view's size: on a 720 x 1280 view the points are (144, 384), (360, 896)
        // and (576, 512).
        float[][] stroke = {{0.2f, 0.3f}, {0.5f, 0.7f}, {0.8f, 0.4f}};
        for (int i = 0; i < stroke.length; i++) {
            // The first point is DOWN, the last UP and those between MOVE, 50 ms apart in event
            // time.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, action, stroke[i][0] * view.getWidth(),
                    stroke[i][1] * view.getHeight(), 0));
        }
    }

    /**
     * The app outside this one answers RESULT_OK with value: the scanner with the scanned text, a camera app with the
     * file at value written to the output it was handed, a gallery or picker with the file: uri of value.
     */
    private void answer(String value) throws Exception {
        Intent data = new Intent();
        Uri output = outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The scanner is checked first, so answering it never writes a file.
        if (SCAN.equals(outside.intent.getAction())) {
            data.putExtra("SCAN_RESULT", value);
        } else if (output != null) {
            // The file's bytes go to the output uri the camera app was handed, through the top
            // activity's resolver.
            try (OutputStream out = top().getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(new File(value).toPath()));
            }
            data.setData(output);
        } else {
            data.setData(Uri.fromFile(new File(value)));
        }
        // Delivered with the intent it was started with, so the request code matches what the app
        // waits for.
        shadowOf(waiting).receiveResult(outside.intent, Activity.RESULT_OK, data);
        // Each outside start is answered once.
        outside = null;
    }

    /**
     * The phone is at lat, lng: the GPS provider of its LocationManager reports it and, as Google Play services is
     * not on this phone, so does the open GPS dialog's own fused location callback.
     */
    private void location(double lat, double lng) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamped with the current wall and boot clocks, as a new position is.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(top().getSystemService(LocationManager.class)).simulateLocation(fix);
        for (Fragment page : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            Fragment gps = page.getChildFragmentManager().findFragmentByTag("dialogGps");
            if (gps != null && gps.isAdded()) {
                // Read by its field name, so renaming locationCallback breaks this step.
                java.lang.reflect.Field callback = gps.getClass().getDeclaredField("locationCallback");
                callback.setAccessible(true);
                ((LocationCallback) callback.get(gps)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
            }
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Opens the activity the intent names above the top one; request is set when it was started for a result. */
    private void start(Intent intent, ShadowActivity.IntentForResult request) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            // The covered activity is paused and stopped before the new one is set up, as on
            // Android.
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        if (request != null) {
            requests.put(top(), request);
        }
    }

    /**
     * A finished activity leaves; the one below gets its result only when it started it for a result, with that
     * request. When the top one leaves, the one below comes back as on Android: restart, result, resume.
     */
    private void close(ActivityController<? extends Activity> done) {
        int at = stack.indexOf(done);
        // below is null when the closing activity is the bottom one.
        ActivityController<? extends Activity> below = at + 1 < stack.size() ? stack.get(at + 1) : null;
        // The request is removed whether or not a result can be delivered.
        ShadowActivity.IntentForResult request = requests.remove(done.get());
        ShadowActivity finished = shadowOf(done.get());
        stack.remove(at);
        done.close();
        // Only the top leaving brings the one below back; when an activity lower down closes, the
        // covered ones keep their state.
        if (at == 0) {
            // Restart comes before the result and resume after it, the order Android delivers them
            // in.
            below.restart();
        }
        if (request != null && below != null) {
            shadowOf(below.get()).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
        }
        if (at == 0) {
            below.resume();
        }
    }

    /** The phone closes every activity and opens the launcher again; preferences, databases and files stay. */
    private void restart() throws ClassNotFoundException {
        while (!stack.isEmpty()) {
            stack.pop().close();
        }
        requests.clear();
        // Starts still logged from the closed activities are dropped, so the next settle does not
        // open them.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        start(new Intent(launcher), null);
    }

    /**
     * A finger on row n of a list; on a spinner it first opens what the spinner shows (the app's spinners open a
     * dialog, a plain one its drop-down) and takes row n there. The row is selected, then clicked.
     */
    private void pick(String nameAndRow) {
        // The last space splits name and row: "note list 2" gives name "note list" and row 2.
        String name = nameAndRow.substring(0, nameAndRow.lastIndexOf(' ')).trim();
        int n = Integer.parseInt(nameAndRow.substring(nameAndRow.lastIndexOf(' ') + 1));
        View view = find(name);
        // find may return a row or a view inside one; the list is its nearest AdapterView parent.
        while (!(view instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view;
        if (list instanceof Spinner) {
            // The latest dialog and popup before the click, so that a newly opened one can be told
            // apart.
            Dialog dialog = ShadowDialog.getLatestDialog();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            list.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // A new dialog wins over a new popup; with neither, the spinner itself is used.
            View opened = ShadowDialog.getLatestDialog() != dialog ? ShadowDialog.getLatestDialog().getWindow().getDecorView()
                    : dropDown != popup ? dropDown.getContentView() : null;
            list = opened != null ? findList(opened) : list;
        }
        list.setSelection(n);
        // Laid out and idled so row n has a child view before it is clicked.
        layout(root());
        shadowOf(Looper.getMainLooper()).idle();
        // Children are counted from the first visible row: row 7 with row 5 first is child 2.
        list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
    }

    /**
     * Depth first; the first AdapterView found, or null.
     */
    private static AdapterView<?> findList(View v) {
        if (v instanceof AdapterView) {
            return (AdapterView<?>) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the main looper, the network and the started or finished activities run, in frames of 20 ms. */
    private void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            // a frame: 20 ms pass on the main looper's clock and the screen is drawn (a pager scrolls when drawn)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View decor = top().getWindow().getDecorView();
            layout(decor);
            decor.draw(new Canvas(frame));
            // Robolectric logs each start twice, with its request code (-1 when started plainly) and without
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only in-app starts that name a component and are not the scanner open here; anything
            // else waits for an answer step.
            if (next != null && next.intent.getComponent() != null && !SCAN.equals(next.intent.getAction())) {
                // A plain start has request code -1, so only starts for a result get a request.
                start(next.intent, next.requestCode >= 0 ? next : null);
            } else if (next != null) {
                System.out.println("(outside the app: " + next.intent + ")");
                outside = next;
                waiting = top();
            }
            // A copy, because close edits the stack. The bottom activity is never closed, so top()
            // always has one.
            for (ActivityController<? extends Activity> activity : new ArrayList<>(stack)) {
                if (activity.get().isFinishing() && stack.size() > 1) {
                    close(activity);
                }
            }
            // Real time as well, so the network threads make progress between frames.
            Thread.sleep(20);
        }
    }

    private View root() {
        // A showing dialog is the screen; otherwise the top activity is.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private View find(String name) {
        layout(root());
        String[] inside = name.split(" ", 2);
        // The question is looked for anywhere down the page, not only on screen, since a finger
        // scrolls to it next.
        View question = inside[0].matches("\\d+") && inside.length > 1
                ? findShown(root(), Integer.parseInt(inside[0]), false) : null;
        if (question != null) {
            // "QUESTION NAME": NAME inside the view with that id (a question's view has its question id); a finger first
            // scrolls the page to it
            question.requestRectangleOnScreen(new Rect(0, 0, question.getWidth(), question.getHeight()), true);
            layout(root());
            name = inside[1];
        }
        View scope = question != null ? question : root();
        // A number is an id made at run time. A name is a resource id, and getIdentifier gives 0
        // for an unknown one, which leaves only the text search.
        int id = name.matches("\\d+") ? Integer.parseInt(name) : top().getResources().getIdentifier(name, "id", top().getPackageName());
        View view = id != 0 ? findShown(scope, id, true) : null;
        if (view == null) {
            view = findText(scope, name);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on " + top().getClass().getName());
        }
        return view;
    }

    /** The first view on the screen (not onScreen: anywhere down the page) with that id: rows of a list share their ids. */
    private static View findShown(View v, int id, boolean onScreen) {
        // The first match depth-first.
        if (v.getId() == id && (onScreen ? onScreen(v) : onPage(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findShown(((ViewGroup) v).getChildAt(i), id, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && onScreen(v) && text.contentEquals(((TextView) v).getText())) {
            View target = v;
            // Climbs to the nearest clickable parent, so tapping a label clicks its row or button;
            // with none, the topmost view reached is returned.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void screen() {
        System.out.println("activity: " + top().getClass().getName());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = root();
        layout(root);
        dump(root);
    }

    /** Shown and inside the screen: a pager's neighbour pages are shown but off the screen. */
    private static boolean onScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The screen is 1280 high: a view whose top is at or below 1280, or whose bottom is at or
        // above 0, is off it.
        return onPage(v) && at[1] < 1280 && at[1] + v.getHeight() > 0;
    }

    /** Shown on the page the screen shows, maybe further down it. */
    private static boolean onPage(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The screen is 720 wide, so a pager's neighbour pages lie wholly left or right of it.
        return v.isShown() && at[0] < 720 && at[0] + v.getWidth() > 0;
    }

    private void dump(View v) {
        // A view off the screen skips its whole subtree.
        if (!onScreen(v)) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // ids without a package byte are made at run time (a question's view has its question id)
            String id = v.getId() == View.NO_ID ? "-" : (v.getId() >>> 24) == 0 ? String.valueOf(v.getId())
                    : top().getResources().getResourceEntryName(v.getId());
            System.out.println("  [" + id + "] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void layout(View root) {
        // Measured and laid out afresh before every lookup and drawing, since steps change the
        // views.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private void shot(File out) throws Exception {
        View root = root();
        layout(root);
        root.draw(new Canvas(frame));
        // A relative FILE resolves against the working directory; missing folders are made.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value plays no part.
            frame.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
