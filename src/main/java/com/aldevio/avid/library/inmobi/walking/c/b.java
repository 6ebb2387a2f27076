/*
 * AsyncTask base that produces a String and, when finished, reports itself to a single listener of
 * type a. Subclasses do their work in doInBackground through b_2, a data source that reads and
 * stores a JSONObject. The listener must be set before the task starts with a(ThreadPoolExecutor).
 */
package com.aldevio.avid.library.inmobi.walking.c;

import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class b extends AsyncTask<Object, Void, String> {

    public interface a {
        void a(b task);
    }

    public interface b_2 {
        JSONObject a();
        void a(JSONObject json);
    }

    private a a_4;

    protected final b_2 b_3;

    public b(b_2 dataSource) {
        this.b_3 = dataSource;
    }

    public void a(a listener) {
        this.a_4 = listener;
    }

    public void a(ThreadPoolExecutor executor) {
        // Above API 11 the task runs on the given executor; otherwise execute() uses the platform
        // default.
        if (Build.VERSION.SDK_INT > 11) {
            executeOnExecutor(executor);
        } else {
            execute();
        }
    }


    @Override
    protected void onPostExecute(String result) {
        // Subclasses that override onPostExecute call super last, so the listener hears about
        // completion only after their own work.
        if (a_4 != null) {
            a_4.a(this);
        }
    }
}
