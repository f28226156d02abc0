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
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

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
 * shown text), `back`, `wait`, `screen`, `shot FILE`, separated by `;`), follows the activities they start, then
 * prints the screen and writes target/screenshots/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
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
        start(intent, info.activityInfo.name);
        settle(20);
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            switch (words[0]) {
                case "type": ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : ""); break;
                case "tap": find(step.trim().substring(4).trim()).performClick(); break;
                case "back": top().onBackPressed(); break;
                case "wait": settle(100); break;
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

    private void start(Intent intent, String className) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Lets the main looper, the network and the started or finished activities run, in frames of 20 ms. */
    private void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            // a frame: 20 ms pass on the main looper's clock and the screen is drawn (a pager scrolls when drawn)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View decor = top().getWindow().getDecorView();
            layout(decor);
            decor.draw(new Canvas(frame));
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            Intent started = next != null ? next.intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                start(started, started.getComponent().getClassName());
            } else if (started != null) {
                System.out.println("(outside the app: " + started + ")");
            }
            if (top().isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.pop();
                ShadowActivity finished = shadowOf(done.get());
                done.pause().stop().destroy();
                shadowOf(top()).receiveResult(new Intent(), finished.getResultCode(), finished.getResultIntent());
                stack.peek().restart().resume();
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
