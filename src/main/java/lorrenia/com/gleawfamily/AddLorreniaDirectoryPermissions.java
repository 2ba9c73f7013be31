/*
 * Runs the runtime-permission flow for external-storage read/write plus camera on behalf of
 * AddLorreniaDirectoryActivity. requestPermissions checks the current grant state and then does
 * one of three things: reports success at once, shows a rationale with a callback that
 * re-requests, or asks the system directly under request code 1. onRequestPermissionsResult routes
 * the system's answer back to the activity by request code, and codes 0 and 1 are handled the same
 * way.
 */
package lorrenia.com.gleawfamily;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddLorreniaDirectoryPermissions {
    /**
     * Permission set consulted only when a result arrives under request code 0, to tell a
     * permanent refusal from an ordinary one.
     */
    private static final String[] storageCameraPermissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Permission set used for every request this class issues (code 1) and for the denial check of
     * that code.
     */
    private static final String[] storageCameraRetryPermissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * The order matters: an existing grant skips the prompt entirely; if the system says a
     * rationale is due, the activity gets a callback whose proceed issues the request; otherwise
     * the system prompt is shown immediately.
     */
    static void requestPermissions(AddLorreniaDirectoryActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storageCameraRetryPermissions)) {
            activity.onStorageCameraRetryGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storageCameraRetryPermissions)) {
                activity.showStorageCameraRationale(new AddLorreniaDirectoryRetryCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, storageCameraRetryPermissions, 1);
            }
        }
    }

    /**
     * Any request code other than 0 or 1 falls through the switch and is ignored.
     */
    static void onRequestPermissionsResult(AddLorreniaDirectoryActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStorageCameraGranted();
                } else {
                    // No rationale being due after a denial means the user chose not to be asked
                    // again, so the never-ask-again UI is shown; an ordinary denial produces no
                    // callback at all.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storageCameraPermissions)) {
                        activity.showStorageCameraNeverAskAgain();
                    }
                }
                break;

            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStorageCameraRetryGranted();
                } else {
                    if (! PermissionUtils.shouldShowRequestPermissionRationale(activity, storageCameraRetryPermissions)) {
                        activity.showStorageCameraNeverAskAgain();
                    }
                }
                break;
        }
    }

    /**
     * Holds the activity through a WeakReference so a pending rationale dialog does not keep a
     * destroyed activity alive; proceed returns silently once the activity has been collected.
     */
    private static final class AddLorreniaDirectoryRetryCallback implements PermissionRequest {
        private final WeakReference<AddLorreniaDirectoryActivity> activityRef;

        private AddLorreniaDirectoryRetryCallback(AddLorreniaDirectoryActivity activity) {
            activityRef = new WeakReference<AddLorreniaDirectoryActivity>(activity);
        }
        @Override
        public void proceed() {
            AddLorreniaDirectoryActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storageCameraRetryPermissions, 1);
        }

        /**
         * Declining the rationale issues no request and shows nothing.
         */
        @Override
        public void cancel() {
        }
    }
}
