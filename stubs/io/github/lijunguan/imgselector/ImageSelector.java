// Stand-in for ImageSelector (io.github.lijunguan.imgselector): picks images through the system picker; the result comes back to the calling Activity as request 0x1024 with extra "selected_result".
package io.github.lijunguan.imgselector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

public final class ImageSelector {
    public static final int REQUEST_SELECT_IMAGE = 0x1024;
    public static final String SELECTED_RESULT = "selected_result";
    private static final int SINGLE_MODE = 0;

    private static final ImageSelector INSTANCE = new ImageSelector();

    private int selectModel = 1;
    private int toolbarColor;
    private boolean showCamera;
    private int maxCount = 9;
    private int gridColumns = 3;

    private ImageSelector() {
    }

    public static ImageSelector getInstance() {
        return INSTANCE;
    }

    /** 0 picks one image, any other value several (up to the max count). */
    public ImageSelector setSelectModel(int selectModel) {
        this.selectModel = selectModel;
        return this;
    }

    /** Kept for the original's own grid screen; the system picker has its own look. */
    public ImageSelector setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
        return this;
    }

    /** Kept for the original's own grid screen; the system picker offers its own sources. */
    public ImageSelector setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImageSelector setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Kept for the original's own grid screen; the system picker lays out its own grid. */
    public ImageSelector setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
        return this;
    }

    /** Starts the picker for result {@link #REQUEST_SELECT_IMAGE} on the Activity behind {@code context}. */
    public void startSelect(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalArgumentException("startSelect needs an Activity context");
        }
        int max = selectModel == SINGLE_MODE ? 1 : Math.max(1, maxCount);
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, max);
        activity.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
