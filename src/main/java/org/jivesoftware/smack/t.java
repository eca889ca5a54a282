package org.jivesoftware.smack;

import java.util.concurrent.ArrayBlockingQueue;

import org.jivesoftware.smack.e.i;

/**
 * Holds a packet filter together with a queue of packets.
 */
public final class t {
    /**
     * Neither field is initialized here; both stay null until assigned.
     */
    ArrayBlockingQueue<i> b;
    org.jivesoftware.smack.d.a_2 a;}
