package com.evnorix.lantingji;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import server.StandInServer;

/** The host's part in a run: the stand-in server, activities launched as Android would, the main looper turned. */
public class AppRun {

    public static StandInServer server() {
        try {
            StandInServer s = StandInServer.start();
            s.store.reset();
            s.down.clear();
            return s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Turns the main looper until the condition holds (replies come from worker threads). */
    public static void waitFor(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (true) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // the user allows what the app asks for at start (BaseActivity's runtime permissions)
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        intent.setClassName("com.evnorix.lantingji", cls.getName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        controllers.put(c.setup().get(), c);
        return c.get();
    }

    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    /** Recreates the activity as Android does when the device turns, and returns the new one. */
    public static Activity recreate(Activity a) {
        return controllers.get(a).recreate().get();
    }

    /** Waits for the activity to start another one and returns the intent. */
    public static Intent started(Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = Shadows.shadowOf(from).getNextStartedActivity();
            // the system's own screens (e.g. the permission dialog) are not the app's next screen
            while (next[0] != null && next[0].getComponent() == null && next[0].getPackage() != null
                    && !next[0].getPackage().equals(from.getPackageName())) {
                next[0] = Shadows.shadowOf(from).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Waits for the activity to start another one, then launches it as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = started(from);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(cls, next);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** A finger lifted on the view: the screens that listen with OnTouchListener act on ACTION_UP. */
    public static void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Waits for a toast with this text. */
    public static void toast(String text) {
        waitFor(() -> text.equals(lastToast()));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text the screen shows, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
