/*
 * Runs the app under Robolectric as a scripted session and records what the screen shows. run
 * builds the launch intent, optionally sets a last known GPS position, starts the launcher
 * activity through controller, then feeds each step line to step and calls record after it. step
 * acts on the window returned by top() and idles the main looper at its end. find resolves a
 * step's argument to a visible view by resource id or exact text, and record numbers its output
 * with shot, so files sort in step order. A failing step throws and ends the run.
 */
package com.norsazo.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric is the app's host here. Launches the launcher activity with the launcher
 * intent (or with -Duri=...), then performs the steps of the file named by -Dsteps, one a line:
 * tap ID-OR-TEXT, type ID TEXT, back, menu ID, drawer, intent URI, wait, pause MS, allow, photo FILE. After the launch and
 * after each step it writes a PNG of the window and a dump of the visible view tree to target/run/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    /**
     * Relative to the working directory, so output lands under target/run of wherever the test is
     * started.
     */
    private final Path out = Paths.get("target", "run");
    /**
     * Set once in run; step, top and id all read controller.get(), so no step can run before the
     * launch.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * Next output number: the launch writes 00, the first step 01; %02d keeps two digits up to 99,
     * then widens.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        Files.createDirectories(out);
        String uri = System.getProperty("uri");
        // An unset or empty uri property launches as from the home screen; anything else is
        // delivered as a VIEW of that URI.
        Intent intent = uri == null || uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The launcher's component is copied onto the intent so a VIEW intent still opens the
        // launcher activity; a package with no launcher activity makes launcher null and fails
        // here.
        intent.setComponent(launcher.getComponent());
        String at = System.getProperty("location");
        if (at != null && !at.isEmpty()) {
            // The device's position (-Dlocation=LAT,LNG), as its location service knows it.
            Location here = new Location(LocationManager.GPS_PROVIDER);
            // For -Dlocation=52.2,21.0 the latitude is 52.2 and the longitude 21.0; a value
            // without a comma throws.
            here.setLatitude(Double.parseDouble(at.split(",")[0]));
            here.setLongitude(Double.parseDouble(at.split(",")[1]));
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        }
        // The position is set before setup() so the activity already finds it when it is created,
        // resumed and shown.
        controller = Robolectric.buildActivity(activityClass(launcher.getComponent().getClassName()), intent).setup();
        record("start");
        String steps = System.getProperty("steps");
        if (steps != null && !steps.isEmpty()) {
            List<String> lines = Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8);
            for (String line : lines) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped and take no output number.
                if (line.isEmpty() || line.startsWith("#")) continue;
                step(line);
                record(line);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("runner: " + name + " is not in the build yet; starting a plain AppCompatActivity");
            return androidx.appcompat.app.AppCompatActivity.class;
        }
    }

    private void step(String line) throws Exception {
        // The limit of 3 keeps spaces in the last part: "type note red paint" gives the id note
        // and the text "red paint"; other verbs take everything after the verb as one argument, so
        // "tap Add to list" matches that whole label.
        String[] parts = line.split("\\s+", 3);
        String verb = parts[0];
        String arg = parts.length > 1 ? line.substring(verb.length()).trim() : "";
        Activity activity = controller.get();
        switch (verb) {
            case "tap":
                View target = find(top(), arg);
                if (target == null) throw new IllegalStateException("no view with id or text: " + arg);
                // A label inside a clickable item (a tab, a row) is tapped through that item.
                View row = target;
                // Climbs until a clickable view or a list is reached, with row left on the child
                // directly below it; if nothing above is clickable the climb stops at the root and
                // clicks that.
                while (!target.isClickable() && !(target instanceof AdapterView) && target.getParent() instanceof View) {
                    row = target;
                    target = (View) target.getParent();
                }
                // A row of a list (a dialog's choices) is picked through its list.
                if (target instanceof AdapterView) ((AdapterView<?>) target).performItemClick(row, ((AdapterView<?>) target).getPositionForView(row), 0);
                else target.performClick();
                break;
            case "type":
                // An id or text that matches nothing, or a view that is not an EditText, makes
                // this step throw.
                View field = find(top(), parts[1]);
                ((EditText) field).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "key":
                // The user presses the keyboard's action key (search, done...) in the field.
                EditText typed = (EditText) find(top(), arg);
                // Masking the IME options keeps only the action id, so actionSearch combined with
                // flags sends EditorInfo.IME_ACTION_SEARCH.
                typed.onEditorAction(typed.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            case "tapend":
                // The user touches the end of the view (a field's clear icon).
                View touched = find(top(), arg);
                // Down and up both land one pixel inside the right edge at half height, forming a
                // complete touch at the view's end.
                touched.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, touched.getWidth() - 1, touched.getHeight() / 2f, 0));
                touched.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, touched.getWidth() - 1, touched.getHeight() / 2f, 0));
                break;
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A showing dialog gets the BACK key itself; otherwise the activity handles back.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    activity.onBackPressed();
                }
                break;
            case "menu":
                // An unknown name resolves to id 0.
                shadowOf(activity).clickMenuItem(id(arg));
                break;
            case "drawer":
                // The first DrawerLayout found depth-first from the window's root is opened from
                // its start edge.
                DrawerLayout drawer = findDrawer(activity.getWindow().getDecorView());
                if (drawer == null) throw new IllegalStateException("no drawer on screen");
                drawer.openDrawer(GravityCompat.START);
                break;
            case "intent":
                // newIntent hands the VIEW intent to the running activity instead of starting a
                // new one.
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)));
                break;
            case "wait":
                // Does nothing itself; the idle after the switch and the record that follows do
                // the waiting.
                break;
            case "pause":
                // The user waits that many milliseconds (animations and timers move on).
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(arg)));
                break;
            case "allow":
            case "refuse":
                // The user allows (or refuses) the permissions the app asks for.
                ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
                String[] permissions = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                int[] results = new int[permissions.length];
                // Allowing grants the permissions and leaves each result 0, PERMISSION_GRANTED;
                // refusing fills -1, PERMISSION_DENIED.
                if (verb.equals("allow")) shadowOf(activity.getApplication()).grantPermissions(permissions);
                else java.util.Arrays.fill(results, -1);
                activity.onRequestPermissionsResult(ask.requestCode, permissions, results);
                break;
            case "photo":
                // The camera (or gallery) app asked by the app answers with the photo file.
                ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
                Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                // A camera request names an output URI, which gets a copy of the file; either way
                // the result also carries the file's own URI, as a gallery pick would.
                if (output != null) Files.copy(Paths.get(arg), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
                shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(arg))));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        // Idling after every step lets the work it posted finish before the next step or record
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window on top: the last shown dialog still showing, else the activity. */
    private View top() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walking from the newest shown dialog back skips dialogs that have since been dismissed.
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i).getWindow().getDecorView();
        return controller.get().getWindow().getDecorView();
    }

    private int id(String name) {
        Activity activity = controller.get();
        // getIdentifier returns 0 for a name that is not an id, so find then matches by text
        // alone.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private View find(View view, String idOrText) {
        // A view that is invisible or gone hides its whole subtree, so only what a user could see
        // is tapped.
        if (view.getVisibility() != View.VISIBLE) return null;
        int id = id(idOrText);
        if ((id != 0 && view.getId() == id)
                || (view instanceof TextView && idOrText.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idOrText);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static DrawerLayout findDrawer(View view) {
        // Unlike find, this search ignores visibility, so a hidden drawer layout is still found.
        if (view instanceof DrawerLayout) return (DrawerLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DrawerLayout found = findDrawer(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void record(String step) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = top();
        String name = String.format("%02d", shot++);
        // A window not yet laid out has no size, so only its text dump is written.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(out.resolve(name + ".png").toFile())) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        StringBuilder dump = new StringBuilder("# step: ").append(step).append('\n');
        dump(root, 0, dump);
        Files.write(out.resolve(name + ".txt"), dump.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("runner: " + step + " -> target/run/" + name + ".png");
    }

    private void dump(View view, int depth, StringBuilder dump) {
        if (view.getVisibility() != View.VISIBLE) return;
        dump.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        // Ids whose top byte is 0, such as those from View.generateViewId, have no resource name
        // and are printed as numbers.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0) {
            dump.append(" #").append(view.getId());
        } else if (view.getId() != View.NO_ID) {
            try {
                dump.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                dump.append(" #").append(view.getId());
            }
        }
        // Only non-empty text is shown, in quotes, after the class name and id.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            dump.append(" \"").append(((TextView) view).getText()).append('"');
        }
        dump.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth + 1, dump);
            }
        }
    }
}
