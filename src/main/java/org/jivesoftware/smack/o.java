package org.jivesoftware.smack;

/**
 * Receives notifications about reconnection attempts.
 */
public interface o {

    /**
     * @param e the exception that caused the failure.
     */
    void a(Exception e);

    /**
     * In p this resets the attempt count and cancels queued retries.
     */
    void a();

    void b(Exception exception);

}
