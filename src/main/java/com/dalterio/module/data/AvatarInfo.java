package com.dalterio.module.data;

/**
 * One entry of the avatar list: its type and image URL.
 */
public class AvatarInfo {

    /**
     * Plain public fields, null until the list entry fills them.
     */
    public String type;
    public String url;
}
