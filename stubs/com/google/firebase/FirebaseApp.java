// Stand-in for Firebase core (com.google.firebase.FirebaseApp, not served): the one default app of the
// process, created on first use as FirebaseInitProvider does at process start.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final Context applicationContext;

    private FirebaseApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        if (defaultApp == null) defaultApp = new FirebaseApp(context);
        return Collections.singletonList(defaultApp);
    }

    public static synchronized FirebaseApp getInstance() {
        return getApps(ActivityThread.currentApplication()).get(0);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
