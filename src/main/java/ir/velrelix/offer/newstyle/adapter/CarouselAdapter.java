/*
 * Shows a fixed list of images, and the page value given at construction sets the card size. Each
 * card's width and margins are computed from the screen width when its holder is created. Binding
 * then loads the image URL into the card and hands the model to the layout. The adapter keeps the
 * list it was given and never changes it.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.velrelix.offer.databinding.CarouselPagerImageBinding;
import ir.velrelix.offer.helper.DimensionHelper;
import ir.velrelix.offer.newstyle.models.response.ResponseImage;
import ir.velrelix.offer.newstyle.viewModel.callback.ImageCallback;

import java.util.List;

public class CarouselAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    List<ResponseImage> imageList;
    ImageCallback imageCallback;
    Integer page;

    public CarouselAdapter(List<ResponseImage> imageList, Integer page, ImageCallback imageCallback) {
        this.imageList = imageList;
        this.page = page;
        this.imageCallback=imageCallback;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarouselPagerImageBinding cardBind;
        cardBind = CarouselPagerImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        cardBind.setCallback(imageCallback);


        // Requires the RecyclerView's context to be an Activity, since the cast is needed to read
        // the display width through its window manager.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) (parent.getContext())).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Vertical margin in pixels, taken from DimensionHelper.dpToPx for 5.
        float _24dp = DimensionHelper.dpToPx(5);

        if(page ==1)  {


            // Page 1 sets the card to the full screen width by editing the existing layout params
            // in place.
            cardBind.root.getLayoutParams().width = displayMetrics.widthPixels;

        }else if(page ==2)  {

            RecyclerView.LayoutParams rs = (RecyclerView.LayoutParams)cardBind.root.getLayoutParams();
            // Page 2 gives half the screen width with only a top margin; a 1080-pixel screen gives
            // cards 540 wide.
            rs.width = displayMetrics.widthPixels / 2 ;

            rs.setMargins(0, (int) _24dp, 0, 0);
            cardBind.root.setLayoutParams(rs);

        }else if(page ==3)  {
            // One sixtieth of the screen width, which is 18 pixels on a 1080-pixel screen.
            int margin = displayMetrics.widthPixels  /60 ;

            RecyclerView.LayoutParams rs = (RecyclerView.LayoutParams)cardBind.root.getLayoutParams();

            // Page 3 leaves room for the left margin: 1080 / 2 - 18 = 522 pixels.
            rs.width = displayMetrics.widthPixels / 2 - margin;
            rs.setMargins(margin, (int) _24dp, 0, (int) _24dp);
            cardBind.root.setLayoutParams(rs);


        }else {

            int margin = displayMetrics.widthPixels  /60 ;

            RecyclerView.LayoutParams rs = (RecyclerView.LayoutParams)cardBind.root.getLayoutParams();

            // Any other page value gives a near full-width card with the margin on both sides:
            // 1080 - 2 * 18 = 1044 pixels.
            rs.width = displayMetrics.widthPixels - 2*margin;
            rs.setMargins(margin, (int) _24dp, margin, (int) _24dp);
            cardBind.root.setLayoutParams(rs);


        }

        return new CarouselViewHolder(cardBind);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }


    @Override
    public int getItemCount() {
        int size = 0;
        if (imageList != null && !imageList.isEmpty())
            size = imageList.size();
        else
            size = 0;
        return size;
    }


    public class CarouselViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final CarouselPagerImageBinding mBinding;

        public CarouselViewHolder(CarouselPagerImageBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.mBinding = viewDataBinding;
        }




        @Override
        public void onBind(int position) {


            // The image is loaded by Universal Image Loader's shared instance, and the binding
            // then receives the same model.
            ImageLoader.getInstance().displayImage(imageList.get(position).getUrl(), mBinding.cardImage);
            mBinding.setImage(imageList.get(position));

            mBinding.executePendingBindings();
        }

        @Override
        public void onClick(View v) {
        }
    }

}
