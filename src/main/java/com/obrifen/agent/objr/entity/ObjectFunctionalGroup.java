/*
 * Holds one functional group for binding to and from JSON with Jackson: scalar group attributes
 * plus a list of ObjectRepository entries under the key "ObjectRepository". Each field, its getter
 * and its setter carry the same @JsonProperty name, so Jackson treats the three as one property
 * and the JSON keys stay fixed even if a Java name changes. The class only stores what it is given
 * and has no other logic.
 */
package com.obrifen.agent.objr.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ObjectFunctionalGroup {



    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("activityUrl")
    private String activityUrl;
    @JsonProperty("activityName")
    private String activityName;
    @JsonProperty("screenShot")
    private String screenShot;
    @JsonProperty("projectId")
    private int projectId;
    @JsonProperty("actionflag")
    private int actionflag;
    /**
     * Package-private, unlike the other fields; the JSON key starts with a capital letter and
     * differs from the Java name, so renaming the field alone leaves the JSON format unchanged.
     * The list stays null unless JSON or the setter supplies one.
     */
    @JsonProperty("ObjectRepository")
    List<ObjectRepository> objectRepositoryList;

    @JsonProperty("ObjectRepository")
    public List<ObjectRepository> getObjectRepositoryList() {
        return objectRepositoryList;
    }

    @JsonProperty("ObjectRepository")
    public void setObjectRepositoryList(List<ObjectRepository> objectRepositoryList) {
        this.objectRepositoryList = objectRepositoryList;
    }


    @JsonProperty("actionflag")
    public int getActionflag() {
        return actionflag;
    }

    /**
     * The key is spelled "actionflag" in lower case, while ObjectRepository uses "actionFlag", so
     * a record keyed for one class is not read by the other; when the key is absent the primitive
     * stays 0.
     */
    @JsonProperty("actionflag")
    public void setActionflag(int actionflag) {
        this.actionflag = actionflag;
    }


    @JsonProperty("projectId")
    public int getProjectId() {
        return projectId;
    }

    @JsonProperty("projectId")
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("activityUrl")
    public String getActivityUrl() {
        return activityUrl;
    }

    @JsonProperty("activityUrl")
    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    @JsonProperty("activityName")
    public String getActivityName() {
        return activityName;
    }

    @JsonProperty("activityName")
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
    @JsonProperty("screenShot")

    public String getScreenShot() {
        return screenShot;
    }

    @JsonProperty("screenShot")
    public void setScreenShot(String screenShot) {
        this.screenShot = screenShot;
    }

}
