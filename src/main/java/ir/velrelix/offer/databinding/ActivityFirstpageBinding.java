/*
 * Data binding class for the main list screen's layout: the constructor maps the inflated view
 * tree into typed fields, and executeBindings pushes the MainViewModel's toolbar title into the
 * title view. Only toolbarTitle is bound; the other fields are plain view references found by id
 * for the activity's own code. A message_layout include sits inside contentFrame, and its binding
 * is invalidated, checked for pending work and executed together with this one. Setters mark bits
 * in mDirtyFlags under the object lock and request a rebind, and executeBindings consumes those
 * bits on a later pass.
 */
package ir.velrelix.offer.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mauker.materialsearchview.MaterialSearchView;

import com.rey.material.widget.Button;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.utils.ExtendedBottomNavigationView;
import ir.velrelix.offer.newstyle.viewModel.MainViewModel;

public class ActivityFirstpageBinding extends android.databinding.ViewDataBinding {

    /**
     * Declares that slot 2 (contentFrame) contains the included message_layout, whose binding
     * lands in slot 3 of the 32-slot array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots 4 to 31 for views found by id only; slots 0 to 3 are the tagged root,
     * toolbar title, content frame and include.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBar;
    public final FrameLayout rootFrame;
    public final ImageView bookmarkBtn;
    public final ExtendedBottomNavigationView bottomNavigation;
    public final RecyclerView chipsRecycler;
    public final Button clearAllBtn;
    public final Button closeFilterBtn;
    public final DrawerLayout drawerLayout;
    public final LinearLayout filterBarFrame;
    public final TextView filterBtn;
    public final View filterBullet;
    public final ImageView filterIcon;
    public final FrameLayout fragContainer;
    public final FrameLayout itemDetailFrame;
    public final RecyclerView itemRecycler;
    public final LinearLayout linearFlag;
    public final ImageView loaderIcon;
    public final MaterialSearchView materialSearchView;
    public final MessageLayoutBinding messageLayout;
    public final FrameLayout navigationView;
    public final SwitchCompat offSwitch;
    public final ImageView searchBtn;
    public final TextView searchFrame;
    public final ImageView showRecyclerType;
    public final LinearLayout sideFilterLinear;
    public final RecyclerView sideFilterRecycler;
    public final TextView sortText;
    public final View sorterBullet;
    public final ImageView sorterIcon;
    public final FrameLayout toolbarCard;
    public final TextView toolbarTitle;
    private final FrameLayout contentFrame;
    private MainViewModel viewModel;
    /**
     * Bit 2 = view model set, bit 4 = full invalidation; it starts at -1, but the constructor's
     * invalidateAll sets it to 4 right away.
     */
    private long mDirtyFlags = -1;

