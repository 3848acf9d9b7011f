/*
 * Builds a list of sort options as one row per entry of sorterList inside dialogLinear, each a
 * FrameLayout holding a right-aligned label with a radio button on its right. newInstance stores
 * the list, the preselected index and the callback in fields, and onViewCreated reads them to
 * build the rows. The row at sorterPos starts checked and highlighted. Tapping a row's radio
 * button or label reports its index to chooseCallback, and tapping the root view reports -1.
 */
package ir.velrelix.offer.newstyle.frag;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.R;
import ir.velrelix.offer.databinding.SortDialogFragBinding;
import ir.velrelix.offer.helper.DimensionHelper;
import ir.velrelix.offer.helper.FontManager;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.models.response.ResponseTagsModel;
import ir.velrelix.offer.newstyle.viewModel.SortDialogViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.CallWithPosCallback;

import java.util.ArrayList;
import java.util.List;

public class SortDialogFrag extends DefaultFragment<SortDialogFragBinding, SortDialogViewModel> {
    SortDialogViewModel sortDialogViewModel;
    SortDialogFragBinding sortDialogFragBinding;
    /**
     * Replaced by the list given to newInstance; a null list makes size() throw in createSorter,
     * and the try in onViewCreated catches and logs it.
     */
    List<ResponseTagsModel> sorterList=new ArrayList<>();
    /**
     * Index of the row shown as chosen; a value outside 0..size-1, such as -1, leaves every row
     * unchecked.
     */
    int sorterPos;
    /**
     * Receives a row index or -1; when null, every click does nothing.
     */
    CallWithPosCallback chooseCallback;
    @Override
    protected int getBindingVariables() {
        return 39;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sort_dialog_frag;
    }

    @Override
    public SortDialogViewModel getViewModel() {
        sortDialogViewModel = ViewModelProviders.of(this).get(SortDialogViewModel.class);
        return sortDialogViewModel;
    }

    @Override
    public String getPageTitle() {
        return "صفحه پروفایل";
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The binding must be stored before createSorter, which adds the rows to dialogLinear.
            sortDialogFragBinding = getViewDataBinding();
            createSorter();
            itemClickListener();

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void itemClickListener() {
        // -1 can never be a row index, so the caller can tell a tap outside the rows from a
        // choice.
        sortDialogFragBinding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseCallback != null) {
                    chooseCallback.onClick(-1);
                }
            }
        });
    }

    private void createSorter() {

        for (int j = 0; j < sorterList.size(); j++) {
            // Anonymous listeners may only capture effectively final locals, so the loop index is
            // copied here.
            final int finalI = j;
            FrameLayout emptyLay = new FrameLayout(mActivity);
            LinearLayout.LayoutParams imageLayParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.
                    LayoutParams.WRAP_CONTENT);

            FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams radioParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.
                    WRAP_CONTENT);
            radioParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            // The 45dp right margin keeps the label clear of the radio button, which sits at the
            // right edge of the same frame.
            textParam.setMargins(0, 0, (int) DimensionHelper.dpToPx(45), 0);
            textParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            final AppCompatRadioButton radioButton = new AppCompatRadioButton(mActivity);
            radioButton.setPadding((int) DimensionHelper.dpToPx(0), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(10), (int) DimensionHelper
                    .dpToPx(5));
            radioButton.setGravity(Gravity.RIGHT);
            radioButton.setId(j);
            final TextView textView = new TextView(mActivity);
            textView.setText(DimensionHelper.formatText(sorterList.get(j).getValue()));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(getResources().getColor(R.color.gray_60));
            textView.setPadding((int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5));
            // With sorterPos 2 and four entries, only the third row is checked and its text uses
            // R3_color, while the others keep gray_60.
            if (sorterPos==j){
                radioButton.setChecked(true);
                textView.setTextColor(getResources().getColor(R.color.R3_color));
            }
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.RIGHT);
            Typeface font = FontManager.getInstance(mActivity).getRegularTypeface();
            textView.setTypeface(font);
            imageLayParam.gravity = Gravity.RIGHT;
            // Rows are appended in list order, so row j on screen matches entry j and the index
            // sent by its listener.
            sortDialogFragBinding.dialogLinear.addView(emptyLay, imageLayParam);
            emptyLay.addView(textView, textParam);
            emptyLay.addView(radioButton, radioParam);
            emptyLay.requestLayout();
            // The click passes only the index; choosing what happens next is left to the callback.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chooseCallback != null) {
                        chooseCallback.onClick(finalI);
                    }
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Forwarding through performClick makes a label tap report the same index as a
                    // tap on the radio button.
                    radioButton.performClick();
                }
            });

        }

    }
    /**
     * The values live only in this instance's fields, not in an arguments Bundle.
     */
    public static SortDialogFrag newInstance(List<ResponseTagsModel> sortList,int sortPos,CallWithPosCallback chooseSort){
        SortDialogFrag sortDialogFrag=new SortDialogFrag();
        sortDialogFrag.sorterList=sortList;
        sortDialogFrag.sorterPos=sortPos;
        sortDialogFrag.chooseCallback=chooseSort;
        return sortDialogFrag;
    }
}
