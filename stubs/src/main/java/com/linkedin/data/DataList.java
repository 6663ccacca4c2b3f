// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data;

import java.util.ArrayList;

/** The data of an array: a list whose elements are data, DataMaps and DataLists. */
public class DataList extends ArrayList<Object> {

    public DataList() {
        super();
    }

    public DataList(int initialCapacity) {
        super(initialCapacity);
    }

    /** A shallow copy: nested maps and lists are shared. */
    @Override
    public DataList clone() {
        return (DataList) super.clone();
    }

    /** A deep copy: nested maps and lists are copied too. */
    public DataList copy() {
        DataList copy = new DataList(size());
        for (Object element : this) {
            copy.add(DataMap.copyValue(element));
        }
        return copy;
    }
}
