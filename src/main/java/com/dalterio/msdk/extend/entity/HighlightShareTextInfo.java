/*
 * Holds the title, body and topic strings for a shared highlight. Each setter returns this for
 * chaining.
 */
package com.dalterio.msdk.extend.entity;

import java.util.Arrays;

public class HighlightShareTextInfo {
    /**
     * 标题及话题
     */
    private String[] topics;
    /**
     * 标题title
     */
    private String title;
    /**
     * 正文
     */
    private String body;

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public String[] getTopics() {
        return topics;
    }

    public HighlightShareTextInfo setBody(String body) {
        this.body = body;
        return this;
    }

    public HighlightShareTextInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The topics array is kept by reference, not copied.
     */
    public HighlightShareTextInfo setTopics(String[] topics) {
        this.topics = topics;
        return this;
    }

    /**
     * Arrays.toString prints the topic contents, so a list of two topics prints as [a, b].
     */
    @Override
    public String toString() {
        return "HighlightShareTextInfo{" +
                "topics=" + Arrays.toString(topics) +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
}
