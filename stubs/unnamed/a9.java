// Stand-in for the car library's Bundleable: carries a value across to the host in serialized form.
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Copies values through Java serialization, so they must be Serializable, unlike the car library's
 * Bundleable, which uses its Bundler.
 */
public final class a9 {
    private final byte[] bytes;

    public a9(Object value) throws e9 {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream stream = new ObjectOutputStream(out)) {
            stream.writeObject(value);
        } catch (IOException e) {
            throw new e9(e);
        }
        bytes = out.toByteArray();
    }

    public Object a() throws e9 {
        try (ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return stream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new e9(e);
        }
    }
}
