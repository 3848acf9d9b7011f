/*
 * Resolves a data-bound layout to its generated binding object. getLayoutId turns the tag on a
 * layout's root view into a layout id, and getDataBinder turns that id plus the inflated view into
 * the binding. convertBrIdToString turns a numeric variable id back into its name through the
 * InnerBrLookup table. The class keeps no instance state; the table is a static array shared by
 * every instance. Each lookup falls back to null or 0 for anything it doesn't know, so callers
 * must check the result.
 */
package android.databinding;

import ir.velrelix.offer.R;

/**
 * Maps each bound layout to its binding class, as the data-binding compiler generates it into the
 * app; DataBindingUtil calls it. row_item_editor has no bind() with a tag check, so it is bound
 * straight to ItemEditorBinding.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Tests layoutId against each of the 36 bound layouts in turn and hands the already inflated
     * view, together with the component, to that layout's binding class. Resource ids are
     * distinct, so at most one branch matches and the order of the tests does not change the
     * result. The order only sets how many comparisons a late entry costs: sort_frag is reached
     * after 36.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        if (layoutId == R.layout.activity_firstpage) {
            // The bind factories take the view first and the component second.
            return ir.velrelix.offer.databinding.ActivityFirstpageBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.admin_frag) {
            return ir.velrelix.offer.databinding.AdminFragBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.alarm_frag) {
            return ir.velrelix.offer.databinding.AlarmFragBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.all_editor_frag) {
            // From here to message_layout the factory is named bindView instead of bind; it takes
            // the same arguments, view then component.
            return ir.velrelix.offer.databinding.AllEditorFragBinding.bindView(view, bindingComponent);
        } else if (layoutId == R.layout.carousel_pager_image) {
            return ir.velrelix.offer.databinding.CarouselPagerImageBinding.bindView(view, bindingComponent);
        } else if (layoutId == R.layout.dashboard_frag) {
            return ir.velrelix.offer.databinding.DashboardFragBinding.bindView(view, bindingComponent);
        } else if (layoutId == R.layout.empty_item_page) {
            return ir.velrelix.offer.databinding.EmptyItemPageBinding.bindView(view, bindingComponent);
        } else if (layoutId == R.layout.fav_frag) {
            return ir.velrelix.offer.databinding.FavFragBinding.bindView(view, bindingComponent);
        } else if (layoutId == R.layout.group_items_frag) {
            return ir.velrelix.offer.databinding.GroupItemsFragBinding.bindView(view, bindingComponent);
        } else if (layoutId == R.layout.item_detail_frag) {
            return ir.velrelix.offer.databinding.ItemDetailFragBinding.bindView(view, bindingComponent);
        } else if (layoutId == R.layout.message_layout) {
            return ir.velrelix.offer.databinding.MessageLayoutBinding.bindView(view, bindingComponent);
        } else if (layoutId == R.layout.prev_frag) {
            // From prev_frag on, the factories are named bind again.
            return ir.velrelix.offer.databinding.PrevFragBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.price_analysis_frag) {
            return ir.velrelix.offer.databinding.PriceAnalysisFragBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.profile_frag) {
            return ir.velrelix.offer.databinding.ProfileFragBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.props_frag) {
            return ir.velrelix.offer.databinding.PropsFragBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.providers_frag) {
            return ir.velrelix.offer.databinding.ProvidersFragBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_chips_filter_item) {
            return ir.velrelix.offer.databinding.RowChipsFilterItemBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_chips_sug_item) {
            return ir.velrelix.offer.databinding.RowChipsSugItemBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_circle_category) {
            return ir.velrelix.offer.databinding.RowCircleCategoryBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_dashboard_section) {
            return ir.velrelix.offer.databinding.RowDashboardSectionBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_detail_category_item) {
            return ir.velrelix.offer.databinding.RowDetailCategoryItemBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_editors_frag) {
            return ir.velrelix.offer.databinding.RowEditorsFragBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_get_alarm) {
            return ir.velrelix.offer.databinding.RowGetAlarmBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_group_frag) {
            // RowGroupBinding serves row_group_frag, so the class name does not follow the layout
            // name here.
            return ir.velrelix.offer.databinding.RowGroupBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_item_editor) {
            // The constructor takes the component first and the view second, the reverse of the
            // factories around it.
            return new ir.velrelix.offer.databinding.ItemEditorBinding(bindingComponent, view);
        } else if (layoutId == R.layout.row_item_editor_copy) {
            // RowItemEditorBinding is bound to row_item_editor_copy, not to row_item_editor.
            return ir.velrelix.offer.databinding.RowItemEditorBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_item_new) {
            return ir.velrelix.offer.databinding.RowItemNewBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_main_category_item) {
            return ir.velrelix.offer.databinding.RowMainCategoryItemBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_profile_nav) {
            return ir.velrelix.offer.databinding.RowProfileNavBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_props_frag) {
            return ir.velrelix.offer.databinding.RowPropsFragBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_side_category_item) {
            return ir.velrelix.offer.databinding.RowSideCategoryItemBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_side_filter_section_item) {
            return ir.velrelix.offer.databinding.RowSideFilterSectionItemBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.row_sort_detail_item) {
            return ir.velrelix.offer.databinding.RowSortDetailItemBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.sort_detail_frag) {
            return ir.velrelix.offer.databinding.SortDetailFragBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.sort_dialog_frag) {
            return ir.velrelix.offer.databinding.SortDialogFragBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.sort_frag) {
            return ir.velrelix.offer.databinding.SortFragBinding.bind(view, bindingComponent);
        }
        // Reached for any id not listed above, including layouts inflated without data binding and
        // the 0 that getLayoutId returns for an unknown tag. Returning null instead of throwing
        // leaves the decision to the caller.
        return null;
    }

    /**
     * Overload for a layout whose root yields several views. It gives null whatever the id, so a
     * caller taking this path must handle a null binding.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // No bound layout has a <merge> root.
        return null;
    }

    /**
     * Reads the layout out of a root view's tag. Every known tag has the form "layout/<layout
     * name>_0" and must match as a whole string, so "layout/sort_frag" without the suffix, or
     * "layout/sort_frag_1", yields 0.
     */
    int getLayoutId(String tag) {
        // Switching on a null String throws NullPointerException, so a view without a tag is
        // turned into 0 here first.
        if (tag == null) {
            return 0;
        }
        // Each of the 36 cases names a layout that has its own branch in getDataBinder, so an id
        // resolved here always finds a binding there.
        switch (tag) {
            case "layout/activity_firstpage_0":
                return R.layout.activity_firstpage;
            case "layout/admin_frag_0":
                return R.layout.admin_frag;
            case "layout/alarm_frag_0":
                return R.layout.alarm_frag;
            case "layout/all_editor_frag_0":
                return R.layout.all_editor_frag;
            case "layout/carousel_pager_image_0":
                return R.layout.carousel_pager_image;
            case "layout/dashboard_frag_0":
                return R.layout.dashboard_frag;
            case "layout/empty_item_page_0":
                return R.layout.empty_item_page;
            case "layout/fav_frag_0":
                return R.layout.fav_frag;
            case "layout/group_items_frag_0":
                return R.layout.group_items_frag;
            case "layout/item_detail_frag_0":
                return R.layout.item_detail_frag;
            case "layout/message_layout_0":
                return R.layout.message_layout;
            case "layout/prev_frag_0":
                return R.layout.prev_frag;
            case "layout/price_analysis_frag_0":
                return R.layout.price_analysis_frag;
            case "layout/profile_frag_0":
                return R.layout.profile_frag;
            case "layout/props_frag_0":
                return R.layout.props_frag;
            case "layout/providers_frag_0":
                return R.layout.providers_frag;
            case "layout/row_chips_filter_item_0":
                return R.layout.row_chips_filter_item;
            case "layout/row_chips_sug_item_0":
                return R.layout.row_chips_sug_item;
            case "layout/row_circle_category_0":
                return R.layout.row_circle_category;
            case "layout/row_dashboard_section_0":
                return R.layout.row_dashboard_section;
            case "layout/row_detail_category_item_0":
                return R.layout.row_detail_category_item;
            case "layout/row_editors_frag_0":
                return R.layout.row_editors_frag;
            case "layout/row_get_alarm_0":
                return R.layout.row_get_alarm;
            case "layout/row_group_frag_0":
                return R.layout.row_group_frag;
            // This tag resolves to the layout that getDataBinder builds through a constructor
            // instead of a factory.
            case "layout/row_item_editor_0":
                return R.layout.row_item_editor;
            case "layout/row_item_editor_copy_0":
                return R.layout.row_item_editor_copy;
            case "layout/row_item_new_0":
                return R.layout.row_item_new;
            case "layout/row_main_category_item_0":
                return R.layout.row_main_category_item;
            case "layout/row_profile_nav_0":
                return R.layout.row_profile_nav;
            case "layout/row_props_frag_0":
                return R.layout.row_props_frag;
            case "layout/row_side_category_item_0":
                return R.layout.row_side_category_item;
            case "layout/row_side_filter_section_item_0":
                return R.layout.row_side_filter_section_item;
            case "layout/row_sort_detail_item_0":
                return R.layout.row_sort_detail_item;
            case "layout/sort_detail_frag_0":
                return R.layout.sort_detail_frag;
            case "layout/sort_dialog_frag_0":
                return R.layout.sort_dialog_frag;
            case "layout/sort_frag_0":
                return R.layout.sort_frag;
        }
        // 0 means no bound layout, both for an unknown tag and for null; aapt never assigns 0 as a
        // resource id, so getDataBinder matches no branch for it and returns null.
        return 0;
    }

    /**
     * Turns a variable id used by the binding classes back into its name by indexing the table
     * directly.
     */
    String convertBrIdToString(int id) {
        // Ids outside 0..44 would index past the 45-entry array and throw, so they give null here
        // instead. For example, 43 gives "tagModel" and 44 gives "viewModel", while 45 and -1 give
        // null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // Names repeat in the table, so the mapping is not one-to-one: ids 5, 7, 8 and 12 all give
        // "viewModel", and a name cannot be turned back into a single id.
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Variable names by the numeric ids the binding classes take (0 is "every field").
     */
    private static class InnerBrLookup {
        /**
         * The index of each name is its id, so inserting or removing an entry shifts the name
         * returned for every later id.
         */
        static String[] sKeys = new String[]{
                "_all",
                "carouselCallback",
                "callback",
                "editorCallback",
                "imageCallback",
                "viewModel",
                "favoriteCallback",
                "viewModel",
                "viewModel",
                "callback",
                "removeCallback",
                "storeCallback",
                "viewModel",
                "clickCallback",
                "callback",
                "detailCallback",
                "item",
                "shareCallback",
                "model",
                "itemCallback",
                "viewModel",
                "callback",
                "image",
                "imageCallback",
                "viewModel",
                "item",
                "imageCallback",
                "callback",
                "moreCallback",
                "callback",
                "viewModel",
                "viewModel",
                "viewModel",
                "viewModel",
                "item",
                "model",
                "itemCallback",
                "backCallback",
                "viewModel",
                "viewModel",
                "viewModel",
                "viewModel",
                "viewModel",
                "tagModel",
                "viewModel"
        };
    }
}
