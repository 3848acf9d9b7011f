/*
 * Binds the profile_frag layout to a ProfileViewModel and a SimpleCallback. Setting either
 * variable sets its own dirty bit and schedules a rebind. executeBindings then reads the view
 * model's login flag, button text and title, and pushes them into the button, title, recycler and
 * image. The login button gets its click listener only on a full refresh, and that listener
 * forwards each click to whichever callback is stored at click time. Bit 1 tracks the callback,
 * bit 2 the view model, and bit 4 a full invalidation.
 */
package ir.velrelix.offer.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.widget.Button;

import ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter;
import ir.velrelix.offer.newstyle.viewModel.ProfileViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;

public class ProfileFragBinding extends android.databinding.ViewDataBinding
        implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * With no ids mapped, all five views are located by their binding tags, which the constructor
     * then clears.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    public final FrameLayout frameLayout;

    public final Button loginButton;

    public final TextView profileTitle;

    public final RecyclerView profileRecycler;

    public final ImageView profileImage;

    /**
     * A single listener object used for the login button; its source id 1 is passed back to
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback;

    private SimpleCallback callback;

    private ProfileViewModel viewModel;

    private long mDirtyFlags = -1L;

    public ProfileFragBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES,
                VIEWS_WITH_IDS);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.loginButton = (Button) bindings[3];
        this.loginButton.setTag(null);
        this.profileTitle = (TextView) bindings[1];
        this.profileTitle.setTag(null);
        this.profileRecycler = (RecyclerView) bindings[4];
        this.profileRecycler.setTag(null);
        this.profileImage = (ImageView) bindings[2];
        this.profileImage.setTag(null);
        setRootTag(root);
        // Created after the view lookup and before invalidateAll, so the first executeBindings
        // already has a listener to attach.
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-refresh flag; it satisfies both masks in executeBindings, so every
            // view is set.
            mDirtyFlags = 4L;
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
        // Id 27 sets the callback and id 32 sets the view model; any other id returns false.
        if (27 == variableId) {
            setCallback((SimpleCallback) variable);
        } else if (32 == variableId) {
            setViewModel((ProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallback(SimpleCallback callback) {
        this.callback = callback;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public void setViewModel(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelProfileButtonText = null;
        boolean viewModelIs_login = false;
        java.lang.String viewModelProfileTitle = null;
        java.lang.Boolean viewModelIs_login1 = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SimpleCallback callback = this.callback;
        ProfileViewModel viewModel = this.viewModel;
        // Mask 6 means bit 2 or bit 4: either the view model changed or everything was
        // invalidated. A callback-only change (flags 1) skips this block, because clicks read the
        // callback at the moment they happen.
        if ((dirtyFlags & 6) != 0) {


            // A null view model leaves both strings null and the login flag false, so both texts
            // are cleared and the image receives false.
            if (viewModel != null) {
                // read viewModel.is_login
                viewModelIs_login1 = viewModel.is_login;
                // read viewModel.profileButtonText
                viewModelProfileButtonText = viewModel.profileButtonText;
                // read viewModel.profileTitle
                viewModelProfileTitle = viewModel.profileTitle;
            }


            // unbox viewModel.is_login, a null value counts as false
            viewModelIs_login = android.databinding.DynamicUtil.safeUnbox(viewModelIs_login1);
        }
        // Only a full refresh attaches the listener. For example, flags 2 from setViewModel give 2
        // & 4 = 0, which leaves the existing listener in place.
        if ((4 & dirtyFlags) != 0) {

            this.loginButton.setOnClickListener(mCallback);
        }
        if ((6 & dirtyFlags) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.loginButton,
                    viewModelProfileButtonText);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.profileTitle,
                    viewModelProfileTitle);


            CustomBindingAdapter.addProfileAdapter(this.profileRecycler, viewModelProfileButtonText);
            // false here also covers a missing view model or a null is_login, because safeUnbox
            // turned null into false.
            CustomBindingAdapter.showHide(this.profileImage, viewModelIs_login ? true : false);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {

        // localize variables for thread safety
        boolean callbackJavaLangObjectNull = false;
        // The callback is read at click time, so a later setCallback takes effect without a
        // rebind; if no callback is set, the click is ignored.
        SimpleCallback callback = this.callback;


        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onClick();
        }
    }

    public static ProfileFragBinding bind(View view,
                                          android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the root view's tag is not this layout's tag.
        if (!"layout/profile_frag_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileFragBinding(bindingComponent, view);
    }
}
