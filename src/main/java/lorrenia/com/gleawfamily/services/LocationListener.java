package lorrenia.com.gleawfamily.services;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.location.Address;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;

import java.util.List;
import java.util.NoSuchElementException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

/**
 * Location updates and geocoding for a screen, through a ReactiveLocationProvider. Every
 * subscription made to its streams is disposed when the screen's lifecycle reaches ON_DESTROY.
 */
public class LocationListener implements LifecycleObserver {
    private static final long UPDATE_INTERVAL_MS = 10_000L;
    private static final long FASTEST_UPDATE_INTERVAL_MS = 5_000L;

    private final ReactiveLocationProvider locationProvider;
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private Observable<Location> locationUpdates;

    public LocationListener(ReactiveLocationProvider locationProvider, Lifecycle lifecycle) {
        this.locationProvider = locationProvider;
        lifecycle.addObserver(this);
    }

    /**
     * High-accuracy location updates, delivered on the main thread. All subscribers share one
     * request to the provider, and a new subscriber gets the latest location at once.
     */
    public synchronized Observable<Location> getLocationObservable() {
        if (locationUpdates == null) {
            LocationRequest request = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(UPDATE_INTERVAL_MS)
                    .setFastestInterval(FASTEST_UPDATE_INTERVAL_MS);
            locationUpdates = locationProvider.getUpdatedLocation(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .replay(1)
                    .refCount();
        }
        return locationUpdates.doOnSubscribe(subscriptions::add);
    }

    /**
     * Places matching the name, best match first (forward geocoding). Runs on the subscriber's
     * thread.
     */
    public Observable<List<Address>> getAddressesFromName(String name) {
        return locationProvider.getGeocodeObservable(name, 1)
                .doOnSubscribe(subscriptions::add);
    }

    /**
     * The first address found at the location; an error when there is none. Runs on the
     * subscriber's thread.
     */
    public Observable<Address> reverseGeocode(Location location) {
        return locationProvider.getReverseGeocodeObservable(location.getLatitude(), location.getLongitude(), 1)
                .flatMap(addresses -> addresses.isEmpty()
                        ? Observable.<Address>error(new NoSuchElementException("No address found for this location"))
                        : Observable.just(addresses.get(0)))
                .doOnSubscribe(subscriptions::add);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        subscriptions.dispose();
    }
}