    static {
        includedLayouts = new android.databinding.ViewDataBinding.IncludedLayouts(32);
        includedLayouts.setIncludes(2, new String[]{"message_layout"}, new int[]{3}, new int[]{R.layout.message_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarCard, 4);
        sViewsWithIds.put(R.id.searchFrame, 5);
        sViewsWithIds.put(R.id.bookmarkBtn, 6);
        sViewsWithIds.put(R.id.searchBtn, 7);
        sViewsWithIds.put(R.id.itemDetailFrame, 8);
        sViewsWithIds.put(R.id.appbar, 9);
        sViewsWithIds.put(R.id.linearFlag, 10);
        sViewsWithIds.put(R.id.filterBarFrame, 11);
        sViewsWithIds.put(R.id.offSwitch, 12);
        sViewsWithIds.put(R.id.sorterIcon, 13);
        sViewsWithIds.put(R.id.sorterBullet, 14);
        sViewsWithIds.put(R.id.sortText, 15);
        sViewsWithIds.put(R.id.filterBtn, 16);
        sViewsWithIds.put(R.id.filterIcon, 17);
        sViewsWithIds.put(R.id.filterBullet, 18);
        sViewsWithIds.put(R.id.showRecyclerType, 19);
        sViewsWithIds.put(R.id.chipsRecycler, 20);
        sViewsWithIds.put(R.id.drawerLayout, 21);
        sViewsWithIds.put(R.id.itemRecycler, 22);
        sViewsWithIds.put(R.id.loaderIcon, 23);
        sViewsWithIds.put(R.id.navigation_view, 24);
        sViewsWithIds.put(R.id.sideFilterRecycler, 25);
        sViewsWithIds.put(R.id.closeFilterBtn, 26);
        sViewsWithIds.put(R.id.clearAllBtn, 27);
        sViewsWithIds.put(R.id.sideFilterLinear, 28);
        sViewsWithIds.put(R.id.fragContainer, 29);
        sViewsWithIds.put(R.id.bottomNavigation, 30);
        sViewsWithIds.put(R.id.materialSearchView, 31);
    }

    public ActivityFirstpageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings walks the tree once and fills the 32 slots from layout tags and
        // sViewsWithIds; the casts below must match the view types in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 32, includedLayouts, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[9];
        this.rootFrame = (FrameLayout) bindings[0];
        // Tags that data binding put on the bound views are cleared once those views are mapped.
        this.rootFrame.setTag(null);
        this.bookmarkBtn = (ImageView) bindings[6];
        this.bottomNavigation = (ExtendedBottomNavigationView) bindings[30];
        this.chipsRecycler = (RecyclerView) bindings[20];
        this.clearAllBtn = (Button) bindings[27];
        this.closeFilterBtn = (Button) bindings[26];
        this.drawerLayout = (DrawerLayout) bindings[21];
        this.filterBarFrame = (LinearLayout) bindings[11];
        this.filterBtn = (TextView) bindings[16];
        this.filterBullet = (View) bindings[18];
        this.filterIcon = (ImageView) bindings[17];
        this.fragContainer = (FrameLayout) bindings[29];
        this.itemDetailFrame = (FrameLayout) bindings[8];
        this.itemRecycler = (RecyclerView) bindings[22];
        this.linearFlag = (LinearLayout) bindings[10];
        this.loaderIcon = (ImageView) bindings[23];
        this.materialSearchView = (MaterialSearchView) bindings[31];
        this.contentFrame = (FrameLayout) bindings[2];
        this.contentFrame.setTag(null);
        this.messageLayout = (MessageLayoutBinding) bindings[3];
        // Makes this binding the container of the include, so the include's rebind requests go
        // through this binding.
        setContainedBinding(this.messageLayout);
        this.navigationView = (FrameLayout) bindings[24];
        this.offSwitch = (SwitchCompat) bindings[12];
        this.searchBtn = (ImageView) bindings[7];
        this.searchFrame = (TextView) bindings[5];
        this.showRecyclerType = (ImageView) bindings[19];
        this.sideFilterLinear = (LinearLayout) bindings[28];
        this.sideFilterRecycler = (RecyclerView) bindings[25];
        this.sortText = (TextView) bindings[15];
        this.sorterBullet = (View) bindings[14];
        this.sorterIcon = (ImageView) bindings[13];
        this.toolbarCard = (FrameLayout) bindings[4];
        this.toolbarTitle = (TextView) bindings[1];
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the title is filled even if no view model is ever set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces any pending bits, which is harmless because bit 4 rebinds
            // everything.
            this.mDirtyFlags = 4;
        }
        // The included layout is invalidated too, so a full rebind refreshes both.
        this.messageLayout.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With no local changes, pending work in the included message layout still counts.
        return (this.messageLayout.hasPendingBindings());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
         // Only variable id 44 is accepted here, routed to setViewModel; any other id returns
         // false.
         if (44 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 2 under the lock, so the next executeBindings() rebinds the title from the new model.
     */
    public void setViewModel( MainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and zeroed under the lock, so a setter called during this pass marks
            // a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String toolbarTitle = null;
        MainViewModel model = this.viewModel;
        // 6 = 2 | 4, meaning a new view model or a full invalidation; e.g. after setViewModel the
        // flags are 2, and 2 & 6 = 2, so the title is read again.
        if ((dirtyFlags & 6L) != 0L) {

            // With no view model the title stays null and the text view shows no text.
            if (model != null) {
                // read model.toolbarTitle
                toolbarTitle = model.getToolbarTitle();
            }
        }
        if ((dirtyFlags & 6L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, toolbarTitle);
        }
        // The include's bindings run on every pass, even when nothing here changed.
        executeBindingsOn(this.messageLayout);
    }

    public static ActivityFirstpageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag that data binding writes for this layout; a view inflated
        // from another layout is rejected.
        if (!"layout/activity_firstpage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFirstpageBinding(bindingComponent, view);
    }

}
