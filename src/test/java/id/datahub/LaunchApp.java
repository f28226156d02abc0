package id.datahub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The start. Not a *Test class, so plain `mvn test` skips it; run it with `mvn -q test -Dtest=LaunchApp`.
 * Starts stubs/server, grants the app's permissions, launches the manifest's MAIN/LAUNCHER activity, runs the
 * optional -Dsteps="..." (`type ID TEXT`, `tap ID` (a resource id name, a number for an id made at run time, or a
 * shown text), `pick ID N` (row N of a spinner or list), `back`, `wait`, `restart`, `screen`, `shot FILE`, separated
 * by `;`), follows the activities they start and the results they hand back, then prints the screen and writes
 * target/screenshots/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    private final LinkedList<ActivityController<? extends Activity>> stack = new LinkedList<>();
    /** The request each activity started for a result was started with; one started plainly has none. */
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    private Intent launcher;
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
        launcher = intent.setClassName(ctx, info.activityInfo.name);
        start(new Intent(launcher), null);
        settle(20);
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            switch (words[0]) {
                case "type": ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : ""); break;
                case "tap": find(step.trim().substring(4).trim()).performClick(); break;
                case "pick": pick(step.trim().substring(4).trim()); break;
                case "back": top().onBackPressed(); break;
                case "wait": settle(100); break;
                case "restart": restart(); break;
                case "screen": screen(); break;
                case "shot": shot(new File(words[1])); break;
                case "push": push(step.trim().substring(4).trim()); break;
                case "notification": {
                    // the user taps the latest notification (after `push KEY=VALUE,...`): its content intent is started
                    java.util.List<android.app.Notification> shown = shadowOf(ctx.getSystemService(android.app.NotificationManager.class)).getAllNotifications();
                    shown.get(shown.size() - 1).contentIntent.send();
                    break;
                }
                case "": continue;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            System.out.println("> " + step.trim());
            settle(20);
        }
        screen();
        shot(new File("target/screenshots/launcher.png"));
    }

    /** The push service: hands the app's messaging service a message with the step's KEY=VALUE,... data. */
    private static void push(String pairs) {
        java.util.Map<String, String> data = new java.util.HashMap<>();
        for (String pair : pairs.split(",")) {
            String[] keyValue = pair.split("=", 2);
            data.put(keyValue[0].trim(), keyValue.length > 1 ? keyValue[1] : "");
        }
        Robolectric.setupService(id.datahub.tools.firebase.MyFirebaseMessagingService.class)
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Opens the activity the intent names above the top one; request is set when it was started for a result. */
    private void start(Intent intent, ShadowActivity.IntentForResult request) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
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
        ActivityController<? extends Activity> below = at + 1 < stack.size() ? stack.get(at + 1) : null;
        ShadowActivity.IntentForResult request = requests.remove(done.get());
        ShadowActivity finished = shadowOf(done.get());
        stack.remove(at);
        done.close();
        if (at == 0) {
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
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        start(new Intent(launcher), null);
    }

    /**
     * A finger on row n of a list; on a spinner it first opens what the spinner shows (the app's spinners open a
     * dialog, a plain one its drop-down) and takes row n there. The row is selected, then clicked.
     */
    private void pick(String nameAndRow) {
        String name = nameAndRow.substring(0, nameAndRow.lastIndexOf(' ')).trim();
        int n = Integer.parseInt(nameAndRow.substring(nameAndRow.lastIndexOf(' ') + 1));
        View view = find(name);
        while (!(view instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view;
        if (list instanceof Spinner) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            list.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View opened = ShadowDialog.getLatestDialog() != dialog ? ShadowDialog.getLatestDialog().getWindow().getDecorView()
                    : dropDown != popup ? dropDown.getContentView() : null;
            list = opened != null ? findList(opened) : list;
        }
        list.setSelection(n);
        layout(root());
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
    }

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
            if (next != null && next.intent.getComponent() != null) {
                start(next.intent, next.requestCode >= 0 ? next : null);
            } else if (next != null) {
                System.out.println("(outside the app: " + next.intent + ")");
            }
            for (ActivityController<? extends Activity> activity : new ArrayList<>(stack)) {
                if (activity.get().isFinishing() && stack.size() > 1) {
                    close(activity);
                }
            }
            Thread.sleep(20);
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private View find(String name) {
        int id = name.matches("\\d+") ? Integer.parseInt(name) : top().getResources().getIdentifier(name, "id", top().getPackageName());
        layout(root());
        View view = id != 0 ? findShown(root(), id) : null;
        if (view == null) {
            view = findText(root(), name);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on " + top().getClass().getName());
        }
        return view;
    }

    /** The first view on the screen with that id: rows of a list share their ids. */
    private static View findShown(View v, int id) {
        if (v.getId() == id && onScreen(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findShown(((ViewGroup) v).getChildAt(i), id);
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
        return v.isShown() && at[0] < 720 && at[0] + v.getWidth() > 0 && at[1] < 1280 && at[1] + v.getHeight() > 0;
    }

    private void dump(View v) {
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
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private void shot(File out) throws Exception {
        View root = root();
        layout(root);
        root.draw(new Canvas(frame));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
