/*
 * Binds one carousel image card so that a click on its CardView root reports the current image to
 * an ImageCallback. setCallback and setImage store their values and schedule a rebind. The first
 * executeBindings() pass, marked by bit 0x4 from invalidateAll(), attaches one shared listener to
 * the root. That listener calls back into this binding, and the binding reads both fields at click
 * time, so later setter calls take effect without reattaching anything.
 */
package ir.velrelix.offer.databinding;

import android.view.View;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.models.response.ResponseImage;
import ir.velrelix.offer.newstyle.viewModel.callback.ImageCallback;

/**
 * Binding for one carousel image card. Clicks on the card root reach the ImageCallback, together
 * with the current image, through _internalCallbackOnClick(int, View).
 */
public class CarouselPagerImageBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;

    static
    {
        viewsWithIds = new android.util.SparseIntArray();
        // cardImage takes slot 1 and the root takes slot 0, which is why mapBindings is given two
        // slots.
        viewsWithIds.put(R.id.cardImage, 1);
    }
    // views
    public final android.widget.ImageView cardImage;
    public final android.support.v7.widget.CardView root;
    // variables
    private ImageCallback callback;
    private ResponseImage image;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    // status
    private long dirtyFlags = -1;

    public CarouselPagerImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.cardImage = (android.widget.ImageView) bindings[1];
        this.root = (android.support.v7.widget.CardView) bindings[0];
        this.root.setTag(null);

        setRootTag(root);
        // listeners
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The listener is created before invalidateAll() schedules the first pass, which is the
        // pass that attaches it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the only bit executeBindings() acts on, so the listener is set only on a
            // full invalidation.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 21 sets the callback and id 22 sets the image. Any other id returns false.
        if (21 == variableId) {
            setCallback((ImageCallback) variable);
        } else if (22 == variableId) {
            setImage((ResponseImage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
        synchronized(this) {
            // Raises bit 0x1, but executeBindings() tests only 0x4. The listener is not reattached; the click
            // handler reads the field when the click happens.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setImage(ResponseImage image) {
        this.image = image;
        synchronized(this) {
            // Bit 0x2 schedules a pass, but no view shows the image, so that pass writes nothing.
            // The new image is read only when a click arrives.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ImageCallback callback = this.callback;
        ResponseImage image = this.image;
        // Passes raised only by the setters carry bits 0x1 or 0x2. They fail this test and leave
        // the existing listener in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.root.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // Trigger Callback
        ImageCallback callback = this.callback;
        // Both fields are read when the click fires, not when bindings last ran, so the latest
        // setter values are used.
        ResponseImage image = this.image;
        // Callback Condition
        boolean callbackConditionMet = callback != null;
        // Callback Result
        if (callbackConditionMet) {
            // With a null callback the click does nothing. A null image is passed to onClick
            // unchanged.
            callback.onClick(image);
        }
    }
    public static CarouselPagerImageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup viewGroup, boolean attachToParent) {
        // Delegates with the default component from DataBindingUtil. A caller that needs another
        // component uses the four-argument overload.
        return inflate(inflater, viewGroup, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CarouselPagerImageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup viewGroup, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        // The cast to this class requires that DataBindingUtil builds CarouselPagerImageBinding
        // for carousel_pager_image.
        return (CarouselPagerImageBinding) android.databinding.DataBindingUtil.inflate(inflater, ir.velrelix.offer.R.layout.carousel_pager_image, viewGroup, attachToParent, bindingComponent);
    }
    public static CarouselPagerImageBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's marker. Any other tag, or no tag, throws a
        // RuntimeException.
        if ("layout/carousel_pager_image_0".equals(view.getTag()))
            return new CarouselPagerImageBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
