package com.dalterio.module.splash.data;

/**
 * Pairs the exit dialog settings (dialog.logout) with the start notice (dialog.init). Both start
 * null and are only replaced by their setters.
 */
public class ServiceHolder {

    private ExitSettings handler;

    private InitConfig service;

    public ExitSettings getHandler() {
        return handler;
    }

    public InitConfig getService() {
        return service;
    }

    public void setHandler(ExitSettings handler) {
        this.handler = handler;
    }

    public void setService(InitConfig service) {
        this.service = service;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.service = initConfig;
    }

    public void setLogoutConfig(LogoutDialogConfig logoutConfig) {
        this.handler = logoutConfig;
    }
}
