// Stand-in for LitePal's FluentQuery (org.litepal, not served): a where clause with its arguments.
package org.litepal;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> found = LitePal.query(modelClass, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length), "1");
        return found.isEmpty() ? null : found.get(0);
    }
}
