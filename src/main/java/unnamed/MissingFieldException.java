package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;

public final class MissingFieldException extends ParserException {
    // kind 1 uses the text as the whole message; any other kind reports a missing field
    public MissingFieldException(String text, int kind) {
        // Only kind 1 passes the text through unchanged; any other kind gets the missing-field
        // prefix.
        super(kind == 1 ? text : "Missing required field: ".concat(text), null, kind != 1, kind == 1 ? C.DATA_TYPE_MEDIA : C.DATA_TYPE_MANIFEST);
    }
}
