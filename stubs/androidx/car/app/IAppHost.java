// Stand-in for the car host's IAppHost binder interface (the car host is not rebuilt here).
package androidx.car.app;

import android.location.Location;
import android.os.IInterface;

import unnamed.a9;

public interface IAppHost extends IInterface {
    a9 openMicrophone(a9 request);

    void sendLocation(Location location);
}
