// Stand-in for zxing-library (com.uuzuche.lib_zxing, yipianfengye): scan fragment set-up, the torch, and the scan result callback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;

public final class CodeUtils {
    static final String LAYOUT_ID = "layout_id";

    /** The camera held open while the torch is on. */
    private static Camera torchCamera;

    private CodeUtils() {
    }

    /** The scan fragment will show the layout {@code layoutId}. */
    public static void setFragmentArgs(CaptureFragment fragment, int layoutId) {
        if (fragment == null || layoutId == -1) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID, layoutId);
        fragment.setArguments(args);
    }

    /** Switches the torch on or off; does nothing when there is no camera (or it cannot be opened). */
    public static void isLightEnable(boolean enable) {
        if (enable) {
            if (torchCamera == null && Camera.getNumberOfCameras() > 0) {
                try {
                    // This stub opens its own camera, unlike the library, which lights the scan
                    // camera; open throws if it is in use, so no torch.
                    torchCamera = Camera.open();
                } catch (RuntimeException e) {
                    torchCamera = null;
                }
            }
            setFlash(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            setFlash(Camera.Parameters.FLASH_MODE_OFF);
            releaseLight();
        }
    }

    private static void setFlash(String mode) {
        if (torchCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = torchCamera.getParameters();
            if (parameters.getSupportedFlashModes() != null
                    && parameters.getSupportedFlashModes().contains(mode)) {
                parameters.setFlashMode(mode);
                torchCamera.setParameters(parameters);
                if (Camera.Parameters.FLASH_MODE_TORCH.equals(mode)) {
                    torchCamera.startPreview();
                }
            }
        } catch (RuntimeException e) {
            releaseLight();
        }
    }

    /** Turns the torch off by giving the camera back. */
    static void releaseLight() {
        if (torchCamera != null) {
            try {
                torchCamera.stopPreview();
                torchCamera.release();
            } catch (RuntimeException e) {
                // already gone
            }
            torchCamera = null;
        }
    }

    /** Told the text of a scanned code (with the camera frame it was read from), or that reading failed. */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
