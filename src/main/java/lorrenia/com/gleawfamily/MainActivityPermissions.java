/*
 * Drives the runtime-permission requests MainActivity makes through this class: camera, phone call
 * plus camera, external storage (plain and retry), storage for the camera path, and fine location.
 * Each request method checks the current grant, then runs the action directly, shows a rationale
 * with a callback object, or calls ActivityCompat.requestPermissions with a fixed code.
 * onRequestPermissionsResult dispatches the system's answer by that code to the matching granted,
 * denied or never-ask-again method on the activity. The camera and call-plus-camera requests park
 * a GrantableRequest in a static field so that the arguments of the original call survive until
 * the result arrives; the result handler clears that field.
 */
package lorrenia.com.gleawfamily;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissions {
  /**
   * Pending camera action awaiting the code-5 result. Because it is static, only one can be
   * pending, and a new requestCamera replaces the previous one.
   */
  private static GrantableRequest cameraCallback;
  private static final String[] cameraPermissions =
          new String[]{Manifest.permission.CAMERA};

  /**
   * Pending call-plus-camera action awaiting the code-13 result. It is set before the rationale or
   * the prompt so that grant can replay the original emergency and pictures flags.
   */
  private static GrantableRequest callCameraCallback;
  /**
   * callPermissions, callCameraPermissions and fineLocationPermissions are read only by the result
   * handler for codes 6, 7 and 8, to choose between the denied and never-ask-again branches.
   */
  private static final String[] callPermissions =
          new String[]{Manifest.permission.CALL_PHONE};
  private static final String[] callCameraPermissions =
          new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};
  private static final String[] fineLocationPermissions =
          new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

  /**
   * Storage read/write set, requested under code 9 by requestStorage and ExternalStorageCallback.
   */
  private static final String[] storageAccessPermissions =
          new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE};
  /**
   * The same read/write set, requested under code 10 so that the result goes to
   * onStorageRetryGranted instead of onStorageGranted.
   */
  private static final String[] storageRetryPermissions =
          new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE};
  /**
   * Holds the two storage permissions and is requested under code 11; a grant routes to
   * onStorageCameraGranted.
   */
  private static final String[] storageCameraPermissions =
          new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE};
  /**
   * Requested under code 12 by requestLocation and LocationCallback.
   */
  private static final String[] locationPermissions =
          new String[] {Manifest.permission.ACCESS_FINE_LOCATION};

  /**
   * Call and camera set, requested under code 13 by requestCallCamera and CallCameraCallback.
   */
  private static final String[] callCameraRetryPermissions =
          new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};

  /**
   * If both permissions are held, the call starts immediately with the given flags and no callback
   * is stored. Otherwise the flags are captured in a CallCameraCallback before asking, because the
   * system result carries back only the code and grant array.
   */
  static void requestCallCamera(final MainActivity activity, boolean emergency,
                                        boolean pictures) {
    if (PermissionUtils.hasSelfPermissions(activity, callCameraRetryPermissions)) {
      activity.startCallWithCamera(emergency, pictures);
    } else {
      callCameraCallback =
              new CallCameraCallback(activity, emergency, pictures);
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, callCameraRetryPermissions)) {
        activity.showCallCameraRationale(callCameraCallback);
      } else {
        ActivityCompat.requestPermissions(activity, callCameraRetryPermissions, 13);
      }
    }
  }
  /**
   * Storage flow under code 9. The rationale callback re-requests with the same code, so the
   * rationale path and the direct prompt end in the same result case.
   */
  static void requestStorage(MainActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, storageAccessPermissions)) {
      activity.onStorageGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storageAccessPermissions)) {
        activity.showStorageRationale(new ExternalStorageCallback(activity));
      } else {
        ActivityCompat.requestPermissions(activity, storageAccessPermissions, 9);
      }
    }
  }

  /**
   * Same three-way flow as requestStorage, but under code 11. The rationale is shown through
   * showStorageRationale, like the other storage paths.
   */
  static void requestStorageCamera(MainActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, storageCameraPermissions)) {
      activity.onStorageCameraGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storageCameraPermissions)) {
        activity.showStorageRationale(new StorageCameraCallback(activity));
      } else {
        ActivityCompat.requestPermissions(activity, storageCameraPermissions, 11);
      }
    }
  }

  /**
   * Location flow under code 12. Declining the rationale goes to showLocationDenied through
   * LocationCallback.cancel.
   */
  static void requestLocation(MainActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
      activity.onLocationGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
        activity.showLocationRationale(new LocationCallback(activity));
      } else {
        ActivityCompat.requestPermissions(activity, locationPermissions, 12);
      }
    }
  }

  /**
   * There is no rationale step: camera permission is requested at once. The isFromFront flag is
   * stored in cameraCallback so that the code-5 result can call openCamera with the same flag. If
   * the permission is already held, openCamera runs directly.
   */
  static void requestCamera(MainActivity activity, boolean isFromFront) {
    if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
      activity.openCamera(isFromFront);
    } else {
      cameraCallback = new CameraCallback(activity, isFromFront);
      ActivityCompat.requestPermissions(activity, cameraPermissions, 5);
    }

  }

  /**
   * Retry variant of requestStorage. Code 10 lets the result handler call onStorageRetryGranted,
   * while denial reuses the shared storage denial UI.
   */
  static void requestStorageRetry(MainActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, storageRetryPermissions)) {
      activity.onStorageRetryGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storageRetryPermissions)) {
        activity.showStorageRationale(new ExternalStorageRetryCallback(activity));
      } else {
        ActivityCompat.requestPermissions(activity, storageRetryPermissions, 10);
      }
    }
  }
  /**
   * Result dispatcher keyed by request code; codes not listed fall through and are ignored.
   */
  static void onRequestPermissionsResult(MainActivity activity, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      // On a code-5 grant, the stored callback replays openCamera; a denial shows nothing. In both
      // cases the pending callback is then dropped, so a stale one is never run by a later result.
      case 5: // CAMERA request
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (cameraCallback != null) {
            cameraCallback.grant();
          }
        }
        cameraCallback = null;
        break;
      case 6: // CALL_PHONE request
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.onCallGranted();
        } else {
          if (! PermissionUtils.shouldShowRequestPermissionRationale(activity, callPermissions)) {
            activity.showCallNeverAskAgain();
          } else {
            activity.showCallDenied();
          }
        }
        break;

        // Codes 6, 7 and 8 do not replay stored arguments; they call fixed activity methods.
        case 7: // CALL_PHONE + CAMERA request
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.onCallCameraGranted();
        } else {
          if (! PermissionUtils.shouldShowRequestPermissionRationale(activity, callCameraPermissions)) {
            activity.showCallCameraNeverAskAgain();
          } else {
            activity.showCallCameraDenied();
          }
        }
        break;
      case 8: // FINE LOCATION request
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.onLocationGranted();
        } else {
          if (! PermissionUtils.shouldShowRequestPermissionRationale(activity, fineLocationPermissions)) {
            activity.showLocationNeverAskAgain();
          } else {
            activity.showLocationDenied();
          }
        }
        break;
      // Code 12 is issued by requestLocation and LocationCallback.proceed. Its denial branch is
      // the same as code 8's, but it checks locationPermissions.
      case 12:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.onLocationGranted();
        } else {
          if (! PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
            activity.showLocationNeverAskAgain();
          } else {
            activity.showLocationDenied();
          }
        }
        break;

      // On a code-13 grant, the stored callback replays startCallWithCamera with the original
      // flags. For example, requestCallCamera(activity, true, false) resumes as
      // startCallWithCamera(true, false). The field is cleared after both grant and denial.
      case 13:
        if (PermissionUtils.verifyPermissions(grantResults)) {
           if (callCameraCallback != null)
             callCameraCallback.grant();
        } else {
          if (! PermissionUtils.shouldShowRequestPermissionRationale(activity, callCameraRetryPermissions)) {
            activity.showCallCameraNeverAskAgain();
          } else {
            activity.showCallCameraDenied();
          }
        }
        callCameraCallback = null;
        break;
      // Codes 11, 9 and 10 share showStorageNeverAskAgain and showStorageDenied; only the success
      // method differs.
      case 11:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.onStorageCameraGranted();
        } else {
          if (! PermissionUtils.shouldShowRequestPermissionRationale(activity, storageCameraPermissions)) {
            activity.showStorageNeverAskAgain();
          } else {
            activity.showStorageDenied();
          }
        }
        break;
      case 9: // READ+WRITE external storage request
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.onStorageGranted();
        } else {
          if (! PermissionUtils.shouldShowRequestPermissionRationale(activity, storageAccessPermissions)) {
            activity.showStorageNeverAskAgain();
          } else {
            activity.showStorageDenied();
          }
        }
        break;
      case 10:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.onStorageRetryGranted();
        } else {
          if (! PermissionUtils.shouldShowRequestPermissionRationale(activity, storageRetryPermissions)) {
            activity.showStorageNeverAskAgain();
          } else {
            activity.showStorageDenied();
          }
        }
        break;
    }
  }

  /**
   * Camera action held between request and result. grant reopens the camera with the captured
   * front flag, and proceed re-sends code 5. The activity is held weakly, so a result arriving
   * after the activity is gone does nothing.
   */
  private static final class CameraCallback implements GrantableRequest {
    private final WeakReference<MainActivity> activityRef;
    private final boolean isFromFront;

    private CameraCallback(MainActivity activity, boolean isFromFront) {
      activityRef = new WeakReference<MainActivity>(activity);
      this.isFromFront = isFromFront;
    }
    @Override public void proceed() {
      MainActivity activity = activityRef.get();
      if (activity == null) return;

      ActivityCompat.requestPermissions(activity, cameraPermissions, 5);
    }

    @Override public void grant() {
      MainActivity activity = activityRef.get();
      if (activity == null) return;

      activity.openCamera(isFromFront);
    }

    @Override public void cancel() { }
  }

  /**
   * Rationale callback for location. proceed re-requests under code 12, and cancel shows the same
   * denial UI as a refused system prompt.
   */
  private static final class LocationCallback implements PermissionRequest {
    private final WeakReference<MainActivity> activityRef;

    private LocationCallback(MainActivity activity) {
      activityRef = new WeakReference<MainActivity>(activity);

    }
    @Override
    public void proceed() {
      MainActivity activity = activityRef.get();
      if (activity == null) return;

      ActivityCompat.requestPermissions(activity, locationPermissions, 12);
    }

    @Override
    public void cancel() {
      MainActivity activity = activityRef.get();
      if (activity == null) return;
      activity.showLocationDenied();
    }
  }


  /**
   * Rationale callback from requestStorageCamera. proceed uses code 11 so the result lands in that
   * case, and cancel shows the storage denial.
   */
  private static final class StorageCameraCallback implements PermissionRequest {
    private final WeakReference<MainActivity> activityRef;

    private StorageCameraCallback(MainActivity activity) {
      activityRef = new WeakReference<MainActivity>(activity);

    }
    @Override
    public void proceed() {
      MainActivity activity = activityRef.get();
      if (activity == null) return;
      ActivityCompat.requestPermissions(activity, storageCameraPermissions, 11);
    }

    @Override
    public void cancel() {
      MainActivity activity = activityRef.get();
      if (activity == null) return;
      activity.showStorageDenied();
    }
  }

  /**
   * Rationale callback for the plain storage request. proceed re-sends code 9, and cancel reports
   * the denial.
   */
  private static final class ExternalStorageCallback implements PermissionRequest {
    private final WeakReference<MainActivity> activityRef;

    private ExternalStorageCallback(MainActivity activity) {
      activityRef = new WeakReference<MainActivity>(activity);

    }
    @Override
    public void proceed() {
      MainActivity activity = activityRef.get();
      if (activity == null) return;
      ActivityCompat.requestPermissions(activity, storageAccessPermissions, 9);
    }

    @Override
    public void cancel() {
      MainActivity activity = activityRef.get();
      if (activity == null) return;
      activity.showStorageDenied();
    }
  }

  /**
   * Rationale callback for the storage retry request. proceed re-sends code 10, and cancel shows
   * the same denial as the other storage callbacks.
   */
  private static final class ExternalStorageRetryCallback implements PermissionRequest {
    private final WeakReference<MainActivity> activityRef;

    private ExternalStorageRetryCallback(MainActivity activity) {
      activityRef = new WeakReference<MainActivity>(activity);

    }
    @Override
    public void proceed() {
      MainActivity activity = activityRef.get();
      if (activity == null) return;
      ActivityCompat.requestPermissions(activity, storageRetryPermissions, 10);
    }

    @Override
    public void cancel() {
      MainActivity activity = activityRef.get();
      if (activity == null) return;
      activity.showStorageDenied();
    }
  }

  /**
   * Carries the emergency and pictures flags from requestCallCamera into grant, which starts the
   * call once code 13 is granted. proceed re-sends code 13 after the rationale, and cancel shows
   * the call-camera denial.
   */
  private static final class CallCameraCallback implements GrantableRequest {
    private final WeakReference<MainActivity> activityRef;
    /**
     * callEnabled and cameraEnabled store the emergency and pictures arguments respectively.
     */
    private final boolean callEnabled;
    private final boolean cameraEnabled;

    private CallCameraCallback(MainActivity activity,
                               boolean emergency, boolean pictures) {
      activityRef = new WeakReference<MainActivity>(activity);
      callEnabled = emergency;
      cameraEnabled = pictures;
    }
    @Override public void proceed() {
      MainActivity activity = activityRef.get();
      if (activity == null) return;

      ActivityCompat.requestPermissions(activity, callCameraRetryPermissions, 13);
    }

    @Override public void grant() {
      MainActivity activity = activityRef.get();
      if (activity == null) return;
      activity.startCallWithCamera(callEnabled, cameraEnabled);
    }

    @Override
    public void cancel() {
      MainActivity activity = activityRef.get();
      if (activity == null) return;
      activity.showCallCameraDenied();
    }
  }

}
