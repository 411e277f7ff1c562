/*
 * Checks that the build's resources resolve: the app name string loads, and a MaterialButton can
 * be made under the app theme. The state description set on that button must read back the same
 * through ViewCompatCalls.
 */
package com.irontvpro.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ViewCompatCalls;

/** The build's own pieces: the app's resources, the libraries' R classes and themes. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void appAndLibraryResourcesLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("IRON TV PRO", context.getString(R.string.app_name));
        context.setTheme(R.style.AppTheme);
        View button = new MaterialButton(context);
        button.setStateDescription("ready");
        assertEquals("ready", ViewCompatCalls.getStateDescription(button));
    }
}
