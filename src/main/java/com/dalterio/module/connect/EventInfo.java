/*
 * Plain holder for an event's title, content, image and url, plus an optional SpanInfo; unset
 * fields read null.
 */
package com.dalterio.module.connect;

public class EventInfo {

    private String title;
    private String content;
    private String image;
    private String url;
    /**
     * Null until setSpan is called, so readers of getSpan must handle a missing span.
     */
    private SpanInfo span;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public SpanInfo getSpan() {
        return span;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSpan(SpanInfo span) {
        this.span = span;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Three values for a span: two ints that read 0 until set, and a name that reads null.
     */
    public static class SpanInfo {

        private int limit;
        /**
         * Neither int setter checks the other value or any range, so a negative number is stored
         * as given.
         */
        private int daySpan;
        private String name;


        public int getDaySpan() {
            return  daySpan;
        }

        public int getLimit() {
            return limit;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDaySpan(int daySpan) {
            this.daySpan = daySpan;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }
    }
}
