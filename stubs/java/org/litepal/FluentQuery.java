// Stand-in for LitePal's chained query (org.litepal.FluentQuery): where/order, then find.
package org.litepal;

import org.litepal.crud.LitePalSupport;

import java.util.List;

public class FluentQuery {

    private String[] conditions;
    private String orderBy;

    /** conditions[0] is the where clause, the rest its ? arguments. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /** With isEager, each List field of a model is filled with the rows that point at it. */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return LitePalSupport.query(modelClass, conditions, orderBy, null, isEager);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePalSupport.query(modelClass, conditions, orderBy, "1", false);
        return list.isEmpty() ? null : list.get(0);
    }
}
