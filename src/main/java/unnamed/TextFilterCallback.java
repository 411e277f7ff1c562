package unnamed;

/**
 * filter checks the text from start to end with the given span state. getResult returns the
 * outcome.
 */
public interface TextFilterCallback {
   boolean filter(CharSequence text, int start, int end, SpanState state);

   Object getResult();
}
