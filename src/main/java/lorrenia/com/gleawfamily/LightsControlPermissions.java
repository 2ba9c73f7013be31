/*
 * Maps the system's answer to camera permission requests for LightsControlActivity. Request codes
 * 3 and 4 are handled identically, each checking the single camera permission. The class issues no
 * request itself.
 */
package lorrenia.com.gleawfamily;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class LightsControlPermissions {
  private static final String[] cameraPermissions =
          new String[]{Manifest.permission.CAMERA};
  private static final String[] cameraPermissionsRetry =
          new String[]{Manifest.permission.CAMERA};

  static void onRequestPermissionsResult(LightsControlActivity activity, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case 3:  // CAMERA request
        // verifyPermissions treats an empty grant array, which Android delivers when the request
        // is interrupted, as a denial.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.onCameraPermissionGranted();
        } else {
          // After a denial, whether the system would still show a rationale separates a permanent
          // refusal (never-ask-again UI) from one that can be retried (plain denial UI).
          if (! PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
            // Denied (with ask never again)
            activity.showCameraNeverAskAgain();
          } else {
            // Denied
            activity.showCameraPermissionDenied();
          }
        }
        break;
      case 4: // CAMERA request
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.onCameraPermissionGranted();
        } else {
          if (! PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissionsRetry)) {
            // Denied (with ask never again)
            activity.showCameraNeverAskAgain();
          } else {
            // Denied
            activity.showCameraPermissionDenied();
          }
        }
        break;

    }
  }

}
