/*
 * Parses an issue report from JSON text into openid, role id, title, description and a list of
 * image URLs, each then readable or replaceable through its accessor. setContent returns the same
 * object for chaining and never throws: errors are printed, and fields filled before the failure
 * keep their values.
 */
package com.dalterio.msdk.model.bean;

import android.text.TextUtils;

import com.dalterio.framework.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueContent {

    private String openid;
    private String roleId;
    private String issueTitle;
    private String issueDesc;
    /**
     * Starts empty and is never cleared, so calling setContent twice appends the URLs from both
     * inputs to one list.
     */
    private List<String> imageUrls = new ArrayList<>();

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getIssueDesc() {
        return issueDesc;
    }

    public String getIssueTitle() {
        return issueTitle;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRoleId() {
        return roleId;
    }

    public IssueContent setContent(String content) {
        try {
            JSONObject issueJson = new JSONObject(content);
            openid = JsonUtils.getString(issueJson, "openid");
            roleId = JsonUtils.getString(issueJson, "role_id");
            issueTitle = JsonUtils.getString(issueJson, "question_title");
            issueDesc = JsonUtils.getString(issueJson, "question_desc");

            // image_url is read as text and parsed again as a JSON array; null or empty text stops
            // early, while the text ["a.png","b.png"] appends a.png then b.png.
            String imageUrlJsonArray = JsonUtils.getString(issueJson, "image_url");
            if (TextUtils.isEmpty(imageUrlJsonArray)) {
                return this;
            }

            JSONArray array = new JSONArray(imageUrlJsonArray);
            for (int i = 0; i < array.length(); i++) {
                imageUrls.add(array.getString(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // Catching Throwable also covers runtime errors, for example a null list left by
            // setImageUrls(null).
            e.printStackTrace();
        }
        return this;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setIssueDesc(String issueDesc) {
        this.issueDesc = issueDesc;
    }

    public void setIssueTitle(String issueTitle) {
        this.issueTitle = issueTitle;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

}
