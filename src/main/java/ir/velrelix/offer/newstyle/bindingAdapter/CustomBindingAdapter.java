/*
 * Static data-binding adapters that layout attributes use to set visibility, text paint flags,
 * images, colors and fonts, and to attach RecyclerView adapters. The image methods go through the
 * ImageLoader singleton, either with its default options or with a fade-in set built on each call.
 * Each adapter attribute builds and attaches a fresh adapter every time the binding runs.
 */
package ir.velrelix.offer.newstyle.bindingAdapter;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import ir.velrelix.offer.R;
import ir.velrelix.offer.helper.FontManager;
import ir.velrelix.offer.newstyle.adapter.GroupItemsAdapter;
import ir.velrelix.offer.newstyle.adapter.ProfileNavigationsAdapter;
import ir.velrelix.offer.newstyle.adapter.SideCategoryAdapter;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;

import java.util.List;

public class CustomBindingAdapter {

  /**
   * Used when only showHide is set. When isBackEnable is set as well, data binding picks
   * showHide2, the more specific match.
   */
  @BindingAdapter({ "bind:showHide" }) public static void showHide(View view, boolean show) {
    view.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @BindingAdapter({ "bind:showHide", "bind:isBackEnable" })
  public static void showHide2(View view, boolean show, boolean isBackEnable) {
    // The view is visible only when both flags are true; for example, show true with isBackEnable
    // false gives GONE.
    if (!show) {
      view.setVisibility(View.GONE);
    } else if (isBackEnable) {
      view.setVisibility(View.VISIBLE);
    } else {
      view.setVisibility(View.GONE);
    }
  }

  /**
   * The flag is OR-ed onto the current paint flags. True adds strike-through, and false clears
   * strike-through and adds LINEAR_TEXT_FLAG.
   */
  @BindingAdapter({ "bind:setLineAbove" }) public static void setLineAbove(TextView view, boolean transparent) {
      if (transparent) {
        // The OR keeps any paint flags already set, such as underline.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      } else {
        view.setPaintFlags((view.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG) | Paint.LINEAR_TEXT_FLAG);
      }
  }

  @BindingAdapter({ "bind:imageUrl" }) public static void setImageUrl(ImageView view, String url) {
    // Uses the loader's global default display options.
    ImageLoader.getInstance().displayImage(url, view);
  }

    @BindingAdapter({ "bind:imageUrlFader" }) public static void setImageUrlFader(ImageView view, String url) {
        // Shows the placeholder when the URL is empty or loading fails, and caches in both memory
        // and disk. RGB_565 stores 2 bytes per pixel instead of the 4 bytes of ARGB_8888. The
        // image fades in over 400 ms, and the options are rebuilt on every call.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.p_holder)
                .showImageOnFail(R.drawable.p_holder)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(400)).build();

        ImageLoader.getInstance().displayImage(url, view, options);
    }

  @BindingAdapter({ "bind:addGroupItems" })
  public static void addGroupItems(RecyclerView view, List<ResponseItemsModel> itemsModels) {
    // A new adapter is built on every call and replaces any adapter already set on the view.
    GroupItemsAdapter adapter = new GroupItemsAdapter(null, null, "", 0f);
    // With a null or empty list, an empty adapter is still attached.
    if (itemsModels != null && itemsModels.size() > 0) {
      adapter.addItems(itemsModels);
    }
    view.setAdapter(adapter);
  }

    @BindingAdapter({ "bind:addProfileAdapter" })
    public static void addProfileAdapter(RecyclerView recyclerView, String key) {
        // A new adapter is attached on each binding; the key value is not passed to it.
        ProfileNavigationsAdapter navigationsAdapter = new ProfileNavigationsAdapter(null);
        recyclerView.setAdapter(navigationsAdapter);
    }

  @BindingAdapter({ "bind:addSideCategoryItems" })
  public static void addSideCategoryItems(RecyclerView view,
      GeneralResponseObject itemsModelHomeSideModel) {

    // Built with a null SortCallback, so the rows bound here get no callback.
    SideCategoryAdapter adapter = new SideCategoryAdapter(null);
    // Each level is checked in turn, so a missing object or category list leaves the adapter empty
    // instead of throwing.
    if (itemsModelHomeSideModel != null
        && itemsModelHomeSideModel.object != null
        && itemsModelHomeSideModel.object.categories!=null) {
      adapter.addItems(itemsModelHomeSideModel.object.categories);
    }
    view.setAdapter(adapter);
  }

  @BindingAdapter({ "bind:backgroundResource" })
  public static void setBackgroundResource(View view, int backgroundResource) {
    view.setBackgroundResource(backgroundResource);
  }

  @BindingAdapter({ "bind:textColor" })
  public static void setTextColor(TextView textView, int textColor) {
    // textColor is a color resource id, which is resolved to a color value here, not a color value
    // itself.
    textView.setTextColor(textView.getContext().getResources().getColor(textColor));
  }

  @BindingAdapter({ "bind:tint" }) public static void setTint(ImageView imageView, int tint) {
    // SRC_ATOP paints the color only where the image is opaque and keeps the image's alpha.
    imageView.setColorFilter(imageView.getContext().getResources().getColor(tint),
        android.graphics.PorterDuff.Mode.SRC_ATOP);
  }

  @BindingAdapter({ "bind:boldFont" }) public static void setBoldFont(TextView textView, boolean isBold) {
    // The typeface comes from the FontManager instance for this view's context.
    textView.setTypeface(isBold ? FontManager.getInstance(textView.getContext()).getBoldTypeface()
        : FontManager.getInstance(textView.getContext()).getRegularTypeface());
  }

}
