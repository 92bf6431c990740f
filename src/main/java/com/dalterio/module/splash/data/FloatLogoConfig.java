/*
 * Wraps the single FloatLogoInfo of the skin object; getFloatLogo returns null until setFloatLogo
 * runs.
 */
package com.dalterio.module.splash.data;

/**
 * The init response's skin object.
 */
public class FloatLogoConfig {

    private FloatLogoInfo floatLogo;

    public FloatLogoInfo getFloatLogo() { return floatLogo; }
    public void setFloatLogo(FloatLogoInfo floatLogo) { this.floatLogo = floatLogo; }
}
