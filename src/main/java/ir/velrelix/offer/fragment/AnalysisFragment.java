/*
 * Shows figures it is handed rather than fetching any: the three prices as text, an optional
 * price-drop line and a line chart of the price log. The parent detail fragment creates it with
 * the data. The parent then calls show() and hide() to switch it in its child fragment manager,
 * and the first show adds it to analysisContainer.
 */
package ir.velrelix.offer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import ir.velrelix.offer.R;
import ir.velrelix.offer.model.Item;
import ir.velrelix.offer.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The item detail's price-analysis tab: the lowest, highest and average price among the stores,
 * the drop from the old price when there is one, and the item's price log as a line. It is shown
 * in the detail page's analysisContainer.
 */
public class AnalysisFragment extends Fragment {

    private boolean showDrop;
    private List<Item> priceLog;
    private float minPrice;
    private float maxPrice;
    private float avgPrice;
    /**
     * Read only when showDrop is true.
     */
    private Long priceBefore;
    private Long priceAfter;
    /**
     * Supplies the child fragment manager that show() and hide() use.
     */
    private ItemDetailFragment parent;

    /**
     * The system re-creates fragments through this constructor, which leaves every field unset.
     */
    public AnalysisFragment() {
    }

    /**
     * The data stays in fields rather than in an arguments bundle, so it lasts only as long as
     * this instance.
     */
    public AnalysisFragment(boolean showDrop, List<Item> priceLog, float minPrice, float maxPrice, float avgPrice,
                            Long priceBefore, Long priceAfter, ItemDetailFragment parent) {
        this.showDrop = showDrop;
        this.priceLog = priceLog;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.avgPrice = avgPrice;
        this.priceBefore = priceBefore;
        this.priceAfter = priceAfter;
        this.parent = parent;
    }

    /**
     * The first call adds the fragment into analysisContainer. After that, calls only unhide it,
     * so its view and chart are built once rather than on every show.
     */
    public void show() {
        if (isAdded())
            parent.getChildFragmentManager().beginTransaction().show(this).commit();
        else
            parent.getChildFragmentManager().beginTransaction().add(R.id.analysisContainer, this).commit();
    }

    public void hide() {
        // Before the first show there is nothing to hide, so the call does nothing.
        if (isAdded())
            parent.getChildFragmentManager().beginTransaction().hide(this).commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // an instance re-created by the system carries no price data, so it shows nothing
        if (priceLog == null)
            return null;
        // Below, each float price is cast to long before formatting, which drops any fraction:
        // 1999.9 shows as 1999.
        View view = inflater.inflate(R.layout.fragment_analysis, container, false);
        ((TextView) view.findViewById(R.id.minPriceTv)).setText("کمترین قیمت: " + PriceFormatter.format((long) minPrice));
        ((TextView) view.findViewById(R.id.maxPriceTv)).setText("بیشترین قیمت: " + PriceFormatter.format((long) maxPrice));
        ((TextView) view.findViewById(R.id.avgPriceTv)).setText("میانگین قیمت: " + PriceFormatter.format((long) avgPrice));
        // Without a drop, dropTv keeps whatever visibility the layout gives it.
        if (showDrop) {
            TextView dropTv = view.findViewById(R.id.dropTv);
            dropTv.setText("کاهش قیمت از " + PriceFormatter.format(priceBefore) + " به " + PriceFormatter.format(priceAfter));
            dropTv.setVisibility(View.VISIBLE);
        }

        // one point a log entry, in the order the log gives
        List<Entry> entries = new ArrayList<>();
        // x is the entry's index and y its price, so a log of three entries gives points at x 0, 1
        // and 2.
        for (int i = 0; i < priceLog.size(); i++)
            entries.add(new Entry(i, priceLog.get(i).getWrappedItem().getPrice()));
        LineDataSet dataSet = new LineDataSet(entries, "");
        // No number is drawn beside each point; only the line, in the accent color, is shown.
        dataSet.setDrawValues(false);
        dataSet.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        ((LineChart) view.findViewById(R.id.priceLogChart)).setData(new LineData(dataSets));
        return view;
    }
}
