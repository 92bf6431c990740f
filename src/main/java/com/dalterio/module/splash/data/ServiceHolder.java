package com.dalterio.module.splash.data;

/**
 * Pairs a MessageHandler with a ServiceApi. Both start null and are only replaced by their
 * setters.
 */
public class ServiceHolder {

    private MessageHandler handler;

    private ServiceApi service;

    public MessageHandler getHandler() {
        return handler;
    }

    public ServiceApi getService() {
        return service;
    }

    public void setHandler(MessageHandler handler) {
        this.handler = handler;
    }

    public void setService(ServiceApi service) {
        this.service = service;
    }
}
