/*
 * Coroutine-style checks on a notification given as JSON: whether it may be received, and whether
 * it may be opened from an activity. Each check takes a Continuation and returns Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import android.app.Activity;

import org.json.JSONObject;

public interface NotificationFilter {

    Object canOpenNotification(Activity activity, JSONObject jSONObject, Continuation continuation);

    Object canReceiveNotification(JSONObject jSONObject, Continuation continuation);
}
