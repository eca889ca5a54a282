package com.obnonia.commonlibs.util;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates a CircularDeque from head to tail and detects changes through modCount.
 */
final class CircularIterator<E> implements Iterator<E> {

	/**
	 * Index of the element that will be returned by the next invocation of next().
	 */
	private int index;

	/** State of removing operation. */
	private boolean canRemove;

	/** Needed reference for mod count checking and internal storage. */
	final CircularDeque deque;

	/** Last verified mod count. */
	private final int expectedModCount;

	CircularIterator(CircularDeque deque) {
		this.deque = deque;
		index = deque.head;
		expectedModCount = deque.modCount;
		canRemove = false;
	}

	/**
	 * Returns true if this iterator has more elements.
	 */
	private boolean hasMore() {
		// In a full deque, index starts equal to tail. !canRemove lets the first next() through,
		// and the lap ends once an element has been returned.
		return index != deque.tail || deque.state == DequeState.Full && !canRemove;
	}

	@Override
	public boolean hasNext() {
		// A stale iterator reports no more elements here rather than throwing. next() and remove()
		// do throw.
		if (expectedModCount != deque.modCount)
			return false;
		return hasMore();
	}

	@Override
	public E next() {
		if (!hasMore()) {
			throw new NoSuchElementException();
		}
		@SuppressWarnings("unchecked") E element = (E) deque.elements[index];
		if (expectedModCount == deque.modCount && element != null) {
			canRemove = true;
			index = deque.nextIndex(index);
			return element;
		}
		throw new ConcurrentModificationException();
	}

	@Override
	public void remove() {
		if (!canRemove) {
			throw new IllegalStateException();
		}

		int leftElementIndex;
		// index has already moved past the last returned element, so its slot is the one before.
		int currentElementIndex = deque.prevIndex(index);
		if (expectedModCount == deque.modCount && deque.elements[currentElementIndex] != null) {
			// shift the preceding elements one slot towards the removed one
			while (currentElementIndex != deque.head) {
				leftElementIndex = deque.prevIndex(currentElementIndex);
				deque.elements[currentElementIndex] = deque.elements[leftElementIndex];
				currentElementIndex = leftElementIndex;
			}
			// After the shift, the old head slot holds a duplicate. Advancing head and nulling
			// that slot drops it. Elements after index do not move, so index stays valid.
			deque.head = deque.nextIndex(deque.head);
			deque.elements[currentElementIndex] = null;
			deque.updateState(false);
			canRemove = false;
		} else {
			throw new ConcurrentModificationException();
		}
	}
}
