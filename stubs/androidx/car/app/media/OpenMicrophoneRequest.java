// Stand-in for the car library's OpenMicrophoneRequest.
package androidx.car.app.media;

import java.io.Serializable;

public final class OpenMicrophoneRequest implements Serializable {
}
