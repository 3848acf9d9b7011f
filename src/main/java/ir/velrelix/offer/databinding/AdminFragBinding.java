/*
 * Binds the admin screen's views to three click callbacks. The constructor pulls each view out of
 * the root into a final field, then calls invalidateAll, so the first executeBindings pass
 * attaches one shared click listener to each of the three text views. Each callback setter stores
 * its value, raises a dirty bit and asks for a rebind. Each click goes to
 * _internalCallbackOnClick, which reads the matching callback field at click time. That is why a
 * callback set or replaced after the first pass takes effect without attaching listeners again.
 */
package ir.velrelix.offer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.viewModel.AdminViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;

public class AdminFragBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Gives the views that have an id but no binding tag their slots, 4 to 7, in the array that
     * mapBindings fills. Slots 0 to 3 are the tagged views: the root and the three texts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageLinear, 4);
        sViewsWithIds.put(R.id.editorLinear, 5);
        sViewsWithIds.put(R.id.carouselLinear, 6);
        sViewsWithIds.put(R.id.actionLinear, 7);
    }
    public final LinearLayout actionLinear;
    public final TextView editorText;
    public final TextView carouselText;
    public final TextView imageText;
    public final LinearLayout carouselLinear;
    public final LinearLayout editorLinear;
    public final LinearLayout imageLinear;
    public final SwipeRefreshLayout swipeRefresh;
    // callbacks
    private final View.OnClickListener mCallback0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    // values
    private SimpleCallback imageCallback;
    private SimpleCallback carouselCallback;
    private SimpleCallback editorCallback;
    private AdminViewModel viewModel;

    /**
     * Dirty bits are 0x1 for image, 0x2 for carousel, 0x4 for editor and 0x10 for a full refresh.
     * The starting value of -1 has every bit set, so hasPendingBindings is true even before the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public AdminFragBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 8 is the size of the bindings array. Each index cast below must match the slot that
        // the tag or sViewsWithIds gave that view.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actionLinear = (LinearLayout) bindings[7];
        this.editorText = (TextView) bindings[3];
        // Clears the tag that mapBindings used to find this view, so the view no longer carries
        // the layout marker.
        this.editorText.setTag(null);
        this.carouselText = (TextView) bindings[2];
        this.carouselText.setTag(null);
        this.imageText = (TextView) bindings[1];
        this.imageText.setTag(null);
        this.carouselLinear = (LinearLayout) bindings[6];
        this.editorLinear = (LinearLayout) bindings[5];
        this.imageLinear = (LinearLayout) bindings[4];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new OnClickListener(this, 1);
        mCallback1 = new OnClickListener(this, 2);
        mCallback2 = new OnClickListener(this, 3);
        // Leaves only the 0x10 bit set, so the first pass attaches the three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any per-variable bits already set are dropped.
            // executeBindings only tests 0x10, so nothing is lost.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids are 4 for image, 1 for carousel, 3 for editor and 5 for the view model. Any
        // other id returns false, which tells the caller this layout has no such variable. A value
        // of the wrong type throws ClassCastException at the cast.
        if (4 == variableId) {
            setImageCallback((SimpleCallback) variable);
        } else if (1 == variableId) {
            setCarouselCallback((SimpleCallback) variable);
        } else if (3 == variableId) {
            setEditorCallback((SimpleCallback) variable);
        } else if (5 == variableId) {
            setViewModel((AdminViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setImageCallback(SimpleCallback imageCallback) {
        this.imageCallback = imageCallback;
        synchronized (this) {
            // executeBindings never tests this bit. The new callback is picked up when the next
            // click reads the field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setCarouselCallback(SimpleCallback carouselCallback) {
        this.carouselCallback = carouselCallback;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setEditorCallback(SimpleCallback editorCallback) {
        this.editorCallback = editorCallback;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Stores the view model without a dirty bit or a rebind. Nothing in this class reads it.
     */
    public void setViewModel(AdminViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the same lock the setters use. A setter that runs
            // during this pass marks a fresh bit for the next pass instead of having it wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SimpleCallback imageCallback = this.imageCallback;
        SimpleCallback carouselCallback = this.carouselCallback;
        SimpleCallback editorCallback = this.editorCallback;

        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only when 0x10 is set, which happens after construction and
            // after invalidateAll. Setting a single callback does not attach them again.
            this.editorText.setOnClickListener(mCallback2);
            this.carouselText.setOnClickListener(mCallback1);
            this.imageText.setOnClickListener(mCallback0);
        }
    }


    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Tapping imageText fires mCallback0, which carries source id 1, so
        // imageCallback.onClick() runs. If the matching callback is null, the click does nothing.
        switch (sourceId) {
            case 1: {
                // imageCallback
                SimpleCallback imageCallback = this.imageCallback;
                // imageCallback != null
                boolean imageCallbackJavaLangObjectNull = false;


                imageCallbackJavaLangObjectNull = (imageCallback) != (null);
                if (imageCallbackJavaLangObjectNull) {


                    imageCallback.onClick();
                }
                break;
            }
            case 3: {
                // editorCallback != null
                boolean editorCallbackJavaLangObjectNull = false;
                // editorCallback
                SimpleCallback editorCallback = this.editorCallback;


                editorCallbackJavaLangObjectNull = (editorCallback) != (null);
                if (editorCallbackJavaLangObjectNull) {


                    editorCallback.onClick();
                }
                break;
            }
            case 2: {
                // carouselCallback != null
                boolean carouselCallbackJavaLangObjectNull = false;
                // carouselCallback
                SimpleCallback carouselCallback = this.carouselCallback;


                carouselCallbackJavaLangObjectNull = (carouselCallback) != (null);
                if (carouselCallbackJavaLangObjectNull) {


                    carouselCallback.onClick();
                }
                break;
            }
        }
    }

    public static AdminFragBinding bind(View view, DataBindingComponent component) {
        // bind accepts only a root tagged with this layout's marker. Any other tag, including
        // null, throws a RuntimeException that shows the actual tag.
        if (!"layout/admin_frag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdminFragBinding(component, view);
    }

}
