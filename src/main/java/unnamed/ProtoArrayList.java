/*
 * Adds a one-way mutability switch to AbstractList. Each mutator overridden here calls
 * ensureMutable before delegating to AbstractList, and ensureMutable throws
 * UnsupportedOperationException once makeImmutable has run. Subclasses supply get and size, plus
 * the index-based add, set and remove that AbstractList's methods fall back on. equals and
 * hashCode follow the List contract, so these lists compare with other List implementations.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

/**
 * 可控制可变性的列表基类，调用 {@link #makeImmutable()} 后，集合将进入不可变状态，不接受任何更改。
 *
 */
public abstract class ProtoArrayList<E> extends AbstractList<E>
        implements ProtoInternal.ProtoList<E> {

    /**
     * Starts true; makeImmutable only sets it false, and no method here sets it back.
     */
    public boolean mutable = true;

    public void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        ensureMutable();
        return super.addAll(collection);
    }

    @Override
    public boolean add(E element) {
        ensureMutable();
        return super.add(element);
    }

    @Override
    public boolean remove(Object o) {
        ensureMutable();
        return super.remove(o);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        ensureMutable();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        ensureMutable();
        return super.retainAll(collection);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        ensureMutable();
        return super.addAll(index, collection);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public final void makeImmutable() {
        mutable = false;
    }

    @Override
    public boolean isMutable() {
        return mutable;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof List)) {
            return false;
        }
        // Non-random-access lists go through AbstractList.equals, which walks both lists with
        // iterators instead of calling get by index.
        if (!(o instanceof RandomAccess)) {
            return super.equals(o);
        }

        List<?> other = (List<?>) o;
        int size = size();
        if (size != other.size()) {
            return false;
        }

        for (int i = 0; i < size; i++) {
            if (!get(i).equals(other.get(i))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int size = size();
        int hashCode = 1;
        for (int i = 0; i < size; i++) {
            // Same formula as List.hashCode: elements hashing to 2 and 3 give 31*(31*1+2)+3 =
            // 1026.
            hashCode = 31 * hashCode + get(i).hashCode();
        }
        return hashCode;
    }

}
