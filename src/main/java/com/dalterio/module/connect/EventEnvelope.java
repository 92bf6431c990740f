/*
 * Plain holder for an event: action, message id, timestamp and sign as strings, with the body in
 * the EventDetail held in info. Nothing here parses or checks these values; every field is set and
 * read through its accessors.
 */
package com.dalterio.module.connect;

public class EventEnvelope {

    private EventDetail info;
    private String msgId;
    /**
     * Kept as a string, not a number, so any conversion is up to the reader.
     */
    private String timestamp;
    /**
     * Stored as given; no method here computes or checks it.
     */
    private String sign;
    private String action;

    public EventDetail getInfo() {
        return info;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getAction() {
        return action;
    }

    public void setInfo(EventDetail info) {
        this.info = info;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Body of the event, with five string fields and an int level. Level reads 0 until it is set,
     * and unset strings read null.
     */
    public static class EventDetail {
        private String title;
        private String content;
        private String url;
        private String tag;
        private String label;
        private int level;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getLabel() {
            return label;
        }

        public int getLevel() {
            return level;
        }

        public String getTag() {
            return tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
