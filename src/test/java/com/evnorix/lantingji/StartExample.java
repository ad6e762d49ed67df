package com.evnorix.lantingji;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.evnorix.lantingji.activity.SplishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the host's part of a run. Starts the stand-in server, launches the launcher
 * SplishActivity, lets the splash time pass, walks the first-run guide as a user would and prints each
 * screen the app reaches with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        AppRun.server();
        Activity screen = AppRun.follow(AppRun.launch(SplishActivity.class));
        print(screen);
        ViewPager guide = screen.findViewById(R.id.viewpager);
        // The guide only shows on a first run. Once "splish" is saved, the launcher goes straight
        // to login and this screen has no pager.
        if (guide != null) {
            // The tv_in button is only found after moving to page index 2, and the pager builds
            // that page's view later, so the click waits for it.
            guide.setCurrentItem(2);
            AppRun.waitFor(() -> guide.findViewById(R.id.tv_in) != null);
            guide.findViewById(R.id.tv_in).performClick();
            print(AppRun.follow(screen));
        }
    }

    private static void print(Activity a) {
        System.out.println("The app reached " + a.getClass().getSimpleName() + ", showing: " + AppRun.texts(a));
    }
}
