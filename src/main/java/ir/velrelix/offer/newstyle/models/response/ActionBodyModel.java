package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Used both ways. As a request body it names the dashboard section to load (refresh, action_id,
 * editor_id, carousel_id, type, section_type, geted_pos, name). As a response, and as the action
 * JSON of a carousel image or a push, it carries page, request, uri, id, name and sections. request
 * is the JSON object that page's own request body is parsed from.
 */
public class ActionBodyModel implements Serializable {

    @SerializedName("page")
    public String page;
    @SerializedName("request")
    public JsonElement request;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("uri")
    public String uri;
    @SerializedName("sections")
    public List<ResponseSection> sections;
    @SerializedName("refresh")
    public Boolean refresh;
    @SerializedName("geted_pos")
    public Integer geted_pos;
    @SerializedName("action_id")
    public Integer action_id;
    @SerializedName("editor_id")
    public Integer editor_id;
    @SerializedName("carousel_id")
    public Integer carousel_id;
    @SerializedName("type")
    public Integer type;
    @SerializedName("section_type")
    public String section_type;

    public String getPage() {
        return page;
    }

    public JsonElement getRequest() {
        return request;
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefresh(Boolean refresh) {
        this.refresh = refresh;
    }

    public void setGeted_pos(Integer geted_pos) {
        this.geted_pos = geted_pos;
    }

    public void setAction_id(Integer action_id) {
        this.action_id = action_id;
    }

    public void setEditor_id(Integer editor_id) {
        this.editor_id = editor_id;
    }

    public void setCarousel_id(Integer carousel_id) {
        this.carousel_id = carousel_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setSection_type(String section_type) {
        this.section_type = section_type;
    }

}
