// Stand-in for Kotlin's Function1: a lambda that receives a value through h.
package unnamed;

public interface i {
    Object h(Object value);
}
