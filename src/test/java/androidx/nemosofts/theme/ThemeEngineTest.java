/*
 * Checks that the theme page set through one ThemeEngine is read back by a new engine on the same
 * context, and that it changes the title colours ColorUtils returns.
 */
package androidx.nemosofts.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeEngineTest {

    @Test
    public void savedPageIsReadBackAndPicksTitleColours() {
        Context context = RuntimeEnvironment.getApplication();
        // Taken before any theme is set, so it holds the default title colour that the later check
        // compares against.
        int classicTitle = ColorUtils.colorTitle(context);
        ThemeEngine engine = new ThemeEngine(context);
        engine.setThemeMode(true);
        engine.setThemePage(2);
        assertEquals(2, new ThemeEngine(context).getThemePage());
        assertNotEquals(classicTitle, ColorUtils.colorTitle(context));
        assertNotEquals(ColorUtils.colorTitle(context), ColorUtils.colorTitleSub(context));
    }
}
