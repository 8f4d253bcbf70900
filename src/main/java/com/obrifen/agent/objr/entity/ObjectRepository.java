/*
 * Describes one HTML element as a Jackson-bound JSON record: its tag, attributes, inner markup,
 * form settings, geometry, state flags, locators and place in a tree. The tree is recursive:
 * childObjectList holds further ObjectRepository records, and parentId holds a nullable number
 * that points upward. Each field, getter and setter share one @JsonProperty name, so Jackson maps
 * them as a single property for each key. Every method only stores or returns a value; nothing is
 * validated, copied or derived.
 */
package com.obrifen.agent.objr.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ObjectRepository {
    /**
     * id, objectFunctionalGroupId and projectId are primitive ints, so a JSON record that lacks
     * one of these keys leaves 0 rather than null, and a reader cannot tell an absent value from a
     * real zero.
     */
    @JsonProperty("id")
    private int id;
    /**
     * Holds a group number under its own key; nothing here checks it against any
     * ObjectFunctionalGroup id, so a record nested in a group's list may carry a different value.
     */
    @JsonProperty("objectFunctionalGroupId")
    private int objectFunctionalGroupId;
    @JsonProperty("projectId")
    private int projectId;
    /**
     * The String fields from tagName to formMethod are kept verbatim; a missing key leaves null,
     * so each reader must handle null for every one of them.
     */
    @JsonProperty("tagName")
    private String tagName;
    /**
     * Stored as plain text; nothing here joins it with clientSrc or clientHref, so relative values
     * in those fields stay relative.
     */
    @JsonProperty("baseUrl")
    private String baseUrl;
    @JsonProperty("clientId")
    private String clientId;
    @JsonProperty("clientName")
    private String clientName;
    /**
     * Markup is kept as an ordinary String; Jackson escapes quotes and control characters when
     * writing JSON, and no HTML parsing happens here.
     */
    @JsonProperty("innerHtml")
    private String innerHtml;
    /**
     * The whole class attribute is one String, so several space-separated class names stay
     * together in one value rather than being split into a list.
     */
    @JsonProperty("cssClass")
    private String cssClass;
    @JsonProperty("clientType")
    private String clientType;
    @JsonProperty("clientRole")
    private String clientRole;
    @JsonProperty("clientSrc")
    private String clientSrc;
    @JsonProperty("clientHref")
    private String clientHref;
    @JsonProperty("clientAlt")
    private String clientAlt;
    @JsonProperty("clientValue")
    private String clientValue;
    @JsonProperty("clientFor")
    private String clientFor;
    @JsonProperty("clientPlaceHolder")
    private String clientPlaceHolder;
    @JsonProperty("formAction")
    private String formAction;
    @JsonProperty("formMethod")
    private String formMethod;
    /**
     * Geometry uses Integer wrappers instead of int, so an absent key stays null and can be told
     * apart from a measured 0; unboxing a null into an int throws NullPointerException.
     */
    @JsonProperty("clientHeight")
    private Integer clientHeight;
    @JsonProperty("clientWidth")
    private Integer clientWidth;
    @JsonProperty("clientTop")
    private Integer clientTop;
    @JsonProperty("clientLeft")
    private Integer clientLeft;
    /**
     * These flags are Integers, not booleans: any integer or null is accepted, and nothing
     * restricts them to 0 and 1.
     */
    @JsonProperty("isVisible")
    private Integer isVisible;
    @JsonProperty("isSelected")
    private Integer isSelected;
    @JsonProperty("isEnabled")
    private Integer isEnabled;
    /**
     * identifier, xpath and displayName are free text; nothing here checks that xpath parses or
     * that identifier is unique.
     */
    @JsonProperty("identifier")
    private String identifier;
    @JsonProperty("xpath")
    private String xpath;
    @JsonProperty("displayName")
    private String displayName;
    /**
     * parentId links upward by number while childObjectList links downward by object reference,
     * and no code in this class keeps the two directions consistent.
     */
    @JsonProperty("parentId")
    private Integer parentId;
    @JsonProperty("missing")
    private Integer missing;



    /**
     * Primitive int under the key "actionFlag" with a capital F, unlike ObjectFunctionalGroup's
     * "actionflag"; when the key is absent it stays 0.
     */
    @JsonProperty("actionFlag")
    private int actionFlag;


    /**
     * Jackson builds nested ObjectRepository records from nested arrays to whatever depth the JSON
     * has; the list is null when the key is absent and empty when the array is empty.
     */
    @JsonProperty("childObjectList")
    private List<ObjectRepository> childObjectList;

    @JsonProperty("actionFlag")
    public int getActionFlag() {
        return actionFlag;
    }

    @JsonProperty("actionFlag")
    public void setActionFlag(int actionFlag) {
        this.actionFlag = actionFlag;
    }

    @JsonProperty("childObjectList")
    public List<ObjectRepository> getChildObjectList() {
        return childObjectList;
    }

    /**
     * Stores the list reference itself, so this record and the caller share one list and later
     * edits through either one show in both.
     */
    @JsonProperty("childObjectList")
    public void setChildObjectList(List<ObjectRepository> childObjectList) {
        this.childObjectList = childObjectList;
    }


    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("objectFunctionalGroupId")
    public int getObjectFunctionalGroupId() {
        return objectFunctionalGroupId;
    }

    @JsonProperty("objectFunctionalGroupId")
    public void setObjectFunctionalGroupId(int objectFunctionalGroupId) {
        this.objectFunctionalGroupId = objectFunctionalGroupId;
    }

    @JsonProperty("projectId")
    public int getProjectId() {
        return projectId;
    }

    @JsonProperty("projectId")
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    @JsonProperty("tagName")
    public String getTagName() {
        return tagName;
    }

    @JsonProperty("tagName")
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @JsonProperty("baseUrl")
    public String getBaseUrl() {
        return baseUrl;
    }

    @JsonProperty("baseUrl")
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @JsonProperty("clientId")
    public String getClientId() {
        return clientId;
    }

    @JsonProperty("clientId")
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @JsonProperty("clientName")
    public String getClientName() {
        return clientName;
    }

    @JsonProperty("clientName")
    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    @JsonProperty("innerHtml")
    public String getInnerHtml() {
        return innerHtml;
    }

    @JsonProperty("innerHtml")
    public void setInnerHtml(String innerHtml) {
        this.innerHtml = innerHtml;
    }

    @JsonProperty("cssClass")
    public String getCssClass() {
        return cssClass;
    }

    @JsonProperty("cssClass")
    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    @JsonProperty("clientType")
    public String getClientType() {
        return clientType;
    }

    @JsonProperty("clientType")
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    @JsonProperty("clientRole")
    public String getClientRole() {
        return clientRole;
    }

    @JsonProperty("clientRole")
    public void setClientRole(String clientRole) {
        this.clientRole = clientRole;
    }

    @JsonProperty("clientSrc")
    public String getClientSrc() {
        return clientSrc;
    }

    @JsonProperty("clientSrc")
    public void setClientSrc(String clientSrc) {
        this.clientSrc = clientSrc;
    }

    @JsonProperty("clientHref")
    public String getClientHref() {
        return clientHref;
    }

    @JsonProperty("clientHref")
    public void setClientHref(String clientHref) {
        this.clientHref = clientHref;
    }

    @JsonProperty("clientAlt")
    public String getClientAlt() {
        return clientAlt;
    }

    @JsonProperty("clientAlt")
    public void setClientAlt(String clientAlt) {
        this.clientAlt = clientAlt;
    }

    @JsonProperty("clientValue")
    public String getClientValue() {
        return clientValue;
    }

    @JsonProperty("clientValue")
    public void setClientValue(String clientValue) {
        this.clientValue = clientValue;
    }

    @JsonProperty("clientFor")
    public String getClientFor() {
        return clientFor;
    }

    @JsonProperty("clientFor")
    public void setClientFor(String clientFor) {
        this.clientFor = clientFor;
    }

    @JsonProperty("clientPlaceHolder")
    public String getClientPlaceHolder() {
        return clientPlaceHolder;
    }

    @JsonProperty("clientPlaceHolder")
    public void setClientPlaceHolder(String clientPlaceHolder) {
        this.clientPlaceHolder = clientPlaceHolder;
    }

    @JsonProperty("formAction")
    public String getFormAction() {
        return formAction;
    }

    @JsonProperty("formAction")
    public void setFormAction(String formAction) {
        this.formAction = formAction;
    }

    @JsonProperty("formMethod")
    public String getFormMethod() {
        return formMethod;
    }

    @JsonProperty("formMethod")
    public void setFormMethod(String formMethod) {
        this.formMethod = formMethod;
    }

    @JsonProperty("clientHeight")
    public Integer getClientHeight() {
        return clientHeight;
    }

    @JsonProperty("clientHeight")
    public void setClientHeight(Integer clientHeight) {
        this.clientHeight = clientHeight;
    }

    @JsonProperty("clientWidth")
    public Integer getClientWidth() {
        return clientWidth;
    }

    @JsonProperty("clientWidth")
    public void setClientWidth(Integer clientWidth) {
        this.clientWidth = clientWidth;
    }

    @JsonProperty("clientTop")
    public Integer getClientTop() {
        return clientTop;
    }

    @JsonProperty("clientTop")
    public void setClientTop(Integer clientTop) {
        this.clientTop = clientTop;
    }

    @JsonProperty("clientLeft")
    public Integer getClientLeft() {
        return clientLeft;
    }

    @JsonProperty("clientLeft")
    public void setClientLeft(Integer clientLeft) {
        this.clientLeft = clientLeft;
    }

    @JsonProperty("isVisible")
    public Integer getIsVisible() {
        return isVisible;
    }

    @JsonProperty("isVisible")
    public void setIsVisible(Integer isVisible) {
        this.isVisible = isVisible;
    }

    @JsonProperty("isSelected")
    public Integer getIsSelected() {
        return isSelected;
    }

    @JsonProperty("isSelected")
    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    @JsonProperty("isEnabled")
    public Integer getIsEnabled() {
        return isEnabled;
    }

    @JsonProperty("isEnabled")
    public void setIsEnabled(Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    @JsonProperty("identifier")
    public String getIdentifier() {
        return identifier;
    }

    @JsonProperty("identifier")
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @JsonProperty("xpath")
    public String getXpath() {
        return xpath;
    }

    @JsonProperty("xpath")
    public void setXpath(String xpath) {
        this.xpath = xpath;
    }



    @JsonProperty("displayName")
    public String getDisplayName() {
        return displayName;
    }

    @JsonProperty("displayName")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @JsonProperty("parentId")
    public Integer getParentId() {
        return parentId;
    }

    /**
     * Accepts null, which clears the parent number; setting it does not add this record to any
     * parent's childObjectList.
     */
    @JsonProperty("parentId")
    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    @JsonProperty("missing")
    public Integer getMissing() {
        return missing;
    }

    /**
     * Stores the value as given, including null; no range is enforced.
     */
    @JsonProperty("missing")
    public void setMissing(Integer missing) {
        this.missing = missing;
    }

}
