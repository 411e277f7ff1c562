/*
 * Handles an opened notification intent for an activity as a Kotlin suspending call.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import android.app.Activity;
import android.content.Intent;

public interface HmsNotificationHandler {
    Object handleHMSNotificationOpenIntent(Activity activity, Intent intent, Continuation continuation);
}
