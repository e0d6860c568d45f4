package app.tracking.api;

/**
 * Every tracking area queues its events and sends them on flush().
 */
public interface TrackingEvents {
    void flush();
}
