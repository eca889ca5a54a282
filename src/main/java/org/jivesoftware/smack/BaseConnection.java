/*
 * Abstract base for a connection that holds a configuration object, listener collections and
 * lazily created chat managers, leaving writePacket, writePresence, getHost, getUser, isConnected
 * and connectInternal to subclasses. sendPacket only places packets in the bounded packetQueue.
 * Listeners registered through addConnectionListener are stored in packetCollectors, and
 * notifyFailure reaches them there. A static block reads the smack.debugEnabled system property,
 * but each constructor then overwrites the shared debugEnabled flag from its own config, so the
 * most recently built connection decides it.
 */
package org.jivesoftware.smack;

import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import org.jivesoftware.smack.a.d;
import org.jivesoftware.smack.a.e;
import org.jivesoftware.smack.e.i;

public abstract class BaseConnection {
	/**
	 * Shared by all instances: each new connection takes the next value as its connectionId, so
	 * the first gets 0 and the next gets 1.
	 */
	private static final AtomicInteger idCounter = new AtomicInteger(0);
	private String serviceName;
	/**
	 * Static and copy-on-write, so iterating during notification sees a snapshot while listeners
	 * are added or removed.
	 */
	static final Set<ConnectionCreationListener> connectionListeners = new CopyOnWriteArraySet<ConnectionCreationListener>();
	protected m_2 config;
	protected String tag = getClass().getSimpleName();
	/**
	 * Static list shared by every connection; the static initializer adds its two entries once,
	 * when the class loads.
	 */
	protected static final List<e> readerSupports = new ArrayList<e>(2);
	/**
	 * Static, so a value set by one connection's constructor applies to every connection.
	 */
	public static boolean debugEnabled = false;
	protected Reader reader;
	protected Writer writer;
	/**
	 * Capacity 100: once 100 packets are waiting, put in sendPacket blocks the caller.
	 */
	protected BlockingQueue<i> packetQueue =
			new ArrayBlockingQueue<i>(100);
	/**
	 * Despite the name, this holds the connection listeners added by addConnectionListener and
	 * returned by getConnectionListeners; copy-on-write lets notifyFailure iterate while listeners
	 * are added.
	 */
	protected final Collection<o> packetCollectors =
			new CopyOnWriteArrayList<o>();
	protected final Collection<t> packetListeners =
			new ConcurrentLinkedQueue<t>();
	/**
	 * Keyed by the listener object, so adding the same listener again replaces its wrapper and
	 * filter.
	 */
	protected final Map<v, l> packetListenerMap =
			new ConcurrentHashMap<v, l>();
	protected final Map<v, l> packetFilterMap =
			new ConcurrentHashMap<v, l>();
	protected final Map<u_2, k> listenerMap =
			new ConcurrentHashMap<u_2, k>();
	private a_2 chatManagerRef = null;
    protected ChatManager chatManagerField = null;
    protected org.jivesoftware.smack.c.a_2 rosterRef = null;
    protected e sessionSupport;
    protected af sequence = new af(this);
    /**
     * Assigned once per instance during field initialization, before the constructor body runs.
     */
    protected final int connectionId = idCounter.getAndIncrement();

	static {
		try {
			// Boolean.getBoolean gives false when the property is absent or not "true"; any
			// exception while reading it is swallowed and leaves false.
			debugEnabled = Boolean.getBoolean("smack.debugEnabled");
		} catch (Exception e) {
		}
		al.a();
		readerSupports.add(new org.jivesoftware.smack.a.a_2());
		readerSupports.add(new d());
	}
	
	protected BaseConnection(m_2 config) {
		super();
		this.config = config;
		// Overwrites the static flag read from the system property, for all connections.
		BaseConnection.debugEnabled = config.u();
	}
	
	protected final m_2 getConfig() {
        return this.config;
    }
	
	/**
	 * Notifies every connection listener of the given exception.
	 */
	synchronized void notifyFailure(Exception e) {
		// Each listener's exception is caught and printed on its own, so one failing listener does
		// not stop the others from being notified.
		Iterator i$ = this.packetCollectors.iterator();
		while(i$.hasNext()) {
			o listener = (o)i$.next();
			try {
				listener.a(e);
			}
			catch(Exception exc) {
				exc.printStackTrace();
			}
		}
	}
	
	protected final void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
	
	public abstract void writePacket(i packet);
	
	public abstract void writePresence(org.jivesoftware.smack.e.k presence);
	
	public final void addConnectionListener(o listener) {
		// The contains check keeps each listener at most once; null is ignored without error.
		if (listener != null && !packetCollectors.contains(listener)) {
			this.packetCollectors.add(listener);
		}
	}
	
	public final void addPacketListener(
			v packetListener, org.jivesoftware.smack.d.a_2 packetFilter) {
		// A null listener fails fast, but a null filter is accepted and passed to the wrapper as
		// is.
		if (packetListener == null) {
			throw new NullPointerException("Packet listener is null.");
		}
		l wrapper = new l(packetListener, packetFilter);
		this.packetListenerMap.put(packetListener, wrapper);
	}
	
	public final String getServiceName() {
		// Reads the name from the configuration; the serviceName field set by setServiceName is
		// not consulted here.
		return this.config.a();
	}
	
	protected final void notifyListeners(i packet) {
        for (l listener : packetFilterMap.values()) {
            listener.a(packet);
        }
	}
	
	public abstract String getHost();
	
	protected final void notifyCollectors(i packet) {
		if (packet != null) {
			Iterator<k> i = listenerMap.values().iterator();
			while (i.hasNext()) {
				k wrapper = (k) i.next();
				// A wrapper whose filter is null matches every packet.
				if (wrapper.b == null || wrapper.b.a(packet)) {
					u_2 listener = wrapper.a;
				}
			}
			return;
		}
	}
	
	public abstract String getUser();
	
	public final void sendPacket(i packet)
			throws InterruptedException {
		// put waits while the queue holds 100 packets and throws InterruptedException if the
		// thread is interrupted while waiting.
		this.packetQueue.put(packet);
	}
	
	public abstract boolean isConnected();
	
	protected boolean shouldReconnect() {
		return this.config.w();
	}
	
	protected abstract void connectInternal() throws ap;
	
	public final a_2 getChatManagerInstance() {
		// Created on first call and reused afterwards.
		if (this.chatManagerRef == null) {
			this.chatManagerRef = new a_2(this);
		}
		return this.chatManagerRef;
	}

	/**
	 * Synchronized so concurrent first calls share one ChatManager, whose constructor registers a
	 * packet listener on this connection.
	 */
	public final synchronized ChatManager getChatManager() {
		if (this.chatManagerField == null) {
			this.chatManagerField = new ChatManager(this);
		}
		return this.chatManagerField;
	}
	
	public final af getSessionManager() {
        return this.sequence;
    }
	
	public final void disconnectPresence() {
		// Sends a presence of the unavailable type through the subclass's writePresence.
		this.writePresence(
				new org.jivesoftware.smack.e.k(
						org.jivesoftware.smack.e.m_2.unavailable));
	}
	
	public final Collection<o> getConnectionListeners() {
        return this.packetCollectors;
    }
	
	protected final Collection<t> getPacketListeners() {
        return this.packetListeners;
    }
	
	public final boolean isSecure() {
		return this.config.F();
	}
	
	public final void shutdown() {
		this.config.E();
	}
	
}
