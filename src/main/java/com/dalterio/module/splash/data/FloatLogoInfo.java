/*
 * Plain holder for the float ball's left, right and full icon URLs and its display flag, each
 * stored and returned unchanged.
 */
package com.dalterio.module.splash.data;

/**
 * The init response's skin.float_logo object: the float ball's icon URLs and display flag.
 */
public class FloatLogoInfo {

    private String rightIcon;
    private String leftIcon;
    private String fullIcon;
    /**
     * An int, so it reads 0 rather than null when never set.
     */
    private int display;

    public String getRightIcon() { return rightIcon; }
    public void setRightIcon(String rightIcon) { this.rightIcon = rightIcon; }
    public String getLeftIcon() { return leftIcon; }
    public void setLeftIcon(String leftIcon) { this.leftIcon = leftIcon; }
    public String getFullIcon() { return fullIcon; }
    public void setFullIcon(String fullIcon) { this.fullIcon = fullIcon; }
    public int getDisplay() { return display; }
    public void setDisplay(int display) { this.display = display; }
}
