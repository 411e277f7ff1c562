/*
 * Maps a range of a byte array, given by offset and length, to bytes.
 */
package unnamed;

public interface ByteConverter {
   byte[] convert(int offset, int length, byte[] data);
}
