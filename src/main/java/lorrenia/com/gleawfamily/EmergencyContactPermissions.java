/*
 * Requests camera, phone-call and external-storage permissions for EmergencyContactActivity in one
 * batch under request code 2, and interprets the answer. Both the already-granted path and a
 * granted result call finishIfPermitted.
 */
package lorrenia.com.gleawfamily;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EmergencyContactPermissions {
  private static final String[] requiredPermissions = {Manifest.permission.CAMERA,
          Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE
          , Manifest.permission.READ_EXTERNAL_STORAGE};

  /**
   * There is no rationale step here: a missing permission goes straight to the system dialog.
   */
  static void requestPermissions(EmergencyContactActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, requiredPermissions)) {
      activity.finishIfPermitted();
    } else {
      ActivityCompat.requestPermissions(activity, requiredPermissions, 2);
    }
  }

  static void onRequestPermissionsResult(EmergencyContactActivity activity, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case 2:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.finishIfPermitted();
        } else {
          // If any of the four permissions is still eligible for a rationale, the user can be
          // asked again, so a retry dialog is offered instead of the toast.
          if (! PermissionUtils.shouldShowRequestPermissionRationale(activity, requiredPermissions)) {
            // Denied (with ask never again)
            activity.showPermissionToast();
          } else {
            // Denied
            activity.showPermissionRetryDialog();
          }
        }
        break;
    }
  }

}
