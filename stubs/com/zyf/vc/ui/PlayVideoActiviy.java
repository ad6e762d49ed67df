// Stand-in for the video-recorder module (com.zyf.vc.ui): the screen that hands a finished recording on. Started with the extra "path", it passes that path to the PickFinishListener and closes.
package com.zyf.vc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class PlayVideoActiviy extends Activity {
    static final String EXTRA_PATH = "path";

    private static PickFinishListener pickFinishListener;

    public static void setOnPickFinishListener(PickFinishListener listener) {
        pickFinishListener = listener;
    }

    /** Hands {@code videoPath} to the listener, if one is set. */
    static void pickFinished(String videoPath) {
        if (pickFinishListener != null) {
            pickFinishListener.onPickFinish(videoPath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (TextUtils.isEmpty(path)) {
            setResult(RESULT_CANCELED);
        } else {
            pickFinished(path);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, path));
        }
        finish();
    }

    /** Told the file path of the video that was picked. */
    public interface PickFinishListener {
        void onPickFinish(String videoPath);
    }
}
