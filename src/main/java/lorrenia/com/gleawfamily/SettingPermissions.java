/*
 * Permission flow for external-storage read/write plus camera in SettingActivity.
 * requestPermissions reports success when all three are held; otherwise it shows a rationale whose
 * callback re-requests, or asks the system directly. Each request this class makes uses code 15.
 * onRequestPermissionsResult handles codes 14 and 15, and each ends in a granted, denied or
 * never-ask-again call on the activity.
 */
package lorrenia.com.gleawfamily;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SettingPermissions {
  /**
   * Checked only when a code-14 result is denied; it holds the same three permissions as the retry
   * set.
   */
  private static final String[] storageCameraPermissions = new String[] {
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.CAMERA
  };

  private static final String[] storageCameraRetryPermissions = new String[] {
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.CAMERA
  };

  /**
   * The already-granted path reports through onStorageCameraRetryGranted, the same method the
   * code-15 result calls, so the activity sees one success path whether or not a prompt was shown.
   */
  static void requestPermissions(SettingActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, storageCameraRetryPermissions)) {
      activity.onStorageCameraRetryGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storageCameraRetryPermissions)) {
        activity.showStorageCameraRationale(new SettingStorageCameraCallback(activity));
      } else {
        ActivityCompat.requestPermissions(activity, storageCameraRetryPermissions, 15);
      }
    }
  }

  static void onRequestPermissionsResult(SettingActivity activity, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 14:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.onStorageCameraGranted();
        } else {
          // No rationale being due after a denial means a permanent refusal; otherwise the
          // ordinary denial UI is shown.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storageCameraPermissions)) {
            activity.showStorageCameraNeverAskAgain();
          } else {
            activity.showStorageCameraDenied();
          }
        }
        break;

      case 15:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.onStorageCameraRetryGranted();
        } else {
          if (! PermissionUtils.shouldShowRequestPermissionRationale(activity, storageCameraRetryPermissions)) {
            activity.showStorageCameraNeverAskAgain();
          } else {
            activity.showStorageCameraDenied();
          }
        }
        break;
    }
  }

  /**
   * Holds the activity weakly and does nothing once it is gone. proceed re-sends code 15, and
   * cancel shows the same denial UI as a refused system prompt.
   */
  private static final class SettingStorageCameraCallback implements PermissionRequest {
    private final WeakReference<SettingActivity> activityRef;

    private SettingStorageCameraCallback(SettingActivity activity) {
      activityRef = new WeakReference<SettingActivity>(activity);

    }
    @Override
    public void proceed() {
      SettingActivity activity = activityRef.get();
      if (activity == null) return;
      ActivityCompat.requestPermissions(activity, storageCameraRetryPermissions, 15);
    }

    @Override
    public void cancel() {
      SettingActivity activity = activityRef.get();
      if (activity == null) return;
      activity.showStorageCameraDenied();
    }
  }
}
