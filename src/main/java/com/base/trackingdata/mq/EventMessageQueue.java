package com.base.trackingdata.mq;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class EventMessageQueue {
    private static final EventMessageQueue INSTANCE = new EventMessageQueue();
    private final LinkedBlockingQueue<EventMessage> queue = new LinkedBlockingQueue<>();

    public static EventMessageQueue getInstance() {
        return INSTANCE;
    }

    public void put(EventMessage message) {
        queue.offer(message);
    }

    public EventMessage poll(long timeoutMs) throws InterruptedException {
        return queue.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }
}
