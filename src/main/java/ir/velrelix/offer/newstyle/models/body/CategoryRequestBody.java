/*
 * Request body for a category call, serialized by Gson under the snake_case keys in its
 * annotations.
 */
package ir.velrelix.offer.newstyle.models.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryRequestBody implements Serializable {

    @SerializedName("cat_id")
    public String cat_id;
    @SerializedName("with_ob")
    public Boolean with_ob;
    @SerializedName("refresh")
    public Boolean refresh;
    @SerializedName("cat_admin_id")
    public String cat_admin_id;
    /**
     * colored_icon starts as true, but the only constructor resets it to false, so every body
     * built through that constructor sends false.
     */
    @SerializedName("colored_icon")
    public Boolean colored_icon = true;

    /**
     * with_ob arrives as a primitive, so it is never null right after construction. refresh and
     * cat_admin_id stay null until their setters run.
     */
    public CategoryRequestBody(String cat_id, boolean with_ob) {
        this.cat_id = cat_id;
        this.with_ob = with_ob;
        this.colored_icon = false;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public Boolean getWith_ob() {
        return with_ob;
    }

    public void setWith_ob(Boolean with_ob) {
        this.with_ob = with_ob;
    }

    public Boolean getRefresh() {
        return refresh;
    }

    public void setRefresh(Boolean refresh) {
        this.refresh = refresh;
    }

    public String getCat_admin_id() {
        return cat_admin_id;
    }

    public void setCat_admin_id(String cat_admin_id) {
        this.cat_admin_id = cat_admin_id;
    }
}
