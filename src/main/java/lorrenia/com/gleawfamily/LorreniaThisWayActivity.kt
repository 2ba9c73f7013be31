/*
 * Shows the direction and distance from the user's location to a destination passed in the intent.
 * It draws them either on a hybrid Google map or, when offline or when the image background is
 * chosen, over a static image with a compass-driven arrow. onCreate reads the extras and then
 * calls setupViews, which wires the unit toggle, the my-location button, the offline state, the
 * map, fused location updates every 5 s, and the sensor listener. Location results move the arrow
 * marker, the camera and the distance label. Sensor events go to the map compass or the offline
 * compass depending on offlineMode. The flags autoFollow, userInteracting and cameraAnimating
 * decide when the camera and markers may move, and the distance label's tag tells the scale bar
 * which unit to draw.
 */
package lorrenia.com.gleawfamily

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v4.app.NavUtils
import android.support.v4.app.TaskStackBuilder
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.androidbook.lorreniaFree.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch
import com.llollox.androidtoggleswitch.widgets.ToggleSwitchButton

import lorrenia.com.gleawfamily.adapter.MapInfoWindowAdapter
import lorrenia.com.gleawfamily.dialogs.CalibrationDialogFragment as CalibrationDialog
import lorrenia.com.gleawfamily.services.SensorManagerListener
import lorrenia.com.gleawfamily.utils.AppConstant.DistanceUnit
import lorrenia.com.gleawfamily.utils.PreferenceHelper
import lorrenia.com.gleawfamily.utils.FileUtils
import lorrenia.com.gleawfamily.utils.LowPassFilter
import lorrenia.com.gleawfamily.utils.MyGoogleMapView
import lorrenia.com.gleawfamily.utils.ScaleBarView
import lorrenia.com.gleawfamily.utils.StringUtils
import lorrenia.com.gleawfamily.utils.Utility

import java.io.File

/**
 * Implements CalibrationListener so the "SETUP" dialog opened by showSetupDialog can call back
 * onSetupStart and onSetupFinished.
 */
class LorreniaThisWayActivity : BaseActivity(), CalibrationDialog.CalibrationListener {

  /**
   * Null until onMapReady runs; most map helpers return early while it is null.
   */
  private var googleMap: GoogleMap? = null
  /**
   * Starts from the optional intent extra, then is replaced by each location result that arrives
   * while autoFollow is true.
   */
  private var currentLocation: Location? = null
  /**
   * Set only from the intent; the compass callback ignores sensor events while this or
   * currentLocation is null.
   */
  private var destLocation: Location? = null
  private var fusedLocationClient: FusedLocationProviderClient? = null
  private var locationCallback: LocationCallback? = null
  /**
   * Written only by updateDistanceLabel and stays 0 until both locations are known. The unit
   * toggle and saveDistanceUnit switch between the large and small unit at its 1000 m mark.
   */
  private var  distanceMeters:Float=0.0F
  /**
   * Set by a touch-down on the map and cleared only by the my-location button; while it is true,
   * location results rotate the marker instead of moving the camera.
   */
  private var userInteracting: Boolean = false
  /**
   * The unit family comes from distanceUnit (KILOMETER or METER means metric, anything else
   * imperial), while the scale comes from the distance itself. For example, 2500 m metric shows
   * "2.5 km", and 500 m imperial gives 1640.4 feet, shown as "1640 feet". The tag is set to the
   * short unit name that refreshDistanceOverlay matches on.
   */
  private fun updateDistanceLabel() {
    val current = currentLocation ?: return
    val dest = destLocation ?:return

    distanceMeters = current.distanceTo(dest)
    val tvUnitValue: TextView = findViewById(R.id.tvDistanceUnitValue)
    if (distanceMeters >= 1000)
      if (distanceUnit == DistanceUnit.KILOMETER.toString() ||
          distanceUnit == DistanceUnit.METER.toString()) {
        tvUnitValue.text=formatDistance(distanceMeters / 1000, "km")
        tvUnitValue.tag = "km"
      }
      else {
        tvUnitValue.tag = "mile"
        // 1609.344 m per mile, so 3218.688 m becomes 2.0 mile.
        val distanceMiles:Float = (distanceMeters / 1609.344).toFloat()
        tvUnitValue.text = formatDistance(distanceMiles, "mile")

      }
    else {

      if (distanceUnit == DistanceUnit.KILOMETER.toString() ||
          distanceUnit == DistanceUnit.METER.toString()) {
        tvUnitValue.text = formatDistance(distanceMeters, "m")
        tvUnitValue.tag = "m"
      }
      else {
        // 3.2808 feet per metre; used only below 1000 m, so at most about 3281 feet.
        val distanceFeet = (distanceMeters * 3.2808).toFloat()
        tvUnitValue.text = formatDistance(distanceFeet, "feet")
        tvUnitValue.tag = "feet"
      }
    }
  }

  /**
   * Latest heading in degrees, normalised to [0, 360); onSetupFinished reads it to decide on
   * calibration.
   */
  private var compassAzimuth: Float = 0F

  /**
   * The angle last applied to each view by rotateImage or rotateLayout, so each view's animation
   * starts from where that view was left.
   */
  private val lastRotations = HashMap<View, Float>()
  /**
   * Animates the view around its centre, over 210 ms, from the angle it was last given to the new
   * degree, then records that degree as the starting point for the next call.
   */
  private fun rotateImage(degree: Float, ivImage: ImageView) {
    val rotateAnimation = RotateAnimation(
        lastRotations[ivImage] ?: 0F, degree,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f
    )
    rotateAnimation.duration = 210
    // The animation does not change the view's own rotation, so without fillAfter the view would
    // snap back to its unrotated state.
    rotateAnimation.fillAfter = true
    ivImage.startAnimation(rotateAnimation)
    lastRotations[ivImage] = degree
  }


