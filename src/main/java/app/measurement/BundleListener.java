/*
 * Callback that receives an event name together with its parameter bundle.
 */
package app.measurement;

import android.os.Bundle;

public interface BundleListener {
    void onEvent(String eventName, Bundle eventParams);
}
