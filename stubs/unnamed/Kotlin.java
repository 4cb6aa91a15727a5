// Stand-ins for Kotlin's runtime as compiled code calls it: intrinsics, pairs, maps, collection
// helpers, the chunking sequence, and the lambdas and continuations that receive a value.
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.RandomAccess;

interface t00 extends i {
}

interface nt extends i {
}

interface h20 extends i {
}

interface y30 extends i {
}

abstract class r10 implements i {
    Object f;
}

final class h80 {
    static boolean e(Object a, Object b) {
        return Objects.equals(a, b);
    }
}

final class pp0 {
    final Object a;

    final Object b;

    pp0(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}

final class xg0 {
    static LinkedHashMap m0(pp0... pairs) {
        LinkedHashMap map = new LinkedHashMap(pairs.length * 2);
        for (pp0 pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }
}

final class gd {
    static int f0(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}

final class ed {
    static Object k0(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    static byte[] t0(Collection bytes) {
        byte[] array = new byte[bytes.size()];
        int index = 0;
        for (Object b : bytes) {
            array[index++] = (Byte) b;
        }
        return array;
    }
}

final class p3 {
    /**
     * Copies the bytes into a new list, while Kotlin's asList returns a view that reads through to
     * the array.
     */
    static List V(byte[] bytes) {
        ArrayList<Byte> list = new ArrayList<>(bytes.length);
        for (byte b : bytes) {
            list.add(b);
        }
        return list;
    }
}

/** A movable window on a list: m the list, k the start, l the size. */
final class r extends AbstractList<Object> implements RandomAccess {
    final List m;

    int k;

    int l;

    r(List list) {
        this.m = list;
    }

    @Override
    public Object get(int index) {
        Objects.checkIndex(index, l);
        return m.get(k + index);
    }

    @Override
    public int size() {
        return l;
    }
}

final class gh1 {
    static void k(int start, int end, int size) {
        if (start < 0 || end > size) {
            throw new IndexOutOfBoundsException("start: " + start + ", end: " + end + ", size: " + size);
        }
        if (start > end) {
            throw new IllegalArgumentException("start: " + start + " > end: " + end);
        }
    }
}

final class cp extends AbstractList<Object> implements RandomAccess {
    static final cp j = new cp();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}

final class fd {
    static void e0() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}

final class bp implements Iterator<Object> {
    static final bp j = new bp();

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}

/** The chunking block: the source iterator. */
final class l61 {
    final Iterator a;

    l61(Iterator a, Object continuation) {
        this.a = a;
    }
}

/** The sequence iterator: lists of up to 20 elements from its block l. */
final class x11 implements Iterator<Object> {
    Object l;

    @Override
    public boolean hasNext() {
        return ((l61) l).a.hasNext();
    }

    @Override
    public Object next() {
        Iterator source = ((l61) l).a;
        ArrayList<Object> chunk = new ArrayList<>(20);
        while (chunk.size() < 20 && source.hasNext()) {
            chunk.add(source.next());
        }
        return chunk;
    }
}

final class o80 {
    /**
     * Returns the block itself, while Kotlin's createCoroutineUnintercepted builds a new
     * continuation that runs the block.
     */
    static Object createCoroutineUnintercepted(l61 block, Object receiver, x11 completion) {
        return block;
    }
}
