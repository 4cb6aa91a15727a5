// Stand-ins for Gson's internal object constructor helpers; they hand on to Gson 2.12.0.
package unnamed;

import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;

/** ObjectConstructor. */
interface zo0 {
    Object e();
}

/** ReflectionHelper. */
final class aw0 {
    static final kh0 a = new kh0();

    static String b(Constructor constructor) {
        return ReflectionHelper.constructorToString(constructor);
    }
}

/** RecordHelper. */
final class kh0 {
}

final class yz {
    static void j(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}

/** UnsafeAllocator: an instance without a constructor. */
final class fg1 {
    static final fg1 a = new fg1();

    Object a(Class type) throws Exception {
        return UnsafeAllocator.INSTANCE.newInstance(type);
    }
}