  /**
   * Set once checkCompassCalibration sees an azimuth in its range; nothing here resets it.
   */
  private var needsCalibration = false
  /**
   * Holds the dialog currently shown, so each new calibration or setup dialog first dismisses the
   * previous one.
   */
  private var calibrationDialog: CalibrationDialog? = null

  private fun showCalibrationDialog() {
    // Dismiss existing dialog if any
    calibrationDialog?.dismissAllowingStateLoss()

    // Create and show new dialog
    calibrationDialog = CalibrationDialog.newInstance("calibration")
    calibrationDialog?.show(supportFragmentManager, "calibration_dialog")
  }
  /**
   * Where the camera should be centred. It is set by location results, the my-location button and
   * touch-up, and rotateMapToBearing returns early while it is null.
   */
  private var cameraTarget: LatLng? = null
  /**
   * True for 500 ms after each rotateMapToBearing call; while it is true, later calls keep the
   * camera's present centre.
   */
  private var cameraAnimating: Boolean = false

  /**
   * Called back by the setup dialog. An azimuth from 200 to 300 inclusive opens the calibration
   * dialog; any other value only shows a toast.
   */
  override fun onSetupFinished() {

    if(compassAzimuth in 200.0F..300.0F){
        showCalibrationDialog()

    }else {

      Toast.makeText(this , "Compass calibration not required." , Toast.LENGTH_SHORT).show()
    }

  }

  /**
   * Nothing needs to happen when setup starts.
   */
  override fun onSetupStart() {

  }

  /**
   * Must run before setupViews so that the map setup and the first location-driven updates already
   * see the destination and the starting location.
   */
  private fun readIntentExtras(){

    intent?.extras?.let { extras ->

      destLocation = extras.getParcelable(EXTRA_DEST_LOCATION)
      imageDirectory=extras.getString(EXTRA_DIRECTORY_IMAGE)
      // The lorrenia code extra is required; if it is absent, the non-null assertion throws.
      lorreniaCode = extras.getString(EXTRA_LORRENIA_CODE)!!.toUpperCase()
      // The current-location extra is optional; without it, currentLocation stays null until the
      // first location result.
      extras.getParcelable<Location>(EXTRA_CURRENT_LOCATION)?.let {

        currentLocation = it
      }
    }

  }

  /**
   * The order matters here. mapView is looked up first because updateOfflineMode and setupMap use
   * it, and updateOfflineMode recomputes offlineMode, overriding any value restored in onCreate,
   * before setupMap checks it. sensorListener is created last; it must exist before onResume and
   * onPause.
   */
  private fun setupViews(){
    mapView=supportFragmentManager.findFragmentById(R.id.map) as MyGoogleMapView?

    setupActionBar()
    setupDistanceUnit()
    setupMyLocationButton()
    updateOfflineMode()
    setupMap()
    startLocationUpdates()
    createSensorListener()


  }

  private fun setupActionBar(){
     supportActionBar?.setDisplayHomeAsUpEnabled(true)
     supportActionBar?.setDisplayShowHomeEnabled(true)
  }

  private fun setupDistanceUnit(){
    val llDistanceContainer: ConstraintLayout = findViewById<ConstraintLayout>(R.id.llDistanceContainer)
    llDistanceContainer.visibility = View.VISIBLE
    // Giving the container a click listener makes it clickable, so touches on the distance box
    // stop there.
    findViewById<ConstraintLayout>(R.id.llDistanceContainer).setOnClickListener(NoOpClickListener)
    // Restores the unit saved in onPause or by the toggle, defaulting to KILOMETER.
    distanceUnit = PreferenceHelper.getStringOrDefault(this,PreferenceHelper.PrefFile.LORRENIA_PREFERENCE,
        PreferenceHelper.PrefKey.LorreniaDistanceUnit,
        DistanceUnit.KILOMETER.toString())

    // Toggle position 1 is metric and position 0 is imperial; an unrecognised saved value leaves
    // the switch as it is.
    if (distanceUnit==DistanceUnit.KILOMETER.toString()||distanceUnit==DistanceUnit.METER.toString()){
      findViewById<ToggleSwitch>(R.id.tSUnit).setCheckedPosition(1)
    }else if(distanceUnit==DistanceUnit.MILES.toString()||distanceUnit==DistanceUnit.FEET.toString()){
      findViewById<ToggleSwitch>(R.id.tSUnit).setCheckedPosition(0)
    }


    findViewById<ToggleSwitch>(R.id.tSUnit).setOnChangeListener(object : ToggleSwitch.OnChangeListener{
      override fun onToggleSwitchChanged(position: Int) {
        // The chosen position picks the family and the current distance picks the scale: at 800 m,
        // position 0 gives FEET, while at 1200 m it gives MILES.
        distanceUnit = if(position==0){
          if(distanceMeters >= 1000)
            DistanceUnit.MILES.toString()
          else
            DistanceUnit.FEET.toString()

        }else{
          if(distanceMeters >= 1000)
            DistanceUnit.KILOMETER.toString()
          else
            DistanceUnit.METER.toString()
        }
        // saveDistanceUnit rewrites the label and its tag before refreshDistanceOverlay reads that
        // tag, so this order keeps the scale bar in step with the label.
        saveDistanceUnit()
        refreshDistanceOverlay()
      }

    })

  }

