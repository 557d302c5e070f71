// Stand-in for Firebase Cloud Messaging's RemoteMessage (the push service is not on the classpath).
// Holds the data payload of one push message.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        Map<String, String> values = new HashMap<String, String>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    // Keeps every extra; the real getData omits reserved keys such as from and
                    // collapse_key.
                    values.put(key, String.valueOf(value));
                }
            }
        }
        this.data = Collections.unmodifiableMap(values);
    }

    /** The key/value payload of the message; empty when the message carried none. */
    public Map<String, String> getData() {
        return data;
    }
}
