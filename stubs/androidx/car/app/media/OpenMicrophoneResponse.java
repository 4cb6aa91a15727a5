// Stand-in for the car library's OpenMicrophoneResponse.
package androidx.car.app.media;

import java.io.Serializable;

public final class OpenMicrophoneResponse implements Serializable {
}
