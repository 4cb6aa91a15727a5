// Stand-in for Flutter's MethodChannel.Result: a() not implemented, b() error, c() success.
package unnamed;

public interface oi0 {
    void a();

    void b(String code, String message, Object details);

    void c(Object result);
}
