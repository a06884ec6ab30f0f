/*
 * A Robolectric-run driver rather than an assertion test. start() follows a chain of intents: it
 * builds each of the app's own activities and records any other intent as an outside start.
 * Between starts it feeds the scripted steps one at a time to perform, which finds views through
 * find and showing and taps them through tap. After each step it waits for a new activity; if none
 * starts, show prints the screen, its dialogs and any new toast, and save writes a numbered PNG.
 * The run ends once nothing starts and no steps remain.
 */
package com.example.apprssg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on its host, Robolectric (not a test): launches the manifest's launcher
 * activity, follows each activity that the app starts, and for each screen prints its visible
 * texts and saves a screenshot under target/start/. A user's taps and typing can be given as
 * steps in -Dstart.steps, separated by ";":
 * {@code id} taps the view, {@code id=text} types into it, {@code id#n} taps row n of a list,
 * {@code date=yyyy-mm-dd} sets the open date picker and confirms it, {@code back} presses back,
 * {@code wait} waits five seconds (the app's clock keeps time with the real one),
 * {@code open=Name[:key=value,...]} starts that activity of the manifest with those string extras,
 * as a device's activity-start command does, and {@code pick=path} answers the activity that the
 * app last started for a result outside itself (the photo picker) with that file, shared as a
 * content Uri as the device's picker would.
 * Ids are the layouts' names; the views of the screen's dialogs come first, a dialog's buttons
 * are button1 (yes) and button2 (no). The device's id is -Dstart.device (a new device by default).
 * Run with: mvn -q test -Pstart [-Dstart.steps="..."]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * SETTLE_MS is the time a new screen gets before it is shown, and the time a step gets to
     * start something. WAIT_MS is the watch for a start right after a screen opens, and the length
     * of the wait step.
     */
    static final long SETTLE_MS = 2500, WAIT_MS = 5000;
    int shots;
    /**
     * The toast count at the last show, so that only a toast shown since then is reported.
     */
    int toasts;
    /**
     * Dialogs already saved as images. A dialog that is still showing is printed again on later
     * shows but not saved again.
     */
    Set<Dialog> savedDialogs = new HashSet<>();
    Intent outside;   // what the app last started outside itself

    @Test
    public void start() throws Exception {
        // This runs before any activity is built, so the app starts with that device id.
        AppTest.asOnADevice(System.getProperty("start.device", "0a1b2c3d4e5f6789"));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Deque<String> steps = new ArrayDeque<>();
        // Blank entries, such as the one after a trailing ";", are dropped. Without the property,
        // the split yields one empty string, which is dropped too.
        for (String s : System.getProperty("start.steps", "").split(";")) {
            if (!s.trim().isEmpty()) steps.add(s.trim());
        }
        Activity screen = null;
        while (intent != null) {
            if (isOwnActivity(intent)) {
                // setup runs the activity through create, start and resume and makes its window
                // visible, so its views can be printed and drawn.
                screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
                settle(SETTLE_MS);
                show(screen);
            } else {
                System.out.println("\n>> opens outside the app: " + intent);
                // screen is left as it was, so later steps still act on the app's last activity.
                outside = intent;
            }
            // An activity started while the screen came up, such as a splash screen moving on, is
            // followed before any step runs.
            intent = waitForStart(WAIT_MS);
            // Steps run while nothing new has started. If no activity was ever built, no steps are
            // run.
            while (intent == null && !steps.isEmpty() && screen != null) {
                String step = steps.poll();
                System.out.println("\n>> " + step);
                perform(screen, step);
                intent = waitForStart(SETTLE_MS);
                // A step that opened no activity still shows the changed screen, for example a
                // typed field or a new dialog.
                if (intent == null) show(screen);
            }
        }
    }

    boolean isOwnActivity(Intent intent) {
        ComponentName c = intent.getComponent();
        // An intent with no explicit component, such as an implicit picker request, counts as
        // outside the app.
        if (c == null) return false;
        try {
            // This resolves components declared in the manifest. Any other component throws and
            // counts as outside the app.
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(c, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Runs the main looper for a while, its clock in step: replies arrive on other threads. */
    static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // The looper clock advances 20 ms for each 20 ms of real sleep, so posted work and
            // timers keep pace with replies that arrive on other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    static Intent waitForStart(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Returns the first activity start seen and removes it from Robolectric's record, or
            // null once the time runs out.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    void show(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("\n== " + name);
        print(screen.getWindow().getDecorView(), "  ");
        save(screen.getWindow().getDecorView(), name);
        for (Dialog dialog : showing(screen)) {
            System.out.println("  -- dialog");
            print(dialog.getWindow().getDecorView(), "    ");
            // Set.add returns false for a dialog saved before, so each dialog is drawn once.
            if (savedDialogs.add(dialog)) save(dialog.getWindow().getDecorView(), name + "-dialog");
        }
        int count = ShadowToast.shownToastCount();
        // Just the latest toast is printed, even if several were shown since the last check.
        if (count > toasts) System.out.println("  -- toast: " + ShadowToast.getTextOfLatestToast());
        toasts = count;
    }

    static void print(View view, String indent) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            String text = t.getText().toString().trim().replace('\n', ' ');
            if (t instanceof EditText) {
                String hint = t.getHint() == null ? "" : t.getHint().toString();
                // An empty field prints its hint in parentheses. For example, an empty field with
                // hint Name prints as [id: (Name)], which keeps empty and filled fields apart.
                System.out.println(indent + "[" + id(t) + ": " + (text.isEmpty() ? "(" + hint + ")" : text) + "]");
            } else if (t instanceof Button) {
                System.out.println(indent + "<" + text + "> " + id(t));
            } else if (!text.isEmpty()) {
                System.out.println(indent + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }

    /**
     * A view with no id, or with an id that has no resource name, gets an empty string.
     */
    static String id(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    void save(View root, String name) throws Exception {
        // A window not yet laid out, as a dialog's can be, is measured at 720 px wide and as tall
        // as its content. That width is the 360 dp screen at xhdpi's factor of 2.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third screenshot, taken of MainActivity, is written to
        // target/start/03-MainActivity.png.
        File png = new File(String.format("target/start/%02d-%s.png", ++shots, name));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (screenshot " + png + ")");
    }

    void perform(Activity screen, String step) throws Exception {
        if (step.startsWith("open=")) {
            // The limit of 2 keeps colons in the extras. For example, open=Menu_Dokter:a=b:c gives
            // the name Menu_Dokter and the extra a with value b:c.
            String[] nameAndExtras = step.substring(5).split(":", 2);
            // Class names are relative to com.example.apprssg. NEW_TASK is needed because the
            // start comes from the application context, not from an activity.
            Intent open = new Intent().setClassName(screen.getPackageName(), "com.example.apprssg." + nameAndExtras[0])
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            for (String extra : nameAndExtras.length > 1 ? nameAndExtras[1].split(",") : new String[0]) {
                // Each extra is split at its first '=', so a value may itself contain '='. An
                // extra with no '=' throws.
                open.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
            RuntimeEnvironment.getApplication().startActivity(open);
        } else if (step.startsWith("pick=")) {
            File file = new File(step.substring(5));
            // AppTest.picked shares the file's bytes under the file's name and returns the content
            // Uri that is handed back to the screen.
            Uri uri = AppTest.picked(screen, file.getName(), Files.readAllBytes(file.toPath()));
            shadowOf(screen).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(uri));
        } else if (step.equals("back")) {
            screen.onBackPressed();
        } else if (step.equals("wait")) {
            settle(WAIT_MS);
        } else if (step.startsWith("date=")) {
            // For example, date=1985-04-05 gives 1985, 4 and 5. The month is made zero-based
            // below.
            int[] ymd = Arrays.stream(step.substring(5).split("-")).mapToInt(Integer::parseInt).toArray();
            DatePickerDialog picker = (DatePickerDialog) showing(screen).get(0);
            picker.updateDate(ymd[0], ymd[1] - 1, ymd[2]);
            picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        } else if (step.contains("=")) {
            ((TextView) find(screen, step.substring(0, step.indexOf('=')))).setText(step.substring(step.indexOf('=') + 1));
        } else if (step.contains("#")) {
            View list = find(screen, step.substring(0, step.indexOf('#')));
            int row = Integer.parseInt(step.substring(step.indexOf('#') + 1));
            if (list instanceof AdapterView) {
                AdapterView<?> a = (AdapterView<?>) list;
                // A row with its own click listener is tapped directly; otherwise the
                // AdapterView's item click runs. getChildAt counts visible children, so n counts
                // from the first row on screen.
                if (a.getChildAt(row).hasOnClickListeners()) tap(a.getChildAt(row));   // a row that listens itself
                else a.performItemClick(a.getChildAt(row), row, a.getItemIdAtPosition(row));
            } else {
                // findViewByPosition returns null for a row that is not laid out, so only rows
                // currently on screen can be tapped.
                tap(((RecyclerView) list).getLayoutManager().findViewByPosition(row));
            }
        } else {
            tap(find(screen, step));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, or else the first view inside it that listens for taps; a tap opens a Spinner. */
    static boolean tap(View v) {
        // CompoundButtons and Spinners respond to performClick without a click listener, so they
        // are tapped directly.
        if (v.hasOnClickListeners() || v instanceof CompoundButton || v instanceof Spinner) return v.performClick();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // The search is depth-first: the first descendant that accepts the tap wins, and
                // the remaining siblings are left alone.
                if (tap(g.getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** The dialogs that show on the screen, the latest first. */
    static List<Dialog> showing(Activity screen) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c != screen && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            // A dialog's context may wrap the activity, so base contexts are unwrapped to compare
            // them. Prepending each match keeps the latest shown dialog first.
            if (d.isShowing() && c == screen) shown.add(0, d);
        }
        return shown;
    }

    /** The view with that id in the dialogs that show, the latest first, or else on the screen. */
    static View find(Activity screen, String name) {
        // The app's ids are tried before the platform's, so the names button1 and button2 resolve
        // to a dialog's buttons.
        for (String pkg : new String[] {screen.getPackageName(), "android"}) {
            int id = screen.getResources().getIdentifier(name, "id", pkg);
            if (id == 0) continue;
            // Dialogs are searched before the screen, so an id present in both resolves to the
            // dialog's view.
            for (Dialog d : showing(screen)) {
                View v = d.findViewById(id);
                if (v != null) return v;
            }
            View v = screen.findViewById(id);
            if (v != null) return v;
        }
        // Reached when neither package defines the name, or when no view carries it.
        throw new IllegalArgumentException("no view " + name + " on " + screen.getClass().getSimpleName());
    }
}
