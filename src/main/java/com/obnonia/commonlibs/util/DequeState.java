package com.obnonia.commonlibs.util;

/**
 * States of the queue.
 * 
 */
enum DequeState {

/**
 * Full and Empty both have head == tail, and this state tells them apart.
 */
Empty, Normal, Full;
}
