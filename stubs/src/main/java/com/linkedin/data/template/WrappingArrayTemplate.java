// Stand-in for the rest.li data library: written from this project's callers, not the real library.
package com.linkedin.data.template;

import com.linkedin.data.DataList;
import com.linkedin.data.schema.ArrayDataSchema;

import java.util.AbstractList;

/**
 * A list of records over its DataList: a read wraps the stored map through coerceOutput, add and
 * set store the record's data(). The schema and element class are accepted as given; this
 * stand-in does not read them.
 */
public abstract class WrappingArrayTemplate<E extends RecordTemplate> extends AbstractList<E> implements Cloneable {

    protected DataList _list;

    protected WrappingArrayTemplate(DataList list, ArrayDataSchema schema, Class<E> elementClass) {
        _list = list;
    }

    protected abstract E coerceOutput(Object object) throws TemplateOutputCastException;

    @Override
    public E get(int index) {
        // Each get wraps the map anew in this stub, whereas rest.li caches wrappers so repeated
        // gets return one record.
        return coerceOutput(_list.get(index));
    }

    @Override
    public int size() {
        return _list.size();
    }

    @Override
    public void add(int index, E element) {
        _list.add(index, element.data());
    }

    @Override
    public E set(int index, E element) {
        return coerceOutput(_list.set(index, element.data()));
    }

    @Override
    public E remove(int index) {
        return coerceOutput(_list.remove(index));
    }

    public DataList data() {
        return _list;
    }

    /** An array over a shallow copy of the list. */
    @Override
    @SuppressWarnings("unchecked")
    public WrappingArrayTemplate<E> clone() throws CloneNotSupportedException {
        WrappingArrayTemplate<E> clone = (WrappingArrayTemplate<E>) super.clone();
        clone._list = _list.clone();
        return clone;
    }

    /** An array over a deep copy of the list. */
    @SuppressWarnings("unchecked")
    public WrappingArrayTemplate<E> copy() throws CloneNotSupportedException {
        WrappingArrayTemplate<E> copy = (WrappingArrayTemplate<E>) super.clone();
        copy._list = _list.copy();
        return copy;
    }
}
