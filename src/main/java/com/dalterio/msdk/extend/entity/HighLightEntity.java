/*
 * Serializable holder for shared highlight content: a cover URL, picture and video URL arrays, a
 * HighlightShareTextInfo for title and topics, and a HighlightShareAnchor for the linked anchor.
 * Each setter returns this so calls can be chained.
 */
package com.dalterio.msdk.extend.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * @className: HighLightEntity
 * @packageName: com.dalterio.msdk.extend.entity
 */
public class HighLightEntity implements Serializable {

    /**
     * 封面url
     */
    private String cover;

    /**
     * 图片数据
     */
    private String[] pictures;

    /**
     * 相关视频url数组
     */
    private String[] videos;

    /**
     * 标题及话题内容
     */
    private HighlightShareTextInfo topicsInfo;

    /**
     * 关联锚点内容
     */
    private HighlightShareAnchor shareAnchor;

    public String getCover() {
        return cover;
    }

    public String[] getPictures() {
        return pictures;
    }

    public HighlightShareAnchor getShareAnchor() {
        return shareAnchor;
    }

    public HighlightShareTextInfo getTopicsInfo() {
        return topicsInfo;
    }

    public String[] getVideos() {
        return videos;
    }

    public HighLightEntity setCover(String cover) {
        this.cover = cover;
        return this;
    }

    /**
     * The array is stored as passed, not copied, so later changes the caller makes to it show
     * through getPictures and toString.
     */
    public HighLightEntity setPictures(String[] pictures) {
        this.pictures = pictures;
        return this;
    }

    public HighLightEntity setShareAnchor(HighlightShareAnchor shareAnchor) {
        this.shareAnchor = shareAnchor;
        return this;
    }

    public HighLightEntity setTopicsInfo(HighlightShareTextInfo topicsInfo) {
        this.topicsInfo = topicsInfo;
        return this;
    }

    /**
     * Like pictures, the videos array is kept by reference.
     */
    public HighLightEntity setVideos(String[] videos) {
        this.videos = videos;
        return this;
    }

    /**
     * Arrays.toString prints the array contents, or "null" for an unset array. The nested objects
     * print through their own toString.
     */
    @Override
    public String toString() {
        return "HighLightEntity{" +
                "cover='" + cover + '\'' +
                ", pictures=" + Arrays.toString(pictures) +
                ", videos=" + Arrays.toString(videos) +
                ", topicsInfo=" + topicsInfo +
                ", shareAnchor=" + shareAnchor +
                '}';
    }
}