  /**
   * Called from setupViews and onRestart. Each call builds a new client and callback, and onStop
   * removes updates using the callback from the latest call.
   */
  private fun startLocationUpdates() {

    // Returns without requesting updates unless fine or coarse location permission is already
    // granted; no permission is asked for here.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return
    }

    val locationRequest = LocationRequest.create().apply {

      interval = 5000 // 5 sec
      fastestInterval = 2500

      priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    fusedLocationClient = FusedLocationProviderClient(this@LorreniaThisWayActivity)

    locationCallback = object : LocationCallback() {
      override fun onLocationResult(locationResult: LocationResult) {
        // Results arriving while autoFollow is false, during camera animations or map touches, are
        // dropped entirely and do not even update currentLocation.
        if (!autoFollow) return
        currentLocation = locationResult.lastLocation

        val latLng = LatLng(locationResult.lastLocation.latitude, locationResult.lastLocation.longitude)
        // move the user's arrow marker
        updateUserMarker(latLng)
        // The camera follows the user only while they are not touching the map; otherwise only the
        // arrow marker's rotation is refreshed.
        if (!userInteracting) {
          animateCameraToLocation(latLng)
          cameraTarget = latLng
        }else{
          rotateArrowMarker()
        }

        updateDistanceLabel()

      }

      override fun onLocationAvailability(locationAvailability: LocationAvailability) {
      }
    }

    // A null looper makes the fused client deliver results on the calling thread, which here is
    // the main thread.
    fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, null)
  }

  /**
   * Created lazily by the first updateUserMarker call made after the map has loaded.
   */
  private var arrowMarker: Marker? = null

  /**
   * The button clears userInteracting and animates to the current location at zoom 17. autoFollow
   * stays false during the animation, so location results and map rotation pause until it finishes
   * or is cancelled.
   */
  private fun setupMyLocationButton() {
    //  on my_location button clicked
    findViewById<ImageButton>(R.id.ibMyLocation).setOnClickListener {
      userInteracting = false
      val currentLocation =currentLocation
      if (currentLocation != null) {
        val latLng = LatLng(currentLocation.latitude, currentLocation.longitude)
        cameraTarget = latLng
        autoFollow = false
       googleMap?.animateCamera(
           CameraUpdateFactory.newLatLngZoom(latLng, 17f),
           object : GoogleMap.CancelableCallback {
             override fun onFinish() {
            autoFollow = true
               Log.d("onFinish",autoFollow.toString())
             val zoom = googleMap?.cameraPosition?.zoom ?: 0F
             // If the animation ends short of zoom 17, for example at 16.5, the button clicks
             // itself again to retry.
             if (!(zoom >= 17F)) {
               findViewById<ImageButton>(R.id.ibMyLocation).performClick()
             }
             }

             override fun onCancel() {
            autoFollow = true
               Log.d("onCancel",autoFollow.toString())
             }

           }
       )
        updateUserMarker(latLng)
      }
    }
  }

  /**
   * Runs only online and only while no map is loaded. It installs the touch handling and then
   * requests the map asynchronously.
   */
  private fun setupMap() {

    if (!offlineMode) {
      if (googleMap == null) {
        mapView?.touchLayout?.setTouchListener(object : MyGoogleMapView.TouchListener {

          // Touching the map pauses following; lifting the finger resumes it, with the camera's
          // current centre as the new cameraTarget.
          override fun onTouchDown() {
            userInteracting = true
            autoFollow = false
          }

          override fun onTouchUp() {
            autoFollow = true
            val cameraTarget = googleMap?.cameraPosition?.target
            cameraTarget.let {
              this@LorreniaThisWayActivity.cameraTarget = cameraTarget
            }
          }
        })
        mapView?.getMapAsync(object : OnMapReadyCallback {

          override fun onMapReady(map: GoogleMap?) {

            map?.let { map ->
              // map is loaded..
              with(map.uiSettings) {
                // Stops a pinch or rotate gesture from also panning the map.
                setScrollGesturesEnabledDuringRotateOrZoom(false)
              }
              map.mapType = GoogleMap.MAP_TYPE_HYBRID
              val mapInfoWindowAdapter = MapInfoWindowAdapter(this@LorreniaThisWayActivity.layoutInflater)
              mapInfoWindowAdapter.setShowDrawables(false)
              map.setInfoWindowAdapter(mapInfoWindowAdapter)

              map.uiSettings.setZoomControlsEnabled(false)
              map.uiSettings.setCompassEnabled(false)

              // Assigned before setupMarkerClickListener and setupOverlay, which return early
              // while googleMap is null.
              googleMap = map
              setupMarkerClickListener()
              setupOverlay()

              // offlineMode is checked again because the background toggle or the network check
              // may have changed it while the map was loading.
              if (offlineMode) {
                updateOfflineMode()
              } else {

                currentLocation?.let { currentLocation ->

                  val latLng = LatLng(currentLocation.latitude, currentLocation.longitude)
                  autoFollow = true
                  updateUserMarker(latLng)
                  animateCameraToLocation(latLng)
                  val llDistanceContainer: ConstraintLayout = findViewById<ConstraintLayout>(R.id.llDistanceContainer)
                  llDistanceContainer.visibility = View.VISIBLE
                  updateDistanceLabel()
                }
              }
              // Safe to call whatever the branch above, since updateDistanceLabel returns early
              // until both locations are known.
              updateDistanceLabel()
            } ?: run {
              // A null map cannot show anything, so the activity closes.
              Toast.makeText(this@LorreniaThisWayActivity, "Google map can not be loaded.", Toast.LENGTH_SHORT).show()
              finish()
            }


          }

        })
      }

    }


  }


  /**
   * Derives offlineMode from the network state alone, loads the background image when a directory
   * was given, and swaps the map views for the offline views. It first runs from setupViews,
   * before overlayView exists, so the overlay calls are skipped at that point.
   */
  private fun updateOfflineMode() {
    offlineMode = !Utility.isNetworkConnected(this@LorreniaThisWayActivity)
    imageDirectory?.let {
      loadOfflineImage(findViewById<ImageView>(R.id.viewOfflineBackground), it)
    }
    val ivPoleIndicator: ImageView = findViewById(R.id.ivPoleIndicator)
    val llOfflineArrowContainer: LinearLayout = findViewById(R.id.llOfflineArrowContainer)
    val viewOfflineBackground: ImageView = findViewById(R.id.viewOfflineBackground)
    val ibMyLocation: ImageButton = findViewById(R.id.ibMyLocation)
    if (offlineMode) {

      llOfflineArrowContainer.visibility = View.VISIBLE
      viewOfflineBackground.visibility = View.VISIBLE
      ibMyLocation.visibility = View.GONE
      overlayView?.visibility = View.GONE
      mapView?.view?.visibility = View.GONE

      // Hidden and fully transparent offline; the background toggle's map position restores alpha
      // 1.
      ivPoleIndicator.alpha = 0F
      ivPoleIndicator.visibility = View.GONE

    } else {
      llOfflineArrowContainer.visibility = View.GONE
      ivPoleIndicator.visibility = View.VISIBLE
      ibMyLocation.visibility = View.VISIBLE
      viewOfflineBackground.visibility = View.GONE
      mapView?.view?.visibility = View.VISIBLE
      overlayView?.visibility = View.VISIBLE
      // The map/image toggle is offered only when this lorrenia has an image. Position 0 selects the
      // map.
      if (imageDirectory != null) {
        val tsBackground: ToggleSwitch = findViewById(R.id.tsBackground)
        val parent: FrameLayout = tsBackground.parent as FrameLayout
        parent.visibility = View.VISIBLE
        setupBackgroundToggle()
        findViewById<ToggleSwitch>(R.id.tsBackground).setCheckedPosition(0)
      }
      viewOfflineBackground.visibility = View.GONE
    }

  }

  /**
   * The map fragment found in the layout; null if the layout lacks it.
   */
  private var mapView: MyGoogleMapView? = null
  // nullable: we don't know if there is a valid image for this lorrenia
  // if null, only compass is shown
  private var imageDirectory:String? = null
  // true when there is no network or the image background is selected
  private var offlineMode = false
  /**
   * Upper-cased code from the intent. putDestinationMarker fills it in when blank and shows it as
   * the destination marker's snippet.
   */
  private var lorreniaCode: String? = null
  /**
   * Holds a DistanceUnit string; empty until setupDistanceUnit runs, and saved in onPause and on
   * each toggle.
   */
  private var  distanceUnit:String = ""

  /**
   * Gates location results, user-marker updates, camera following, arrow rotation and map bearing.
   * It is cleared during camera animations and touches and set again when they end.
   */
  private var autoFollow = true


  /**
   * Created in setupViews during onCreate, so it already exists when onResume and onPause use it.
   */
  private lateinit var sensorListener: SensorManagerListener

  /**
   * Keys of the intent extras read in readIntentExtras.
   */
  companion object {
    const val EXTRA_DEST_LOCATION = "EXTRA_DEST_LOCATION"
    const val EXTRA_DIRECTORY_IMAGE = "EXTRA_DIRECTORY_IMAGE"
    const val EXTRA_CURRENT_LOCATION = "EXTRA_CURRENT_LOCATION"
    const val EXTRA_LORRENIA_CODE = "EXTRA_LORRENIA_CODE"

  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_lorrenia_thisway)

    // The restored flag is recomputed from the network state in updateOfflineMode during
    // setupViews.
    savedInstanceState?.let {
      offlineMode = it.getBoolean(getString(R.string.Offline))
    }

    readIntentExtras()
    setupViews()
  }

  private fun createSensorListener() {
    sensorListener = SensorManagerListener(this, lifecycle)
  }

  /**
   * Re-requests the location updates that onStop removed; the first request is made from
   * setupViews.
   */
  override fun onRestart() {
    super.onRestart()
    startLocationUpdates()
  }

  /**
   * Reinstalls the compass callback on every resume, because onPause stops the sensor listener.
   */
  override fun onResume() {
    super.onResume()


    // hook of the compass
    startCompass()
  }
  private var overlayView:ScaleBarView? = null

  private fun setupMarkerClickListener() {
    // Lets taps on the user's arrow marker be consumed while other markers keep their default
    // behaviour.
    googleMap?.setOnMarkerClickListener(ArrowMarkerClickListener)
  }

  /**
   * Adds the scale-bar overlay on top of the layout and refreshes it with the label's unit each
   * time the camera comes to rest.
   */
  private fun setupOverlay() {
    val map = googleMap ?: return

    overlayView = ScaleBarView(this, map)
    overlayView?.let { findViewById<RelativeLayout>(R.id.rlParent).addView(it) }

    map.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {

      override fun onCameraIdle() {

        refreshDistanceOverlay()
      }
    })
  }

  /**
   * Builds a two-button switch, with position 0 for the map and 1 for the image, using
   * white-tinted icons from createTabDrawable. Changing it sets offlineMode, which also decides
   * which compass handler startCompass routes sensor events to.
   */
  private fun setupBackgroundToggle() {
    val tsBackground: ToggleSwitch = findViewById(R.id.tsBackground)
    tsBackground.visibility = View.VISIBLE

    findViewById<ToggleSwitch>(R.id.tsBackground).setView(
        R.layout.view_image_text_toggle_button, 2,
        object : ToggleSwitchButton.ToggleSwitchButtonDecorator {
          override fun decorate(toggleSwitchButton: ToggleSwitchButton, view: View, position: Int) {
            view.findViewById<ImageView>(R.id.image_view)
                .setImageDrawable(createTabDrawable(position))
          }
        },
        object : ToggleSwitchButton.ViewDecorator {
          override fun decorate(view: View, position: Int) {
            view.findViewById<ImageView>(R.id.image_view)
                .setColorFilter(ContextCompat.getColor(this@LorreniaThisWayActivity, android.R.color.white))
          }
        },
        object : ToggleSwitchButton.ViewDecorator {
          override fun decorate(view: View, position: Int) {
            view.findViewById<ImageView>(R.id.image_view)
                .setColorFilter(ContextCompat.getColor(this@LorreniaThisWayActivity, android.R.color.white))
          }
        }
    )
    findViewById<ToggleSwitch>(R.id.tsBackground).setOnChangeListener(object : ToggleSwitch.OnChangeListener {
      override fun onToggleSwitchChanged(position: Int) {
        if (position == 0) {
          offlineMode = false
          val viewOfflineBackground: ImageView = findViewById(R.id.viewOfflineBackground)
          viewOfflineBackground.visibility = View.GONE
          val ibMyLocation: ImageButton = findViewById(R.id.ibMyLocation)
          ibMyLocation.visibility = View.VISIBLE
          val llOfflineArrowContainer: LinearLayout = findViewById(R.id.llOfflineArrowContainer)
          llOfflineArrowContainer.visibility = View.GONE
          llOfflineArrowContainer.alpha = 0F
          val ivPoleIndicator: ImageView = findViewById(R.id.ivPoleIndicator)
          ivPoleIndicator.alpha = 1F
          ivPoleIndicator.visibility = View.VISIBLE
          // Re-centres the camera on the user when returning to the map; the click does nothing
          // while currentLocation is null.
          findViewById<ImageButton>(R.id.ibMyLocation).performClick()
          mapView?.view?.visibility = View.VISIBLE
          overlayView?.alpha = 1F
          overlayView?.visibility = View.VISIBLE

        } else {
          offlineMode = true
          val viewOfflineBackground: ImageView = findViewById(R.id.viewOfflineBackground)
          viewOfflineBackground.visibility = View.VISIBLE
          val ibMyLocation: ImageButton = findViewById(R.id.ibMyLocation)
          ibMyLocation.visibility = View.GONE
          val llOfflineArrowContainer:LinearLayout  = findViewById(R.id.llOfflineArrowContainer)
          llOfflineArrowContainer.visibility = View.VISIBLE
          llOfflineArrowContainer.alpha = 1F
          val ivPoleIndicator: ImageView = findViewById(R.id.ivPoleIndicator)
          ivPoleIndicator.alpha = 0F
          ivPoleIndicator.visibility = View.GONE
          mapView?.view?.visibility = View.GONE
          overlayView?.alpha = 0F
          overlayView?.visibility = View.GONE
        }
      }
    })

  }

  /**
   * The switch is built with two buttons, so only positions 0 and 1 reach this method; any other
   * position throws.
   */
  private fun createTabDrawable(position: Int): Drawable? {
    val context: Context = this
    when(position) {
      0 -> return ContextCompat.getDrawable(context, R.drawable.ic_tab_map)
      1 -> return ContextCompat.getDrawable(context, R.drawable.ic_tab_image)
      else -> throw RuntimeException("Unknown position")
    }
  }

  /**
   * Opens the "SETUP" dialog and registers this activity as its listener. show with a transaction
   * commits that transaction itself.
   */
  @SuppressLint("CommitTransaction")
  private fun showSetupDialog() {

    // Dismiss existing dialog if any
    calibrationDialog?.dismissAllowingStateLoss()

    // Create and show new dialog
    calibrationDialog = CalibrationDialog.newInstance("SETUP")
    calibrationDialog?.show(supportFragmentManager.beginTransaction() , "calibration_dialog_setup")
    (calibrationDialog as CalibrationDialog).setCalibrationListener(this)
  }

  /**
   * Stored on the application object, so any activity of the app reads the same flag while the
   * process lives.
   */
  private fun setAppFlag(isInitialized: Boolean) {
    val application = application as LorreniaApplication
    application.initialized = isInitialized

  }

  private fun isAppInitialized(): Boolean {
    val application = application as LorreniaApplication
    return application.initialized

  }
  /**
   * Saves the unit and stops the sensor listener; onResume starts the compass again.
   */
  override fun onPause() {

    PreferenceHelper.putString(this,PreferenceHelper.PrefFile.LORRENIA_PREFERENCE,PreferenceHelper.PrefKey.LorreniaDistanceUnit,distanceUnit)
    sensorListener.onStop()
    super.onPause()
  }

  public override fun onStop() {
    // Location updates are requested in onCreate and onRestart and removed here.
    fusedLocationClient?.removeLocationUpdates(locationCallback)
    super.onStop()

  }

  /**
   * Request code 9000 only logs whether the result was RESULT_OK; any other code logs the
   * formatted unknown-code message.
   */
  public override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    intent: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, intent)

    when (requestCode) {
      9000 -> {
        if (resultCode != Activity.RESULT_OK) Log.d("LORRENIA", "disconnected play")
        else Log.d("LORRENIA", "bug resolved")
      }
      else -> Log.d(
          "LORRENIA",
          getString(R.string.unknown_activity_request_code, requestCode)
      )
    }
  }


  /**
   * Acts only while autoFollow is on and both the map and the destination exist. autoFollow stays
   * off during the animation, so location results and marker updates are skipped until it finishes
   * or is cancelled. Both outcomes place the destination marker and turn following back on.
   */
  @Synchronized
  private fun animateCameraToLocation(latLng: LatLng) {
    if (!autoFollow) return

    val destLocation  = destLocation
    val googleMap = googleMap
    if (googleMap != null && destLocation != null) {
      autoFollow = false
      googleMap.animateCamera(
          CameraUpdateFactory.newLatLngZoom(latLng, 17f),
          object : GoogleMap.CancelableCallback {
            override fun onFinish() {
              putDestinationMarker()
          autoFollow = true
            }

            override fun onCancel() {
              putDestinationMarker()
          autoFollow = true
            }
          })

    }
  }



  /**
   * Adds a black pin at the destination, with the code as its snippet. The code is derived before
   * the map check, so it is filled in even while the map is not loaded.
   */
  @Synchronized
  fun putDestinationMarker() {
    destLocation?.apply {
      // Without a lorrenia code from the intent, one is derived from the destination coordinates.
      if (StringUtils.isBlankString(lorreniaCode)) lorreniaCode = encodeCode(latitude.toFloat() , longitude.toFloat() , "")
      Log.d(
          "javaClass",
          "putDestinationMarker() called with: destLatLng = [$this] $lorreniaCode"
      )

      val googleMap = googleMap ?: return
      googleMap.addMarker(
          MarkerOptions().position(LatLng(latitude , longitude))
              .snippet(lorreniaCode)
              .title("Lorrenia Code")
              .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_black))
      )
      return
    }
  }

  /**
   * Skipped while autoFollow is off. The first call with a loaded map creates a flat arrow centred
   * on the position; later calls only move it. If the map is null, arrowMarker stays null and the
   * next call tries again.
   */
  fun updateUserMarker(latLng: LatLng) {
    if(!autoFollow) return
    arrowMarker?.let { marker ->
      marker.position = latLng
    } ?: run {
      arrowMarker = googleMap?.addMarker(
          MarkerOptions()
              .position(latLng)
              .title("Lorrenia Code")
              .anchor(0.5f, 0.5f)   // center = 0.5, 0.5
              .flat(true)           // rotate with map
              .icon(BitmapDescriptorFactory.fromResource(R.drawable.dir_arrow))
      )
      // ArrowMarkerClickListener matches this tag to consume taps on the arrow.
      arrowMarker?.tag = "ARROW"
      arrowMarker?.hideInfoWindow()
    }
  }

  // fields to store latest sensor readings
  private val accelerometerValues = FloatArray(3)
  /**
   * Smoothed latest readings, shared by both compass paths; each event updates one of the two
   * arrays in place.
   */
  private val magnetometerValues = FloatArray(3)

  /**
   * Each event smooths one sensor's reading and then rebuilds the orientation from both arrays.
   * getRotationMatrix returns false when it cannot derive an orientation, and nothing on screen
   * changes then.
   */
  private fun updateCompassFromSensor(event: SensorEvent) {
    val currentLocation = currentLocation ?: return
    if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
      System.arraycopy(
          LowPassFilter.lowPass(event.values , accelerometerValues) , 0 ,
          accelerometerValues , 0 , 3)
    } else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
      System.arraycopy(
          LowPassFilter.lowPass(event.values , magnetometerValues) , 0 ,
          magnetometerValues , 0 , 3)
    }

    val rotationMatrix = FloatArray(9)

    if (SensorManager.getRotationMatrix(rotationMatrix , null , accelerometerValues , magnetometerValues))
      {


      val orientation = FloatArray(3)
      SensorManager.getOrientation(rotationMatrix , orientation)

      // Convert azimuth from radians to degrees
      val azimuth = Math.toDegrees(orientation[0].toDouble())
      // Azimuth from getOrientation lies in [-180, 180]; adding 360 and taking the remainder maps
      // -90 to 270 and 90 to 90.
      compassAzimuth = (azimuth.toFloat() + 360) % 360
      // Only a non-zero heading is checked, and checkCompassCalibration sets the app flag, so on
      // API 23 and above this runs once per process.
      if (!isAppInitialized() && compassAzimuth != 0f) {
        checkCompassCalibration(compassAzimuth)
      }


      // Turning the compass image against the heading keeps its north pointing north.
      rotateImage(-azimuth.toFloat(), findViewById(R.id.ivCompass))

      // The declination for the user's position and the current time converts the magnetic heading
      // to a true heading.
      val declination:Float = GeomagneticField(
          currentLocation.latitude.toFloat(),
          currentLocation.longitude.toFloat(),
          currentLocation.altitude.toFloat(),
          System.currentTimeMillis()
      ).getDeclination().toFloat()
      // For example, azimuth 10° with declination 3° gives 13°, and the pole indicator is turned to
      // -13°.
      val arrowRotation:Double = azimuth+declination
      rotateImage(-arrowRotation.toFloat(), findViewById(R.id.ivPoleIndicator))

      // The map's bearing follows the device heading only while following is on.
      if(autoFollow){

        rotateMapToBearing(arrowRotation.toFloat())

      }
      rotateArrowMarker()


    }
  }

  /**
   * The flat marker's rotation is set to the bearing from the user to the destination, not to the
   * device heading. It returns early while following is off or the map or location is missing.
   */
  private fun rotateArrowMarker(){

    if (!autoFollow) return
    if (googleMap == null){
      Log.d("map","map not set" )
      return
    }
    val currentLocation = currentLocation
    if (currentLocation == null) {
      Log.d("map","current location not set" )

      return}

    arrowMarker?.rotation = currentLocation.bearingTo(destLocation)
  }

  /**
   * Both branches start a 500 ms cameraAnimating window and move the camera instantly to the new
   * bearing at the present zoom. While the user is interacting or a window is open, the present
   * centre is kept; otherwise the camera re-centres on cameraTarget. With frequent sensor events,
   * re-centring happens only after one of the posted callbacks has cleared cameraAnimating.
   */
  private fun rotateMapToBearing(bearing: Float) {

    if (cameraAnimating || userInteracting) {
      cameraAnimating = true
      Handler().postDelayed({
        cameraAnimating = false
      } , 500)
      currentLocation ?: return
      val googleMap = googleMap ?: return
      val cameraTarget = cameraTarget ?: return
      val cameraPosition = CameraPosition.Builder()
          .target(googleMap.cameraPosition.target)
          .zoom(googleMap.cameraPosition.zoom)
          .bearing(bearing)
          .build()

      googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
      return
    }


    cameraAnimating = true
    Handler().postDelayed({
      cameraAnimating = false
    } , 500)
    currentLocation ?: return
    val googleMap = googleMap ?: return
    val cameraTarget = cameraTarget ?: return
    val cameraPosition = CameraPosition.Builder()
        .target(cameraTarget)
        .zoom(googleMap.cameraPosition.zoom)
        .bearing(bearing)
        .build()

    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
  }

  /**
   * Same smoothing as the map path, but it stops after storing the readings unless offlineMode is
   * on. The destination arrow gets the true bearing while its container is turned by the negative
   * magnetic heading, with no declination applied. The arrow's on-screen angle is bearing minus
   * heading: with a destination due east (90) while facing 30, it points 60 degrees clockwise from
   * the top.
   */
  private fun updateOfflineCompass(event: SensorEvent) {
    val currLoc = currentLocation ?: return

    if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
      System.arraycopy(
          LowPassFilter.lowPass(event.values , accelerometerValues) , 0 ,
          accelerometerValues , 0 , 3)
    } else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
      System.arraycopy(
          LowPassFilter.lowPass(event.values , magnetometerValues) , 0 ,
          magnetometerValues , 0 , 3)
    }

    val rotationMatrix = FloatArray(9)

    if (!offlineMode) return

    if (SensorManager.getRotationMatrix(rotationMatrix , null , accelerometerValues , magnetometerValues)) {
      val orientation = FloatArray(3)
      SensorManager.getOrientation(rotationMatrix , orientation)

      val azimuth = Math.toDegrees(orientation[0].toDouble())
      compassAzimuth = (azimuth.toFloat() + 360) % 360

      rotateImage(-azimuth.toFloat() , findViewById(R.id.ivCompass))

      // Bearing from current location to destination, relative to true north (0°)
      val bearingToDest = currLoc.bearingTo(destLocation).toFloat()

      rotateImage(bearingToDest, findViewById(R.id.ivOfflineDestinationArrow) )
      // rotate the container so the north shows absolute values
      rotateLayout(-azimuth.toFloat() , findViewById(R.id.llOfflineArrowContainer))
    }
  }

  /**
   * Below API 23 it returns before setting the app flag, so the check is repeated, and returns at
   * once, on every event. Otherwise it sets the flag whatever the degree, and an azimuth of 250
   * opens the setup dialog while 301 does not.
   */
  private fun checkCompassCalibration(degree: Float) {

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return


    // Exclusive bounds, unlike the inclusive 200–300 range in onSetupFinished.
    if (degree > 201.0f && degree < 301.0f) {
      needsCalibration = true
      Log.d("degree", "$degree")
    }
    setAppFlag(true)
    if (needsCalibration) showSetupDialog()

  }

  /**
   * Same animation as rotateImage, sharing lastRotations, which is keyed by view.
   */
  private fun rotateLayout(degree: Float, linearLayout: LinearLayout) {
    val rotateAnimation = RotateAnimation(
        lastRotations[linearLayout] ?: 0F, degree,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f
    )
    rotateAnimation.duration = 210
    rotateAnimation.fillAfter = true
    linearLayout.startAnimation(rotateAnimation)
    lastRotations[linearLayout] = degree
  }

  /**
   * Persists the unit, then rewrites the label for the unit just chosen. For example, 1500 m with
   * KILOMETER shows 1.5 and with MILES about 0.9.
   */
  private fun saveDistanceUnit() {
    PreferenceHelper.putString(this,
        PreferenceHelper.PrefFile.LORRENIA_PREFERENCE,
        PreferenceHelper.PrefKey.LorreniaDistanceUnit,
        distanceUnit)
    // The same 1000 m threshold as the toggle, which chose the scale of distanceUnit.
    if(distanceMeters>=1000){

      if (distanceUnit == DistanceUnit.KILOMETER.toString()){
        val tvDistanceUnitValue: TextView = findViewById(R.id.tvDistanceUnitValue)
        tvDistanceUnitValue.text = formatDistance(distanceMeters/1000,DistanceUnit.KILOMETER.toString())
        tvDistanceUnitValue.tag=DistanceUnit.KILOMETER.toString()
      }else if(distanceUnit == DistanceUnit.MILES.toString()){
        val tvDistanceUnitValue: TextView = findViewById(R.id.tvDistanceUnitValue)
        tvDistanceUnitValue.tag=DistanceUnit.MILES.toString()
        tvDistanceUnitValue.text = formatDistance((distanceMeters/1609.344).toFloat(),DistanceUnit.MILES.toString())
      }

    }else{

      if (distanceUnit == DistanceUnit.METER.toString()){
        val tvDistanceUnitValue: TextView = findViewById(R.id.tvDistanceUnitValue)
        tvDistanceUnitValue.text = formatDistance(distanceMeters,DistanceUnit.METER.toString())
        tvDistanceUnitValue.tag=DistanceUnit.METER.toString()
      }else if(distanceUnit == DistanceUnit.FEET.toString()){
        val distanceFeet = distanceMeters * 3.2808
        val tvDistanceUnitValue: TextView = findViewById(R.id.tvDistanceUnitValue)
        tvDistanceUnitValue.text = formatDistance(distanceFeet.toFloat(),DistanceUnit.FEET.toString())
        tvDistanceUnitValue.tag=DistanceUnit.FEET.toString()

      }

    }
  }

  /**
   * Refreshes the scale bar only when the label has a tag and the overlay exists, and only for the
   * tags "feet", "mile", "km" or "m"; any other tag leaves it unchanged.
   */
  fun refreshDistanceOverlay() {


    val tvDistanceUnitValue: TextView = findViewById(R.id.tvDistanceUnitValue)
    if (tvDistanceUnitValue.tag != null && overlayView != null){

      when(tvDistanceUnitValue.tag){

        "feet"-> overlayView?.refresh("feet")
        "mile"-> overlayView?.refresh("mile")
        "km"-> overlayView?.refresh("km")
        "m"-> overlayView?.refresh("m")
      }
    }
  }

  /**
   * A path containing "http", in any case, is looked for as a local copy under the pictures
   * directory, named by the path from its first '/' onward. If that file exists and storage can be
   * read, the copy is loaded; otherwise the stored path itself is given to Glide. Any other path
   * is loaded only when that file exists and can be read; otherwise the view is left as it is.
   */
  private fun loadOfflineImage(view: ImageView, imageDirectory:String) {

    val options = RequestOptions()
        .placeholder(R.drawable.bg_copy)
        .error(R.drawable.bg_copy)
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)

    if (imageDirectory.contains("http",true)){
      val dir = FileUtils.getPicturesDir(this)
      val file = File(dir, imageDirectory.substring(imageDirectory.indexOf('/')))
      if (file.exists() &&
          view.context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
          PackageManager.PERMISSION_GRANTED) {
        Glide.with(this).load(file).apply(options).into(view)
      } else  Glide.with(this).load(this@LorreniaThisWayActivity.imageDirectory).apply(options).into(view)


    }else{

      val dir = File(FileUtils.getPicturesDir(this), this@LorreniaThisWayActivity.imageDirectory)
      if (dir.exists() && view.context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
          PackageManager.PERMISSION_GRANTED) {

        Glide.with(this).load(dir).apply(options).into(view)

      }

    }

  }
  /**
   * Sensor events are ignored until both locations are known and are then routed by offlineMode.
   * Each unreliable magnetic-accuracy report opens the calibration dialog again. Without compass
   * hardware the activity closes.
   */
  private fun startCompass(){

    if (sensorListener.isSensorAvailable()){
      sensorListener.setSensorCallback(object :SensorManagerListener.SensorCallback{
        override fun onSensorChanged(sensorEvent: SensorEvent) {

          if (currentLocation == null || destLocation == null) return
          if(offlineMode) updateOfflineCompass(sensorEvent) else updateCompassFromSensor(sensorEvent)


        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
          if (sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
              // Sensor unreliable = needs calibration
              showCalibrationDialog()
            }
          }
        }

      })
    }else{
      Toast.makeText(this , "Sorry no hardware available for compass view." , Toast.LENGTH_SHORT).show()


      finish()
    }

  }

  /**
   * Values below 100 get one decimal and larger ones are truncated: 42.37 gives "42.4 km" and
   * 1640.9 gives "1640 feet". The default locale decides the decimal separator.
   */
  private fun formatDistance(value:Float, unit:String): String{
    return if(value<100){
      String.format("%.1f %s",value,unit)
    }else{
      String.format("%d %s",value.toInt(),unit)
    }

  }
  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    item?.let {
      when (it.itemId) {
        R.id.homeAsUp -> {
          // The non-null assertion throws if no parent activity is declared for this activity.
          val upIntent: Intent = NavUtils.getParentActivityIntent(this)!!
          upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
          if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
            // This activity is NOT part of this app's task, so create a new task
            // when navigating up, with a synthesized back stack.
            TaskStackBuilder.create(this)
                .addNextIntent(upIntent)
                .startActivities()
          } else {
            // This activity is part of this app's task, so simply
            // navigate up to the logical parent activity.
            NavUtils.navigateUpTo(this, upIntent)
          }
            return true
        }
        else -> return super.onOptionsItemSelected(item)
      }
    }
    return super.onOptionsItemSelected(item)
  }

}
