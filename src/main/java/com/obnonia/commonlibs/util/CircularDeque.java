package com.obnonia.commonlibs.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Array-backed FIFO queue of non-null elements. head is the next slot to remove and tail the next
 * slot to fill. head == tail means empty or full, and state tells which. Not synchronized.
 */
public final class CircularDeque<E> extends AbstractCollection<E> implements
ExtendedQueue<E>, Serializable, Cloneable {

/** The minimum capacity of the element storage. */
private static final int MinCapacity = 16;

/** Version ID for serialization. */
private static final long serialVersionUID = 2340985798034038923L;


/** Element storage. */
transient E[] elements = (E[]) new Object[roundUpCapacity(MinCapacity)];

/**
 * Index at which the next element is inserted into the queue.
 */
transient int tail = 0;

/**
 * Index of the first element of the queue in the range 0 to size-1. This corresponds to the
 * position of next element to remove from the queue.
 */
transient int head = 0;

/** State of the queue. */
transient DequeState state = DequeState.Empty;

/**
 * Number of modifications to the collection. Used to prevent concurrent modification by
 * iterators.
 */
transient int modCount = 0;

/** Constructs a new empty queue. */
public CircularDeque() {
}

/**
 * Returns a valid capacity for the specified capacity by rounding up to the next power of two. If
 * the computed capacity exceeds the maximum which is possible in most JVMs, then the specified
 * capacity is returned.
 * 
 * @param capacity the minimum required capacity
 * @return a valid capacity greater than or equal to specified capacity
 */
private static int roundUpCapacity(int capacity) {
    // Rounds up to a power of two, at least MinCapacity: 16 stays 16, 17 gives 32, 100 gives 128.
    // Above 2^30 the shift overflows to a non-positive value.
    int delta = Integer.highestOneBit(Math.max(capacity, MinCapacity) - 1) << 1;
    // capacity is not greater than Integer.MAX_VALUE / 2
    if (delta > 0) 
    	return delta;
    return capacity;
}

/**
 * Check not empty.
 * 
 */
private void checkNotEmpty() {
    if (state == DequeState.Empty) 
    	throw new NoSuchElementException();
}

/**
 * Update the state of the queue using the specified state determined by the insertion or removal
 * operation.
 * 
 */
void updateState(boolean insertOp) {
    // Called after head or tail moves. Equal indices after an insert mean full; after a removal
    // they mean empty.
    if (head == tail) {
        state = insertOp ? DequeState.Full : DequeState.Empty;
    } else {
        state = DequeState.Normal;
    }
}

/**
 * Inserts the specified element at the end of the queue and updates the queue state.
 * 
 */
private boolean insert(E e) {
    if (e == null) {
        throw new NullPointerException();
    }
    // The queue grows only when full, so head == tail. Copying head..end first and then 0..head
    // puts the elements in order. Example: capacity 16 with head 5 moves slots 5-15 to 0-10 and
    // slots 0-4 to 11-15, which leaves tail at 16.
    if (state == DequeState.Full) {
        int currentCapacity = elements.length;
        // Storage cannot grow past Integer.MAX_VALUE slots.
        if (Integer.MAX_VALUE == currentCapacity) {
            throw new IllegalStateException();
        }
        int increase = currentCapacity << 1;
        // Doubling beyond the int range falls back to Integer.MAX_VALUE.
        int newCapacity = increase >= 0 ? increase : Integer.MAX_VALUE;
        E[] newElements = (E[]) new Object[newCapacity];
        System.arraycopy(elements, head, newElements, 0, currentCapacity - head);
        System.arraycopy(elements, 0, newElements, currentCapacity - head, head);
        head = 0;
        tail = currentCapacity;
        state = DequeState.Normal;
        elements = newElements;
    }
    elements[tail] = e;
    tail = nextIndex(tail);
    updateState(true);
    // Iterators compare against this count to detect changes.
    modCount++;
    return true;
}

/**
 * Implementation of toArray. Copies the elements in this collection into the specified array.
 * 
 */
private <T> T[] toArrayImpl(T[] array) {
    int size = size();
    T[] result = array;
    if (result.length < size) {
        result = (T[]) Array.newInstance(result.getClass().getComponentType(),
                size);
    }
    // head < tail means one contiguous run. Otherwise the run wraps, or the queue is full with
    // head == tail, and it is copied in two pieces.
    if (head < tail) {
        System.arraycopy(elements, head, result, 0, size);
    } else if (size != 0) {
        int tempLength = elements.length;
        System.arraycopy(elements, head, result, 0, tempLength - head);
        System.arraycopy(elements, 0, result, tempLength - head, tail);
    }
    // As toArray requires, the slot just after the last element is nulled when the array has room
    // to spare.
    if (size < result.length) {
        result[size] = null;
    }
    return result;
}

/**
 * Returns the index of the previous element preceding the specified element.
 *
 * @param index
 *            the specified index.
 * @return the index of the previous element.
 */
final int prevIndex(int index) {
    // Index 0 wraps to the last slot.
    return ((index - 1) < 0) ? (elements.length - 1) : (index - 1);
}

/**
 * Retrieves and removes the head of the queue, and updates the queue state.
 *
 */
private E removeHead() {
    E element = elements[head];
    // Clearing the slot drops the reference. It also lets an iterator's null check notice the
    // removal.
    elements[head] = null;
    head = nextIndex(head);
    updateState(false);
    modCount++;
    return element;
}

/**
 * Returns the index of the next element following the specified element.
 *
 * @param index
 *            the specified index.
 * @return the index of the next element.
 */
final int nextIndex(int index) {
    return (index + 1) >= elements.length ? 0 : index + 1;
}

/**
 * Returns a shallow copy of this <tt>CircularDeque</tt> instance: the elements themselves are not
 * cloned.
 * 
 * @return a shallow copy of this queue, or <code>null</code> if cloning is not supported.
 */
private CircularDeque<E> copy() {
    CircularDeque<E> result;
    try {
        result = (CircularDeque<E>) super.clone();
        // The array is cloned so the two queues do not share storage. The elements themselves are
        // shared.
        result.elements = elements.clone();
    } catch (CloneNotSupportedException e) {
        result = null;
    }
    return result;
}

/**
 * Storage is sized for the stored count, then elements are reinserted in order starting at index
 * 0. A null element makes insert throw NullPointerException.
 */
private void readObject(ObjectInputStream s) throws IOException,
        ClassNotFoundException {
    s.defaultReadObject();
    int queueSize = s.readInt();
    elements = (E[]) new Object[roundUpCapacity(queueSize)];
    tail = head = 0;
    state = DequeState.Empty;
    modCount = 0;
    for (int i = 0; i < queueSize; i++) {
        E element = (E) s.readObject();
        insert(element);
    }
}

private void writeObject(ObjectOutputStream s) throws IOException {
    // All fields are transient, so only the size and then the elements in queue order are written.
    // readObject reads them back in that order.
    s.defaultWriteObject();

    // Write out size
    s.writeInt(size());

    // Write out elements in the proper order.
    Iterator<E> e = new CircularIterator<E>(this);
    while (e.hasNext()) {
        s.writeObject(e.next());
    }
}

@Override
public boolean add(E e) {
    return insert(e);
}

/**
 * Clears up the queue. This queue will be empty after this invocation.
 */
@Override
public void clear() {
    // A do-while is used so that a full queue, where head == tail, still clears every slot. The
    // Empty check stops an empty queue from sweeping the whole array.
    if (state != DequeState.Empty) {
        int index = head;
        do {
            elements[index] = null;
            index = nextIndex(index);
        } while (index != tail);
        state = DequeState.Empty;
    }
    tail = head = 0;
    modCount = 0;
}

/**
 * Returns a shallow copy of this <tt>CircularDeque</tt> instance: the elements themselves are not
 * cloned.
 * 
 * @return a shallow copy of this queue.
 */
@Override
public Object clone() {
    return copy();
}

/**
 * Returns <code>true</code> if this queue contains the specified element.
 * 
 */
@Override
public boolean contains(Object o) {
    // Null is never stored, so it is never contained.
    if (o != null) {
        Iterator<E> iter = new CircularIterator<E>(this);
        while (iter.hasNext()) {
            if (o.equals(iter.next())) {
                return true;
            }
        }
    }
    return false;
}

@Override
public E element() {
    checkNotEmpty();
    return elements[head];
}

/**
 * Answers if this deque is empty.
 * 
 * @return <code>true</code> if empty, otherwise <code>false</code>.
 */
@Override
public boolean isEmpty() {
    return size() == 0;
}

/**
 * Returns an iterator over the elements contained in this collection.
 */
@Override
public Iterator<E> iterator() {
    return new CircularIterator<E>(this);
}

/**
 * Inserts the specified element at the end of the queue, it is equivalent to add.
 */
@Override
public boolean offer(E e) {
    return insert(e);
}

@Override
public E peek() {
    return (state == DequeState.Empty) ? null : elements[head];
}

@Override
public E poll() {
    // Returns null when empty instead of throwing. SerialExecutor.scheduleNext relies on this to
    // stop.
    return (state == DequeState.Empty) ? null : removeHead();
}

@Override
public E remove() {
    checkNotEmpty();
    return removeHead();
}

@Override
public boolean remove(Object o) {
    // Removes only the first match counted from the head. The iterator shifts the earlier elements
    // forward to fill the gap.
    if (o != null) {
        Iterator<E> iter = iterator();
        while (iter.hasNext()) {
            if ((iter.next()).equals(o)) {
                iter.remove();
                return true;
            }
        }
    }
    return false;
}

/**
 * Returns the size of this collection.
 */
@Override
public int size() {
    // Full needs its own case because head == tail would otherwise give 0. Example: length 16,
    // head 14, tail 2 gives 2 + 16 - 14 = 4.
    return (state == DequeState.Full) ? elements.length
            : (head <= tail ? tail - head : tail + (elements.length) - head);
}

@Override
public Object[] toArray() {
    // The array is sized exactly, so toArrayImpl never allocates and writes no trailing null.
    return toArrayImpl((E[]) new Object[size()]);
}

@Override
public <T> T[] toArray(T[] array) {
    return toArrayImpl(array);
}

}
