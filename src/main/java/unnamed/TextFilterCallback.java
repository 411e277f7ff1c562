/*
 * Callback that judges each text span together with its emoji metadata, then reports an untyped
 * result.
 */
package unnamed;

import androidx.emoji2.text.EmojiMetadata;

public interface TextFilterCallback {
   boolean filter(CharSequence text, int start, int end, EmojiMetadata state);

   Object getResult();
}
