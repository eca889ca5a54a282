package com.obnonia.commonlibs.util;

import java.util.Queue;

/**
 * Queue type implemented by {@link CircularDeque}.
 */
public interface ExtendedQueue<E> extends Queue<E> {
}
