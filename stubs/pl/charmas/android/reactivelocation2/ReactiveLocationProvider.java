// Stand-in for the ReactiveLocationProvider library (pl.charmas.android.reactivelocation2): RxJava 2
// streams of positions from Android's LocationManager and of places from Android's Geocoder.
package pl.charmas.android.reactivelocation2;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

public class ReactiveLocationProvider {
    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context;
    }

    /**
     * Positions as the request asks for them, delivered on the main thread, the last known one
     * first; updates stop when the subscription is disposed. A missing permission goes to onError.
     */
    public Observable<Location> getUpdatedLocation(LocationRequest request) {
        return Observable.create(emitter -> {
            FusedLocationProviderClient client = new FusedLocationProviderClient(context);
            LocationCallback callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    emitter.onNext(result.getLastLocation());
                }
            };
            client.requestLocationUpdates(request, callback, Looper.getMainLooper());
            emitter.setCancellable(() -> client.removeLocationUpdates(callback));
        });
    }

    /** Places matching a name, looked up when subscribed; an IOException goes to onError. */
    public Observable<List<Address>> getGeocodeObservable(String locationName, int maxResults) {
        return Observable.fromCallable(() ->
                orEmpty(new Geocoder(context).getFromLocationName(locationName, maxResults)));
    }

    /** Places at a position, looked up when subscribed; an IOException goes to onError. */
    public Observable<List<Address>> getReverseGeocodeObservable(double latitude, double longitude, int maxResults) {
        return Observable.fromCallable(() ->
                orEmpty(new Geocoder(context).getFromLocation(latitude, longitude, maxResults)));
    }

    private static List<Address> orEmpty(List<Address> addresses) {
        return addresses != null ? addresses : Collections.<Address>emptyList();
    }
}
