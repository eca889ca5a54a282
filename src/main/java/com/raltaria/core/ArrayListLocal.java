/*
 * ThreadLocal whose first value on each thread is a new, empty ArrayList.
 */
package com.raltaria.core;

import java.util.ArrayList;

final class ArrayListLocal extends ThreadLocal {

    @Override
    protected final Object initialValue() {
        return new ArrayList();
    }
}
