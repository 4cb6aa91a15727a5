/*
 * Routes many unrelated callback interfaces through one object that holds a target and an integer
 * type; methods with several uses switch on the type and cast the target to the class their branch
 * expects, while a, b, sendRequest, onStopRecording and q use the target the same way whatever the
 * type. The largest method, onMethodCall, answers platform-channel calls. Type 12 drives
 * driving-monitor notifications, alert tones, delayed speech and the monitor service, and every
 * other type manages Bluetooth classic, BLE and TCP links, queuing BLE writes in 20-byte chunks.
 * sendRequest posts a gzipped JSON batch over HTTP and turns connection, encoding, redirect and
 * status outcomes into a gb value. The handlers f, h and c resume continuations with Kotlin Result
 * values or forward values to other objects, and construct builds objects for Gson either through
 * a no-argument constructor or without running any constructor.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IInterface;
import android.provider.Settings;
import android.util.Log;

import androidx.car.app.IAppHost;
import androidx.car.app.media.OpenMicrophoneRequest;
import androidx.car.app.media.OpenMicrophoneResponse;
import androidx.car.app.model.TemplateInfo;
import androidx.car.app.model.TemplateWrapper;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import app.odotell.odotell_mobile.DriveMonitorService;
import app.odotell.odotell_mobile.MainActivity;
import app.odotell.odotell_mobile.R;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Result;

import org.json.JSONException;
import org.json.JSONObject;

// A single callback object; the behaviour of each method is selected by type.
public final class CallbackAdapter
implements f50,
tw0,
la,
pn0,
ObjectConstructor,
ni0,
oo0,
uo0,
w50,
n7 {
    /**
     * Selects the branch in each switching method. It must agree with the runtime class of target,
     * because each branch casts target without checking and a mismatch fails with
     * ClassCastException only when that method is called.
     */
    public final int type;

    /**
     * The object every callback acts on. Its expected class depends on type and on which method is
     * invoked; for example, q expects another CallbackAdapter here.
     */
    public final Object target;

    /**
     * Performs no validation of the type/target pair; a wrong pairing only surfaces later, as a
     * cast failure inside the method that is called.
     */
    public CallbackAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Ignores both the container and type and hands back the held target cast to rg1, so each call
     * returns the same instance.
     */
    @Override
    public Object a(bc1 container) {
        return (rg1) this.target;
    }

    /**
     * Builds the template to show for the top of manager.a. An empty stack fails at requireNonNull
     * rather than returning null. When the top screen's n flag is set and it already has a
     * wrapper, the new wrapper reuses the previous template id; otherwise it gets a fresh id.
     * Afterwards every screen on the stack contributes a TemplateInfo, and the list is attached to
     * the returned wrapper.
     */
    @Override
    public Object b() {
        s01 manager = (s01) this.target;
        ac1.a();
        ac1.a();
        ArrayDeque stack = manager.a;
        cs top = (cs) stack.peek();
        Objects.requireNonNull(top);
        if (Log.isLoggable("CarApp", Log.DEBUG)) {
            Log.d("CarApp", "Requesting template from Screen " + top);
        }
        ib1 template = top.f();
        TemplateWrapper last;
        TemplateWrapper wrapper;
        // Reusing the old id lets the new template be treated as an update of the one already
        // shown; it only happens when top.n is set and top.m is non-null.
        if (top.n && (last = top.m) != null) {
            wrapper = TemplateWrapper.wrap(template, new TemplateInfo(last.getTemplate().getClass(), last.getId()).getTemplateId());
        } else {
            wrapper = TemplateWrapper.wrap(template);
        }
        // Clears the flag and remembers this wrapper, so the next request gets a fresh id unless n
        // is set again, and a later id reuse starts from this wrapper.
        top.n = false;
        top.m = wrapper;
        if (Log.isLoggable("CarApp", Log.DEBUG)) {
            Log.d("CarApp", "Returning " + template + " from screen " + top);
        }
        ArrayList<TemplateInfo> infos = new ArrayList<>();
        // An ArrayDeque iterates from its head, which is also what peek returned, so the list
        // starts with the top screen and ends with the bottom one.
        for (cs screen : (ArrayDeque<cs>) stack) {
            // Screens that have never produced a template are wrapped on demand here, which calls
            // their f() even though they are not on top.
            if (screen.m == null) {
                screen.m = TemplateWrapper.wrap(screen.f());
            }
            infos.add(new TemplateInfo(screen.m.getTemplate().getClass(), screen.m.getId()));
        }
        wrapper.setTemplateInfosForScreenStack(infos);
        return wrapper;
    }

    /**
     * Forwards a completed value to the handler that type selects. Types 7 and 8 both reach
     * RfcommOpener.h, and types 20 and 22 both reach i.h. Type 16 ignores the value and re-sends
     * the source's own f field. Any type not listed, including unrelated ones, falls into the
     * default cast to y30.
     */
    @Override
    public void c(Object value) {
        switch (this.type) {
            case 7: {
                ((RfcommOpener) this.target).h(value);
                return;
            }
            case 8: {
                ((RfcommOpener) this.target).h(value);
                return;
            }
            case 9:
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((wi) this.target, value);
                return;
            case 10:
                CredentialProviderPlayServicesImpl.$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8((xi) this.target, value);
                return;
            case 11:
                CredentialProviderPlayServicesImpl.$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y((zi) this.target, value);
                return;
            case 16: {
                r10 source = (r10) this.target;
                source.h(source.f);
                return;
            }
            case 17:
                ((qw) this.target).a((Location) value);
                return;
            case 19: {
                ((h20) this.target).h(value);
                return;
            }
            case 20: {
                ((i) this.target).h(value);
                return;
            }
            case 22: {
                ((i) this.target).h(value);
                return;
            }
            default: {
                ((y30) this.target).h(value);
                return;
            }
        }
    }

    /**
     * Runs a call against a host binder. Type 0 asks the host to open the microphone and returns
     * the unwrapped response. Every other type sends the held Location and returns null.
     */
    @Override
    public Object d(IInterface service) {
        OpenMicrophoneResponse response = null;
        switch (this.type) {
            case 0: {
                OpenMicrophoneRequest request = (OpenMicrophoneRequest) this.target;
                IAppHost host = (IAppHost) service;
                try {
                    // The request travels wrapped in a9. A null reply, or an e9 failure (which is
                    // logged), leaves response null, so callers must accept null as "no
                    // microphone".
                    a9 bundleable = host.openMicrophone(new a9(request));
                    if (bundleable != null) {
                        response = (OpenMicrophoneResponse) bundleable.a();
                    }
                } catch (e9 e) {
                    Log.e("CarApp", "Cannot open microphone", e);
                }
                return response;
            }
            default: {
                Location location = (Location) this.target;
                ((IAppHost) service).sendLocation(location);
                return null;
            }
        }
    }

    /**
     * Supplies new instances for Gson. Type 5 invokes the held no-argument Constructor. Any other
     * type treats target as a Class and allocates it through UnsafeAllocator, which skips
     * constructors, so fields keep their default values.
     */
    @Override
    public Object construct() {
        switch (this.type) {
            case 5: {
                Constructor constructor = (Constructor) this.target;
                Object instance = null;
                try {
                    instance = constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor)
                            + "' with no args", e);
                } catch (InvocationTargetException e) {
                    yz.j("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    yz.j("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e);
                }
                return instance;
            }
            default: {
                Class clazz = (Class) this.target;
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(clazz);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + clazz
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e);
                }
            }
        }
    }

    /**
     * Completion handler for an ab1 task, where f() reports success, d() yields the value and c()
     * yields the exception. Type 13 resumes a continuation with a Kotlin Result. The default type
     * answers a method-channel result held in the target's k field.
     */
    @Override
    public void f(ab1 task) {
        switch (this.type) {
            case 13: {
                t00 continuation = (t00) this.target;
                if (task.f()) {
                    continuation.h(Result.box_impl(Result.constructor_impl(task.d())));
                } else {
                    Exception exception = task.c();
                    // A failed task without an exception still resumes the continuation with a
                    // failure, using a generic "Unknown error" exception, so the continuation is
                    // never left waiting.
                    Exception error = exception == null ? new Exception("Unknown error") : exception;
                    continuation.h(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                }
                return;
            }
            default: {
                mi0 result = (mi0) ((wv) this.target).k;
                if (!task.f()) {
                    // A failed task and a successful task with a null response get the same error
                    // reply, built from de0 with argument 3.
                    result.b(de0.d(3), de0.c(3), null);
                } else {
                    gf0 response = (gf0) task.d();
                    if (response != null) {
                        if0 states = response.a.k;
                        // The reply is true when either the j or the k flag of response.a.k is
                        // set; when that object is null, both flags count as false and the reply
                        // is false rather than an error.
                        boolean firstUsable = states != null && states.j;
                        boolean secondUsable = states != null && states.k;
                        result.c(firstUsable || secondUsable);
                    } else {
                        result.b(de0.d(3), de0.c(3), null);
                    }
                }
                return;
            }
        }
    }

    /**
     * Posts one encoded batch and maps the outcome into gb(status, redirect URL, value, NID
     * cookie). Connection failures while sending become status 500 and encoding failures become
     * 400. A 301, 302 or 307 returns the Location URL, any other non-200 status returns just the
     * code, and 200 returns the parsed body value plus any NID cookie.
     */
    public gb sendRequest(h21 request) throws IOException {
        hb backend = (hb) this.target;
        URL url = (URL) request.k;
        String tag = j60.F("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the
        // backend's g field.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.g);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so the 301/302/307 check further down can see
        // them and return their Location to the caller.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/5.0.0 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String cookie = (String) request.j;
        if (cookie != null) {
            // A cookie value "abc" goes out as "Cookie: NID=abc"; with no cookie, no Cookie header
            // is sent.
            connection.setRequestProperty("Cookie", "NID=".concat(cookie));
        }
        String apiKey = (String) request.m;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the GZIP stream at the end of this block writes the gzip trailer, so the body is
        // complete before getResponseCode is called below.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            d30 encoder = backend.a;
            g5 batch = (g5) request.l;
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            BufferedWriter bufferedWriter = new BufferedWriter(writer);
            ka0 config = (ka0) encoder.k;
            HashMap objectEncoders = config.j;
            HashMap valueEncoders = config.k;
            ha0 fallbackEncoder = config.l;
            boolean ignoreNulls = config.m;
            // The JSON writer is built from the encoder's configuration: per-type object encoders,
            // per-type value encoders, a fallback encoder and the ignore-nulls flag.
            xa0 jsonWriter = new xa0(bufferedWriter, objectEncoders, valueEncoders, fallbackEncoder, ignoreNulls);
            jsonWriter.f(batch);
            // The writer is finished and then flushed; without the flush, buffered JSON could stay
            // in the BufferedWriter when the streams close.
            jsonWriter.h();
            jsonWriter.b.flush();
        } catch (ConnectException | UnknownHostException e) {
            j60.x("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new gb(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L, null);
        } catch (jp | IOException e) {
            j60.x("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new gb(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L, null);
        }
        int responseCode = connection.getResponseCode();
        String statusTag = j60.F("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        j60.s("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        j60.s("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // Only 301, 302 and 307 count as redirects; any other 3xx code falls into the non-200
        // branch and returns just the status.
        if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP
                && responseCode != HttpURLConnection.HTTP_MOVED_PERM && responseCode != 307) {
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return new gb(responseCode, null, 0L, null);
            }
            try (InputStream inputStream = connection.getInputStream();
                 InputStream body = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream) : inputStream) {
                // Only the long field a of the parsed body is kept as the response value; every
                // non-200 path reports 0 instead.
                long responseValue = y5.a(new BufferedReader(new InputStreamReader(body))).a;
                String setCookie = connection.getHeaderField("Set-Cookie");
                String nid = null;
                if (setCookie != null) {
                    for (String part : setCookie.split(";")) {
                        // The limit of 2 keeps any further '=' inside the value. For example,
                        // "Set-Cookie: NID=a=b; Path=/" yields the parts "NID=a=b" and "Path=/",
                        // and the first part gives nid "a=b".
                        String[] pair = part.trim().split("=", 2);
                        if (pair.length == 2 && pair[0].equals("NID")) {
                            nid = pair[1];
                            // The first NID pair wins; when none is found, nid stays null and the
                            // caller gets no cookie.
                            break;
                        }
                    }
                }
                return new gb(responseCode, null, responseValue, nid);
            }
        }
        URL location = new URL(connection.getHeaderField("Location"));
        return new gb(responseCode, location, 0L, null);
    }

    /**
     * Failure listener. Type 18 ignores the exception, logs, and reports error code 2 to the
     * location client. Types 21 and 23 resume the continuation with a failed Result whose xv error
     * carries the operation name and the exception message. The default type resumes it with an f4
     * AUTHORIZE_FAILURE value passed as the result itself, not wrapped in Result.Failure.
     */
    @Override
    public void h(Exception exception) {
        switch (this.type) {
            case 18: {
                qw client = (qw) this.target;
                Log.e("Geolocator", "Error trying to get last the last known GPS location");
                client.onError(2);
                return;
            }
            case 21: {
                nt continuation = (nt) this.target;
                String message = exception.getMessage();
                // getMessage may be null; it is passed through unchanged as the error detail.
                xv error = new xv("clearAuthorizationToken failed", message);
                continuation.h(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                return;
            }
            case 23: {
                nt continuation = (nt) this.target;
                String message = exception.getMessage();
                xv error = new xv("revokeAccess failed", message);
                continuation.h(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                return;
            }
            default: {
                nt continuation = (nt) this.target;
                String message = exception.getMessage();
                g4 failure = g4.AUTHORIZE_FAILURE;
                continuation.h(Result.box_impl(Result.constructor_impl(new f4(failure, message, null))));
                return;
            }
        }
    }

    /**
     * Dispatches a channel call by method name (call.a), reading arguments with call.a(key).
     * Replies go to result.c for success and result.b for a coded error, and every unrecognised
     * name ends in result.a(). Type 12 handles the drive monitor; any other type handles device
     * links, whose shared state (pending permission results, socket, BLE client) lives on the
     * DeviceLinkChannel target.
     */
    @Override
    public void onMethodCall(ki0 call, oi0 result) {
        switch (this.type) {
            case 12: {
                DriveMonitorChannel monitor = (DriveMonitorChannel) this.target;
                Activity activity = monitor.activity;
                switch (call.a) {
                    case "update":
                        // From Android 13 on, posting needs POST_NOTIFICATIONS; without it nothing
                        // is posted, yet the caller still gets a success reply, so it cannot tell
                        // the update was skipped.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                                || activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                            NotificationManager manager = (NotificationManager) activity.getSystemService("notification");
                            String title = (String) call.a("title");
                            String text = (String) call.a("text");
                            String stop = (String) call.a("stop");
                            String channel = (String) call.a("channel");
                            // The fixed id 7420 means each update replaces the previous monitor
                            // notification; missing strings become empty rather than failing.
                            manager.notify(7420, DriveNotifications.buildMonitorNotification(activity,
                                    title == null ? "" : title,
                                    text == null ? "" : text,
                                    stop == null ? "" : stop,
                                    channel != null ? channel : ""));
                        }
                        result.c(null);
                        return;
                    case "stop": {
                        activity.stopService(new Intent(activity, DriveMonitorService.class));
                        result.c(null);
                        return;
                    }
                    case "alert": {
                        String title = (String) call.a("title");
                        if (title == null) {
                            title = "";
                        }
                        String text = (String) call.a("text");
                        if (text == null) {
                            text = "";
                        }
                        String channelName = (String) call.a("channel");
                        if (channelName == null) {
                            channelName = "";
                        }
                        // Only an argument that h80.e matches with Boolean.TRUE makes the alert
                        // urgent, so a missing value means not urgent.
                        boolean urgent = h80.e(call.a("urgent"), Boolean.TRUE);
                        Integer idArgument = (Integer) call.a("id");
                        // A missing id counts as 0.
                        int id = idArgument != null ? idArgument : 0;
                        Handler handler = monitor.handler;
                        int sdk = Build.VERSION.SDK_INT;
                        if (sdk < Build.VERSION_CODES.TIRAMISU
                                || activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                            qm0 notificationManager = new qm0(activity);
                            Uri defaultSound = Settings.System.DEFAULT_NOTIFICATION_URI;
                            AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
                            NotificationChannel channel;
                            if (sdk < Build.VERSION_CODES.O) {
                                channel = null;
                            } else {
                                // From Android O on, alerts go to a high-importance channel whose
                                // visible name is taken from the call; below O the channel is null
                                // and the builder's priority is used instead.
                                channel = x70.c("odotell_drive_alerts", NotificationManager.IMPORTANCE_HIGH, channelName);
                                x70.v(channel);
                                x70.w(channel);
                                x70.B(channel, true);
                                x70.C(channel, null, null);
                                x70.f(channel);
                                x70.y(channel);
                                x70.F(channel);
                                x70.g(channel, true);
                            }
                            notificationManager.b(channel);
                            // Request code 33 with FLAG_UPDATE_CURRENT means every alert shares
                            // one PendingIntent, whose extras each new alert replaces; tapping it
                            // opens the main activity on the monitor link.
                            PendingIntent contentIntent = PendingIntent.getActivity(activity, 33,
                                    new Intent("android.intent.action.VIEW",
                                    Uri.parse("odotell://do?what=monitor"), activity, MainActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            NotificationManager manager = (NotificationManager) activity.getSystemService("notification");
                            // Alert ids are offset by 7430, the same offset that "clear" applies;
                            // for example, alert id 3 posts as 7433, and clear with id 3 cancels
                            // 7433.
                            id += 7430;
                            gl0 builder = new gl0(activity, "odotell_drive_alerts");
                            builder.I.icon = R.drawable.ic_stat_odotell;
                            builder.e = gl0.e(title);
                            builder.f = gl0.e(text);
                            fl0 style = new fl0(0);
                            style.f = gl0.e(text);
                            builder.i(style);
                            builder.y = "alarm";
                            // Urgent alerts use PRIORITY_MAX and others PRIORITY_HIGH; the
                            // notification cancels itself when tapped.
                            builder.l = urgent ? Notification.PRIORITY_MAX : Notification.PRIORITY_HIGH;
                            builder.f(Notification.FLAG_AUTO_CANCEL, true);
                            builder.h = contentIntent;
                            manager.notify(id, builder.c());
                        }
                        // The tone does not depend on the notification permission; it plays even
                        // when no notification was posted.
                        if (h80.e(call.a("sound"), Boolean.TRUE)) {
                            boolean urgentTone = h80.e(call.a("urgent"), Boolean.TRUE);
                            try {
                                // Volume 95 on the music stream. Urgent alerts play the emergency
                                // ringback for 800 ms, others a beep for 350 ms. The generator is
                                // released 1500 ms later, after either tone has ended.
                                ToneGenerator generator = new ToneGenerator(AudioManager.STREAM_MUSIC, 95);
                                generator.startTone(urgentTone ? ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK
                                        : ToneGenerator.TONE_PROP_BEEP2, urgentTone ? 800 : 350);
                                handler.postDelayed(new ReleaseTone(generator, 13), 1500L);
                            } catch (RuntimeException e) {
                                // the tone is optional
                            }
                        }
                        String speak = (String) call.a("speak");
                        if (speak == null) {
                            speak = "";
                        }
                        if (speak.length() > 0) {
                            // Speech starts 900 ms later, after a 350 ms beep has finished but
                            // while an 800 ms urgent tone is still playing; an empty text
                            // schedules nothing.
                            handler.postDelayed(new SpeakAlert(monitor, speak, call, 1), 900L);
                        }
                        // The reply is sent at once, before the delayed tone release and speech
                        // run.
                        result.c(null);
                        return;
                    }
                    case "clear": {
                        NotificationManager manager = (NotificationManager) activity.getSystemService("notification");
                        Integer idArgument = (Integer) call.a("id");
                        int id = idArgument != null ? idArgument : 0;
                        // Uses the same 7430 offset as "alert", so a missing id cancels 7430, the
                        // alert posted without an id.
                        id += 7430;
                        manager.cancel(id);
                        result.c(null);
                        return;
                    }
                    case "start": {
                        Intent serviceIntent = new Intent(activity, DriveMonitorService.class);
                        String title = (String) call.a("title");
                        serviceIntent.putExtra("title", title == null ? "" : title);
                        String text = (String) call.a("text");
                        serviceIntent.putExtra("text", text == null ? "" : text);
                        String stop = (String) call.a("stop");
                        serviceIntent.putExtra("stop", stop == null ? "" : stop);
                        String channel = (String) call.a("channel");
                        serviceIntent.putExtra("channel", channel != null ? channel : "")
                                .putExtra("where", h80.e(call.a("where"), Boolean.TRUE));
                        boolean started = false;
                        try {
                            // From Android O on, the service is started through x70.G; older
                            // versions use startService. Any exception from either is turned into
                            // a false reply.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                x70.G(activity, serviceIntent);
                            } else {
                                activity.startService(serviceIntent);
                            }
                            started = true;
                        } catch (Exception e) {
                            // reported to the caller as false
                        }
                        result.c(started);
                        return;
                    }
                    default:
                        break;
                }
                // Reached only by method names not handled above.
                result.a();
                return;
            }
            default: {
                DeviceLinkChannel link = (DeviceLinkChannel) this.target;
                Activity activity = link.activity;
                BleGattClient ble = link.ble;
                switch (call.a) {
                    case "blePermission": {
                        // When permission is already held, the reply is true at once and no
                        // request is made.
                        if (ble.hasPermission()) {
                            result.c(Boolean.TRUE);
                            return;
                        }
                        oi0 pending = link.pendingBlePermission;
                        // Only one permission result can be outstanding: an earlier one is
                        // answered false before the new result replaces it. The new result is not
                        // answered here.
                        if (pending != null) {
                            pending.c(Boolean.FALSE);
                        }
                        link.pendingBlePermission = result;
                        // Android 12 and later ask for the scan and connect permissions; older
                        // versions ask for fine location, under request code 7302.
                        activity.requestPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                ? new String[]{"android.permission.BLUETOOTH_SCAN",
                                "android.permission.BLUETOOTH_CONNECT"}
                                : new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 7302);
                        return;
                    }
                    case "bleConnect": {
                        // Any current link is closed, and pending BLE work and the GATT connection
                        // are dropped, before the checks run, so even a refused call ends the
                        // previous connection.
                        link.close();
                        BluetoothAdapter adapter = link.adapter();
                        String address = (String) call.a("address");
                        if (address == null) {
                            address = "";
                        }
                        BleConnectAnswer callback = new BleConnectAnswer(result, 0);
                        ble.cancelPending();
                        ble.disconnect();
                        cp empty = cp.j;
                        // Checks run in a fixed order with error codes none, permission, off and
                        // connect; each error is sent through the callback together with the empty
                        // value cp.j.
                        if (adapter == null) {
                            callback.answer(new LinkError("none"), empty);
                            return;
                        }
                        if (!ble.hasPermission()) {
                            callback.answer(new LinkError("permission"), empty);
                            return;
                        }
                        if (!adapter.isEnabled()) {
                            callback.answer(new LinkError("off"), empty);
                            return;
                        }
                        BluetoothDevice device;
                        try {
                            device = adapter.getRemoteDevice(address);
                        } catch (IllegalArgumentException e) {
                            callback.answer(new LinkError("connect"), empty);
                            return;
                        }
                        ble.connect(device, 1, callback);
                        return;
                    }
                    case "bleUse": {
                        Integer answerServiceArgument = (Integer) call.a("answerService");
                        // Missing indices become -1; the code treats a null from ed.k0 as "not
                        // found", so an absent or out-of-range index ends in the "connect" error.
                        int answerServiceIndex = answerServiceArgument != null ? answerServiceArgument.intValue() : -1;
                        Integer answerArgument = (Integer) call.a("answer");
                        int answerIndex = answerArgument != null ? answerArgument.intValue() : -1;
                        Integer takeServiceArgument = (Integer) call.a("takeService");
                        int takeServiceIndex = takeServiceArgument != null ? takeServiceArgument.intValue() : -1;
                        Integer takeArgument = (Integer) call.a("take");
                        int takeIndex = -1;
                        if (takeArgument != null) {
                            takeIndex = takeArgument;
                        }
                        // receipt is negated against Boolean.FALSE, so it is off only when h80.e
                        // matches the argument with FALSE.
                        boolean receipt = !h80.e(call.a("receipt"), Boolean.FALSE);
                        BleAnswer callback = new BleAnswer(result, 0);
                        BluetoothGatt gatt = ble.gatt;
                        if (gatt == null) {
                            callback.answer(new LinkError("closed"));
                            return;
                        }
                        List<BluetoothGattService> services = gatt.getServices();
                        BluetoothGattService answerService = (BluetoothGattService) ed.k0(answerServiceIndex, services);
                        List<BluetoothGattCharacteristic> answerCharacteristics;
                        BluetoothGattCharacteristic answerCharacteristic;
                        if (answerService != null && (answerCharacteristics = answerService.getCharacteristics()) != null) {
                            answerCharacteristic = (BluetoothGattCharacteristic) ed.k0(answerIndex, answerCharacteristics);
                        } else {
                            answerCharacteristic = null;
                        }
                        List<BluetoothGattService> takeServices = gatt.getServices();
                        BluetoothGattService takeService = (BluetoothGattService) ed.k0(takeServiceIndex, takeServices);
                        BluetoothGattCharacteristic takeCharacteristic = null;
                        if (takeService != null) {
                            List<BluetoothGattCharacteristic> takeCharacteristics = takeService.getCharacteristics();
                            if (takeCharacteristics != null) {
                                takeCharacteristic = (BluetoothGattCharacteristic) ed.k0(takeIndex, takeCharacteristics);
                            }
                        }
                        if (answerCharacteristic != null && takeCharacteristic != null) {
                            BluetoothGattCharacteristic previous = ble.answerCharacteristic;
                            // Notifications on the previous answer characteristic are switched off
                            // when a different one is chosen; re-using the same one leaves them
                            // on.
                            if (previous != null && previous != answerCharacteristic) {
                                gatt.setCharacteristicNotification(previous, false);
                            }
                            ble.answerCharacteristic = answerCharacteristic;
                            ble.takeCharacteristic = takeCharacteristic;
                            ble.receipt = receipt;
                            // The chosen characteristics and receipt flag are stored on the BLE
                            // client before subscribing, so later writes use takeCharacteristic
                            // even while the subscription is pending.
                            ble.subscribe(gatt, answerCharacteristic, 1, callback);
                            return;
                        }
                        callback.answer(new LinkError("connect"));
                        return;
                    }
                    case "bonded": {
                        BluetoothAdapter adapter = link.adapter();
                        if (adapter == null) {
                            result.b("none", null, null);
                            return;
                        }
                        // Unlike the BLE calls, this checks the link's own permission test rather
                        // than the BLE client's.
                        if (!link.hasPermission()) {
                            result.b("permission", null, null);
                            return;
                        }
                        if (!adapter.isEnabled()) {
                            result.b("off", null, null);
                            return;
                        }
                        Iterable<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
                        ArrayList list = new ArrayList<>(gd.f0(bondedDevices));
                        for (BluetoothDevice device : bondedDevices) {
                            String name = device.getName();
                            if (name == null) {
                                name = "";
                            }
                            // Only LE-only devices report le true; classic and dual-mode devices
                            // report false.
                            boolean lowEnergy = device.getType() == BluetoothDevice.DEVICE_TYPE_LE;
                            list.add(xg0.m0(new pp0("name", name), new pp0("address", device.getAddress()),
                                    new pp0("le", lowEnergy)));
                        }
                        result.c(list);
                        return;
                    }
                    case "connectTcp": {
                        String host = (String) call.a("host");
                        if (host == null) {
                            host = "";
                        }
                        Integer portArgument = (Integer) call.a("port");
                        // A missing port becomes 0; the host and port go to TcpOpener unchecked.
                        int port = portArgument != null ? portArgument.intValue() : 0;
                        TcpOpener opener = new TcpOpener(link, host, port);
                        link.openConnection(result, opener);
                        return;
                    }
                    case "permission": {
                        if (link.hasPermission()) {
                            result.c(Boolean.TRUE);
                            return;
                        }
                        oi0 pending = link.pendingPermission;
                        if (pending != null) {
                            pending.c(Boolean.FALSE);
                        }
                        link.pendingPermission = result;
                        // Requests only BLUETOOTH_CONNECT, under code 7301, separate from the BLE
                        // request's 7302 so the two pending results stay apart.
                        activity.requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT"}, 7301);
                        return;
                    }
                    case "close":
                        link.close();
                        result.c(null);
                        return;
                    case "write": {
                        byte[] bytes = (byte[]) call.a("bytes");
                        byte[] data = bytes == null ? new byte[0] : bytes;
                        // An open GATT connection takes priority: bytes go over BLE whenever
                        // ble.gatt is set, and the socket is used only otherwise.
                        if (ble.gatt != null) {
                            BleAnswer callback = new BleAnswer(result, 1);
                            if (ble.takeCharacteristic == null) {
                                // Without a chosen write characteristic the call succeeds with
                                // false rather than raising an error.
                                callback.answer(Boolean.FALSE);
                                return;
                            }
                            // split the payload into chunks of at most 20 bytes
                            List byteList = p3.V(data);
                            ArrayList chunks;
                            if (byteList instanceof RandomAccess) {
                                int size = byteList.size();
                                // For 45 bytes: 45 / 20 = 2 full chunks plus 1 partial, so the
                                // capacity is 3 and the windows are [0,20), [20,40) and [40,45).
                                int fullChunks = size / 20;
                                int partialChunk = size % 20 == 0 ? 0 : 1;
                                chunks = new ArrayList<>(fullChunks + partialChunk);
                                r view = new r(byteList);
                                // start >= 0 stops the loop if start += 20 overflows past
                                // Integer.MAX_VALUE.
                                for (int start = 0; start >= 0 && start < size; start += 20) {
                                    int length = size - start;
                                    if (20 <= length) {
                                        length = 20;
                                    }
                                    int end = length + start;
                                    gh1.k(start, end, view.m.size());
                                    // One view object is reused, moved to each window in turn by
                                    // setting its offset k and length l; ed.t0 turns the current
                                    // window into the byte[] that is queued, before the view moves
                                    // on.
                                    view.k = start;
                                    view.l = end - start;
                                    chunks.add(ed.t0(view));
                                }
                            } else {
                                // Lists without fast random access are cut through an
                                // iterator-driven window sequence; an empty list gives the empty
                                // iterator bp.j and so no chunks.
                                chunks = new ArrayList<>();
                                Iterator iterator = byteList.iterator();
                                Iterator windows;
                                if (!iterator.hasNext()) {
                                    windows = bp.j;
                                } else {
                                    l61 block = new l61(iterator, null);
                                    x11 builder = new x11();
                                    windows = builder;
                                    builder.l = o80.createCoroutineUnintercepted(block, windows, builder);
                                }
                                while (windows.hasNext()) {
                                    List chunk = (List) windows.next();
                                    chunks.add(ed.t0(chunk));
                                }
                            }
                            if (chunks.isEmpty()) {
                                // Empty data produces no chunks and is answered true immediately,
                                // without touching the queue.
                                callback.answer(Boolean.TRUE);
                                return;
                            }
                            // only the last chunk carries the callback
                            int count = chunks.size();
                            int position = 0;
                            int index = 0;
                            while (position < count) {
                                Object chunk = chunks.get(position);
                                position++;
                                int next = index + 1;
                                if (index < 0) {
                                    fd.e0();
                                    throw null;
                                }
                                byte[] chunkBytes = (byte[]) chunk;
                                // Only the last chunk carries the callback, so the caller is
                                // answered once, after the final write, and not once per chunk.
                                ble.writeQueue.addLast(new PendingWrite(chunkBytes, index == chunks.size() - 1 ? callback : null));
                                index = next;
                            }
                            // Chunks are only queued above; draining starts the writes, in queue
                            // order.
                            ble.drainQueue();
                            return;
                        }
                        SocketConnection socket = link.socket;
                        if (socket == null) {
                            result.b("closed", null, null);
                            return;
                        }
                        // The socket write runs on the link's executor, so this thread returns
                        // before the data is sent and the result is answered from there.
                        link.executor.execute(new SocketWrite(socket, data, link, result, 4));
                        return;
                    }
                    case "connect": {
                        String address = (String) call.a("address");
                        if (address == null) {
                            address = "";
                        }
                        BluetoothAdapter adapter = link.adapter();
                        // Same checks and error codes as "bonded", in the same order: none,
                        // permission, off.
                        if (adapter == null) {
                            result.b("none", null, null);
                            return;
                        }
                        if (!link.hasPermission()) {
                            result.b("permission", null, null);
                            return;
                        }
                        if (!adapter.isEnabled()) {
                            result.b("off", null, null);
                            return;
                        }
                        RfcommOpener opener = new RfcommOpener(adapter, address, 5);
                        link.openConnection(result, opener);
                        return;
                    }
                    default:
                        break;
                }
                // Reached only by method names not handled above.
                result.a();
                return;
            }
        }
    }

    @Override
    public void onStopRecording() {
        // Ignores type and passes the held target to ma.a.
        ma.a((ma) this.target);
    }

    /**
     * Reads "handled" from a JSON reply and reports it to the gy0 held by the owning adapter's
     * target. A null reply, or one without a boolean "handled", reports false, so a(...) is called
     * exactly once per reply.
     */
    @Override
    public void q(Object reply) {
        CallbackAdapter owner = (CallbackAdapter) this.target;
        boolean handled = false;
        if (reply != null) {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((gy0) owner.target).a(handled);
    }
}
