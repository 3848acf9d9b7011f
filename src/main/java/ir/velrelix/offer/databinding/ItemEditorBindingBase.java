/*
 * Holds the views of the editor card and the two bound variables for a concrete binding to fill
 * and read. The subclass maps the layout, passes each view through this constructor, and reads
 * item and viewModel in its own executeBindings().
 */
package ir.velrelix.offer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.viewModel.EditorItemFragViewModel;

public abstract class ItemEditorBindingBase extends android.databinding.ViewDataBinding {
    public final ImageView alarmIv;
    public final TextView buyFromText;
    public final TextView currentPriceText;
    public final View container;
    public final ImageView favIv;
    public final RelativeLayout discountLayout;
    public final ImageView linkIv;
    public final TextView discountText;
    public final TextView lastPriceText;
    public final ImageView providerIcon;
    public final LinearLayout providerLayout;
    public final ImageView shareIv;
    public final ImageView thumbnail;
    public final TextView titleText;
    /**
     * Protected so the subclass's setters and executeBindings() use them directly; both stay null
     * until set.
     */
    protected ResponseItemsModel item;
    protected EditorItemFragViewModel viewModel;

    /**
     * Arguments arrive in a different order from the field declarations, so a caller must follow
     * this parameter list, as ItemEditorBinding's constructor does.
     */
    protected ItemEditorBindingBase(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView alarmIv
            , RelativeLayout discountLayout
            , View container
            , ImageView favIv
            , TextView titleText, ImageView linkIv
            , TextView discountText
            , TextView currentPriceText
            , TextView lastPriceText
            , ImageView providerIcon
            , LinearLayout providerLayout
            , TextView buyFromText
            , ImageView shareIv
            , ImageView thumbnail) {
        // _localFieldCount tells the base how many observable fields to track; the subclass passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);

        this.alarmIv = alarmIv;
        this.discountLayout = discountLayout;
        this.container = container;
        this.favIv = favIv;
        this.titleText = titleText;
        this.linkIv = linkIv;
        this.discountText = discountText;
        this.currentPriceText = currentPriceText;
        this.lastPriceText = lastPriceText;
        this.providerIcon = providerIcon;
        this.providerLayout = providerLayout;
        this.buyFromText = buyFromText;
        this.shareIv = shareIv;
        this.thumbnail = thumbnail;
    }

    public abstract void setItem(ResponseItemsModel item);

    /**
     * Public here, so code holding the base type can apply pending values at once.
     */
    @Override
    public abstract void executeBindings();

    /**
     * No observable fields are tracked, so no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


}
