/*
 * CharMatcher for one character: mode 0 matches only that character, any other mode matches every
 * other character. negate flips between the two modes, and toString prints the is or isNot form
 * with the character as four hex digits, e.g. 'a' in mode 0 shows as 0061 inside
 * CharMatcher.is(...).
 */
package unnamed;

import com.google.common.base.CharMatcher;

public final class SingleCharMatcher extends CharMatcher {
    public final int mode;
    public final char character;

    public SingleCharMatcher(char character, int mode) {
        this.mode = mode;
        this.character = character;
    }

    @Override
    public final boolean matches(char c) {
        switch (this.mode) {
            case 0:
                return c == this.character;
            default:
                return c != this.character;
        }
    }

    @Override
    public final CharMatcher negate() {
        switch (this.mode) {
            case 0:
                return new SingleCharMatcher(this.character, 1);
            default:
                return new SingleCharMatcher(this.character, 0);
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                return "CharMatcher.is('" + String.format("\\u%04X", (int) this.character) + "')";
            default:
                return "CharMatcher.isNot('" + String.format("\\u%04X", (int) this.character) + "')";
        }
    }
}
