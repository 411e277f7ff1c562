package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Reads and writes one resource type as a file.
 */
public interface FileResourceCodec {
    Class getType();

    void write(Object obj);

    Object read(File file) throws FileNotFoundException;
}
