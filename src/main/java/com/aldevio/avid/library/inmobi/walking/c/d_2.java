/*
 * Task that clears the data source's stored JSON by passing null; it returns no result.
 */
package com.aldevio.avid.library.inmobi.walking.c;

public class d_2 extends b {

    public d_2(b.b_2 dataSource) {
        super(dataSource);
    }

    @Override
    protected String doInBackground(Object... params) {
        b_3.a(null);
        return null;
    }
}
