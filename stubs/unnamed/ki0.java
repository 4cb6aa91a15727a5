// Stand-in for Flutter's MethodCall: the method name and its arguments.
package unnamed;

import java.util.Map;

public final class ki0 {
    public final String a;

    public final Object b;

    public ki0(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    public Object a(String key) {
        return b == null ? null : ((Map) b).get(key);
    }
}
