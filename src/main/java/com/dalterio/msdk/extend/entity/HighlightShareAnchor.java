/*
 * Plain holder for the anchor attached to a shared highlight: title, id, tag, type, icon URL,
 * content and source. Each setter returns this so an anchor can be built in one chained expression
 * and passed to HighLightEntity.setShareAnchor.
 */
package com.dalterio.msdk.extend.entity;

public class HighlightShareAnchor {
    /*** 锚点标题 */
    private String anchorTitle;
    /*** 锚点ID */
    private String anchorId;
    /*** anchorTag*/
    private String anchorTag;
    /*** anchorType*/
    private int anchorType;
    /*** 锚点图标url*/
    private String anchorIconUrl;
    /*** anchorContent*/
    private String anchorContent;
    /*** 锚点来源*/
    private int anchorSource;

    public String getAnchorContent() {
        return anchorContent;
    }

    public String getAnchorIconUrl() {
        return anchorIconUrl;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public int getAnchorSource() {
        return anchorSource;
    }

    public String getAnchorTag() {
        return anchorTag;
    }

    public String getAnchorTitle() {
        return anchorTitle;
    }

    public int getAnchorType() {
        return anchorType;
    }

    public HighlightShareAnchor setAnchorContent(String anchorContent) {
        this.anchorContent = anchorContent;
        return this;
    }

    public HighlightShareAnchor setAnchorIconUrl(String anchorIconUrl) {
        this.anchorIconUrl = anchorIconUrl;
        return this;
    }

    public HighlightShareAnchor setAnchorId(String anchorId) {
        this.anchorId = anchorId;
        return this;
    }

    /**
     * anchorSource is an int that starts at 0, so an anchor whose source was never set cannot be
     * told apart from one set to 0.
     */
    public HighlightShareAnchor setAnchorSource(int anchorSource) {
        this.anchorSource = anchorSource;
        return this;
    }

    public HighlightShareAnchor setAnchorTag(String anchorTag) {
        this.anchorTag = anchorTag;
        return this;
    }

    public HighlightShareAnchor setAnchorTitle(String anchorTitle) {
        this.anchorTitle = anchorTitle;
        return this;
    }

    /**
     * anchorType defaults to 0 in the same way as anchorSource. Any int is accepted without a
     * range check.
     */
    public HighlightShareAnchor setAnchorType(int anchorType) {
        this.anchorType = anchorType;
        return this;
    }

    /**
     * String fields are wrapped in single quotes and ints are printed bare. An unset string prints
     * as 'null', for example anchorId='null'.
     */
    @Override
    public String toString() {
        return "HighlightShareAnchor{" +
                "anchorTitle='" + anchorTitle + '\'' +
                ", anchorId='" + anchorId + '\'' +
                ", anchorTag='" + anchorTag + '\'' +
                ", anchorType=" + anchorType +
                ", anchorIconUrl='" + anchorIconUrl + '\'' +
                ", anchorContent='" + anchorContent + '\'' +
                ", anchorSource=" + anchorSource +
                '}';
    }
}
