/*
 * Holds an encrypted topic's bytes, a key identifier and an encapsulated key, stored by reference
 * as passed. It compares, hashes and prints them by content rather than by array identity.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

public final class EncryptedTopic {
  public final byte[] encryptedTopic;
  public final String keyIdentifier;
  public final byte[] encapsulatedKey;

  public EncryptedTopic(byte[] encryptedTopic, String keyIdentifier, byte[] encapsulatedKey) {
    this.encryptedTopic = encryptedTopic;
    this.keyIdentifier = keyIdentifier;
    this.encapsulatedKey = encapsulatedKey;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof EncryptedTopic)) return false;
    EncryptedTopic that = (EncryptedTopic) o;
    // Arrays.equals compares the byte arrays element by element, and contentEquals compares the
    // identifier character by character.
    return Arrays.equals(this.encryptedTopic, that.encryptedTopic) &&
      this.keyIdentifier.contentEquals(that.keyIdentifier) &&
      Arrays.equals(this.encapsulatedKey, that.encapsulatedKey);
  }

  @Override
  public final int hashCode() {
    // Hashes the same three values by content, so objects that are equal under equals get equal
    // hash codes.
    return Objects.hash(Arrays.hashCode(this.encryptedTopic), this.keyIdentifier,
      Arrays.hashCode(this.encapsulatedKey));
  }

  @Override
  public final String toString() {
    // Both byte arrays are decoded as UTF-8 text for display. Byte sequences that are not valid
    // UTF-8 become replacement characters.
    Charset charset = StandardCharsets.UTF_8;
    String newLine = "EncryptedTopic { ";
    StringBuilder output = new StringBuilder();
    output.append("EncryptedTopic=")
      .append(new String(this.encryptedTopic, charset))
      .append(", KeyIdentifier=")
      .append(this.keyIdentifier)
      .append(", EncapsulatedKey=")
      .append(new String(this.encapsulatedKey, charset));
    output.append(" }");
    // Prepending the prefix gives "EncryptedTopic { EncryptedTopic=…, KeyIdentifier=…,
    // EncapsulatedKey=… }".
    return newLine + output;
  }
}
