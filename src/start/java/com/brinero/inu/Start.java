/*
 * Walks a chain of started activities and reports where it ends, without asserting anything. Each
 * activity is built, given about 1.5 seconds of main-looper time, and then asked for the next
 * activity it started. The walk continues while that intent names a class in the app's package.
 * The last activity's visible text, a showing dialog, the latest toast and any outside intent are
 * printed before the screen is drawn to a file.
 */
package com.brinero.inu;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import backend.Backend;

/**
 * The README's start: the backend stand-in, then the app as Android starts it under Robolectric
 * (MyApplication, then the manifest's launcher activity, or the activity named by -Dactivity),
 * following the activities it starts. Prints what is on screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The port comes from the backend.port system property and defaults to 8765, the same port
        // Host.PORT uses.
        int port = Integer.getInteger("backend.port", 8765);
        Backend.start(port);
        Backend.route(port);
        // An empty name selects the launcher intent. Otherwise the name is a simple class name in
        // com.brinero.inu: -Dactivity=MainActivity gives com.brinero.inu.MainActivity.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.brinero.inu")
                : new Intent().setClassName("com.brinero.inu", "com.brinero.inu." + name);
        Activity activity = null;
        // The walk stops at a null intent or at one whose class lies outside the app's package.
        // That last intent is the one printed as Opens.
        while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().startsWith("com.brinero.inu.")) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // 150 rounds of idling with 10 ms sleeps, about 1.5 s, let replies from other threads
            // post to the main looper and run before the next hop.
            for (int i = 0; i < 150; i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            // getNextStartedActivity consumes the intent it returns, so each started activity is
            // followed once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Activity: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("Screen: " + texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Only an AlertDialog contributes a title, read through its shadow. Other dialogs
            // print just their texts.
            String title = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() + " " : "";
            System.out.println("Dialog: " + title + texts(dialog.getWindow().getDecorView()));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (intent != null) {
            System.out.println("Opens: " + intent);
        }
        save(activity, dialog);
    }

    /**
     * Collects TextView texts depth-first in child order. A view that is not VISIBLE hides its
     * whole subtree, and a TextView's own children are not visited. For example, a visible layout
     * holding a visible TextView "Hi" and a gone TextView "X" gives "[Hi] ".
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "] ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Draws the activity's decor view into a bitmap of the same size. When a dialog is showing,
     * the canvas is shifted so the dialog window lands centred, and the dialog is drawn on top.
     * For example, a 1080x1920 screen with a 900x600 dialog shifts by (90, 660).
     */
    private static void save(Activity activity, Dialog dialog) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // FileOutputStream does not create the target directory, so it must already exist. Quality
        // 100 is ignored for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
