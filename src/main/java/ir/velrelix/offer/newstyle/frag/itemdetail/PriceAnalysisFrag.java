/*
 * Shows a price analysis for one item in two charts: a four-bar column chart comparing its prices,
 * and a line chart of its price log over time. onViewCreated reads the item from the arguments and
 * passes its log to the view model. It then decides, for each chart, whether to build it or hide
 * it together with its container and hint. Tapping a line point toasts that point's date and
 * price. A touch listener keeps the enclosing nested scroll view from taking gestures while the
 * line chart is zoomed in. Setup errors hide the line chart and are logged to Crashlytics.
 */
package ir.velrelix.offer.newstyle.frag.itemdetail;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.PriceAnalysisFragBinding;
import ir.velrelix.offer.helper.DateFormatter;
import ir.velrelix.offer.helper.NumberFormatter;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.models.response.ResponsePriceLogModel;
import ir.velrelix.offer.newstyle.utils.Toaster;
import ir.velrelix.offer.newstyle.viewModel.PriceAnalysisViewModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PriceAnalysisFrag extends DefaultFragment<PriceAnalysisFragBinding, PriceAnalysisViewModel> {
  PriceAnalysisFragBinding priceAnalysisFragBinding;

  PriceAnalysisViewModel priceAnalysisViewModel;

  /**
   * Holds the item read from the arguments; both chart builders read its prices and logs.
   */
  private ResponseItemsModel item;

  public static PriceAnalysisFrag newInstance(ResponseItemsModel resItem) {
    PriceAnalysisFrag priceAnalysisFrag = new PriceAnalysisFrag();
    Bundle args = new Bundle();
    // The item is stored whole under the key "item" and read back by that key in onViewCreated.
    args.putSerializable("item", resItem);
    priceAnalysisFrag.setArguments(args);
    return priceAnalysisFrag;
  }

  @Override
  protected int getBindingVariables() {
    return 31;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.price_analysis_frag;
  }

  @Override
  public PriceAnalysisViewModel getViewModel() {
    // Besides returning the view model, this stores it in the field that onViewCreated reads, so
    // it must run before onViewCreated.
    priceAnalysisViewModel = ViewModelProviders.of(this).get(PriceAnalysisViewModel.class);
    return priceAnalysisViewModel;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    try {
      priceAnalysisFragBinding = getViewDataBinding();
      item = (ResponseItemsModel) getArguments().getSerializable("item");
      // PUT DATA
      priceAnalysisViewModel.setItemsModelList(item.price_logs);
      priceAnalysisFragBinding.executePendingBindings();

      // The column chart is configured before the line chart, so an exception in the line chart
      // setup does not change the column chart's visibility.
      configColumnChart();

      // A log with zero or one entry hides the line chart, so at least two entries are needed to
      // draw it.
      if (item.price_logs.size() > 1)
        prepareData();
      else
        hidePriceLogChart();

      reportToAnalytics();
    } catch (Exception e) {
      // Whatever threw, including a ParseException declared by prepareData, the line chart section
      // is hidden; the column chart keeps the state it had already reached.
      hidePriceLogChart();
      e.printStackTrace();
      Crashlytics.logException(e);
    }
  }

  /**
   * Strips every "Frag" from the class name and appends the login state, e.g. "PriceAnalysis:
   * Unregistered" when the session id is empty.
   */
  private void reportToAnalytics() {
    String name = this.getClass().getSimpleName();
    if (name.contains("Frag")) {
      name = name.replace("Frag", "");
    }
    if (SessionManager.getSessionId().isEmpty())
      AnalyticsTracker.trackScreen(name + ": Unregistered");
    else
      AnalyticsTracker.trackScreen(name + ": Registered");
  }

  /**
   * Hides the column chart together with its container and hint text.
   */
  private void hideColumnChart() {
    priceAnalysisFragBinding.barLinear.setVisibility(View.GONE);
    priceAnalysisFragBinding.columnChart.setVisibility(View.GONE);
    priceAnalysisFragBinding.hint1Text.setVisibility(View.GONE);
  }

  /**
   * Builds a four-bar chart at x = 1 to 4 from the last, current, mean and lowest prices, in that
   * order. The bars are labeled by the switch formatter and animated on both axes.
   */
  private void prepareDataForColumn() {
    priceAnalysisFragBinding.barLinear.setVisibility(View.VISIBLE);
    priceAnalysisFragBinding.hint1Text.setVisibility(View.VISIBLE);
    priceAnalysisFragBinding.columnChart.setVisibility(View.VISIBLE);

    // Inner formatter
    IAxisValueFormatter formatter = new IAxisValueFormatter() {
      @Override
      public String getFormattedValue(float value, AxisBase axis) {
        String valueToReturn = "";
        // The cast truncates the value, and granularity 1 keeps labels on whole numbers; any value
        // outside 1 to 4, such as 0 at the axis edge, gets an empty label.
        switch ((int) value) {
          case 1:
            valueToReturn = "قبل از تخفیف";
            break;
          case 2:
            valueToReturn = "بعد از تخفیف";
            break;
          case 3:
            valueToReturn = "میانگین قیمت";
            break;
          case 4:
            valueToReturn = "کمترین قیمت";
            break;

        }
        return valueToReturn;
      }
    };

    XAxis xAxis = priceAnalysisFragBinding.columnChart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/iransans-fanum.ttf"));
    xAxis.setDrawGridLines(false);
    xAxis.setGranularity(1f);
    xAxis.setValueFormatter(formatter);

    IAxisValueFormatter leftAxisFormatter = new IAxisValueFormatter() {
      @Override
      public String getFormattedValue(float value, AxisBase axis) {
        return NumberFormatter.formatToman(value);
      }
    };


    // Only the left axis shows values, with no legend or description; the extra bottom offset
    // makes room for the x labels.
    priceAnalysisFragBinding.columnChart.getAxisRight().setEnabled(false);
    priceAnalysisFragBinding.columnChart.getLegend().setEnabled(false);
    priceAnalysisFragBinding.columnChart.getDescription().setEnabled(false);
    priceAnalysisFragBinding.columnChart.setExtraBottomOffset(10f);
    priceAnalysisFragBinding.columnChart.setPinchZoom(true);

    YAxis leftAxis = priceAnalysisFragBinding.columnChart.getAxisLeft();
    leftAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/iransans-fanum.ttf"));
    leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    leftAxis.setValueFormatter(leftAxisFormatter);
    leftAxis.setTextSize(8f);

    // The x positions here must match the cases of the x-axis formatter above.
    ArrayList<BarEntry> barEntries = new ArrayList<>();
    barEntries.add(new BarEntry(1, item.getLast_price()));
    barEntries.add(new BarEntry(2, item.getCurrent_price()));
    barEntries.add(new BarEntry(3, item.getMean_price()));
    barEntries.add(new BarEntry(4, item.getLowest_price()));

    BarDataSet barDataSet = new BarDataSet(barEntries, "قیمت به تومان");
    // Colors apply to bars in order: the first two bars share one color and the last two use the
    // accent color.
    List<Integer> colors = new ArrayList<>();
    colors.add(ContextCompat.getColor(getActivity(), R.color.new_column));
    colors.add(ContextCompat.getColor(getActivity(), R.color.new_column));
    colors.add(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    colors.add(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    barDataSet.setColors(colors);
    barDataSet.setValueTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/iransans-fanum.ttf"));

    ArrayList<IBarDataSet> dataSets = new ArrayList<>();
    dataSets.add(barDataSet); // add the datasets

    // create a data object with the datasets
    BarData barData = new BarData(dataSets);
    barData.setValueTextSize(8f);
    barData.setValueTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/iransans-fanum.ttf"));
    // A width of 0.8 of the one-unit spacing leaves a gap between neighboring bars.
    barData.setBarWidth(0.8f);

    // set data
    priceAnalysisFragBinding.columnChart.setData(barData);
    priceAnalysisFragBinding.columnChart.animateXY(2000, 2000);

  }

  /**
   * Hides the line chart together with its container and hint text.
   */
  private void hidePriceLogChart() {
    priceAnalysisFragBinding.lineLinear.setVisibility(View.GONE);
    priceAnalysisFragBinding.chart.setVisibility(View.GONE);
    priceAnalysisFragBinding.hint2Text.setVisibility(View.GONE);
  }

  /**
   * Builds the line chart from item.price_logs. Each zero price ends the current segment, so the
   * log splits into separate line data sets that all share the accent color.
   */
  private void prepareData() throws ParseException {
    priceAnalysisFragBinding.lineLinear.setVisibility(View.VISIBLE);
    priceAnalysisFragBinding.hint2Text.setVisibility(View.VISIBLE);
    priceAnalysisFragBinding.chart.setVisibility(View.VISIBLE);

    priceAnalysisFragBinding.chart.getAxisRight().setEnabled(false);
    priceAnalysisFragBinding.chart.getDescription().setEnabled(false);
    priceAnalysisFragBinding.chart.getLegend().setEnabled(false);
    priceAnalysisFragBinding.chart.setExtraBottomOffset(10f);
    priceAnalysisFragBinding.chart.setPinchZoom(true);
    priceAnalysisFragBinding.chart.setBorderWidth(4);

    priceAnalysisFragBinding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
      @Override
      public void onValueSelected(Entry e, Highlight h) {
        // An entry's x is the log's epoch time and its y is the price, so the toast shows the
        // tapped point's date and formatted price.
        Toaster.toast("قیمت در " + DateFormatter.formatDate((long) e.getX()) + ": " + NumberFormatter.formatToman(e.getY()));
      }

      @Override
      public void onNothingSelected() {

      }
    });

    priceAnalysisFragBinding.chart.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {


        // While the chart is zoomed in, down and move events stop the nested scroll view from
        // intercepting, so the chart can pan. An up event lets the scroll view intercept again.
        // Returning false still lets the chart handle every event.
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // Disallow ScrollView to intercept touch events.
            if (!priceAnalysisFragBinding.chart.isFullyZoomedOut())
              priceAnalysisFragBinding.nestedScroll.requestDisallowInterceptTouchEvent(true);

            break;

          case MotionEvent.ACTION_UP:
            // Allow ScrollView to intercept touch events.
            priceAnalysisFragBinding.nestedScroll.requestDisallowInterceptTouchEvent(false);
            break;

          case MotionEvent.ACTION_MOVE:
            if (!priceAnalysisFragBinding.chart.isFullyZoomedOut())
              priceAnalysisFragBinding.nestedScroll.requestDisallowInterceptTouchEvent(true);
            break;
        }

        return false;
      }
    });

    // Inner formatter
    XAxis xAxis = priceAnalysisFragBinding.chart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/iransans-fanum.ttf"));
    // Forces exactly five labels, spaced evenly across the padded range set below.
    xAxis.setLabelCount(5, true);
    xAxis.mLabelWidth = 20;
    xAxis.setTextSize(8f);
    xAxis.setDrawGridLines(false);
    // The granularity is one day in milliseconds, so labels are never closer than that many x
    // units.
    xAxis.setGranularity(DateUtils.DAY_IN_MILLIS);
    xAxis.setValueFormatter(new IAxisValueFormatter() {
      @Override
      public String getFormattedValue(float value, AxisBase axis) {
        return DateFormatter.formatDate((long) value);
      }
    });

    // Inner Y formatter
    YAxis leftAxis = priceAnalysisFragBinding.chart.getAxisLeft();
    leftAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/iransans-fanum.ttf"));
    leftAxis.setTextSize(8f);
    leftAxis.setValueFormatter(new IAxisValueFormatter() {
      @Override
      public String getFormattedValue(float value, AxisBase axis) {
        return NumberFormatter.formatToman(value);
      }
    });



    List<ILineDataSet> lineDataSetList = new ArrayList<>();
    ArrayList<Entry> labelsList = new ArrayList<>();

    // Zero means "not yet set" for min, max, startTime, endTime and previousPrice, so a log whose
    // price or time is really zero is treated as unset.
    float min = 0, max = 0;
    Long startTime = 0L, endTime = 0L;
    float previousPrice = 0;
    // Trace for prices 100, 0, 120, 130 at t1 to t4. t1 adds (t1,100). At t2, (t2,100) is added,
    // then the zero closes the segment [(t1,100),(t2,100)]. t3 starts a new list with (t3,120). t4
    // adds (t4,120) and then (t4,130).
    for (ResponsePriceLogModel model : item.price_logs) {
      if (min == 0 || min > model.getPrice()) min = model.getPrice();
      if (max == 0 || max < model.getPrice()) max = model.getPrice();
      // Repeats the previous nonzero price at this log's time before adding the new point, so the
      // line runs flat and then jumps, drawing steps.
      if (startTime != 0 && previousPrice != 0)
        labelsList.add(new Entry(model.getEpochTime(), previousPrice));

      // The earliest and latest times are tracked by comparison, so they do not depend on the
      // order of the list.
      if (startTime == 0 || model.getEpochTime() < startTime) startTime = model.getEpochTime();
      if (endTime == 0 || model.getEpochTime() > endTime) endTime = model.getEpochTime();

      if (model.getPrice() != 0) {
        previousPrice = model.getPrice();
        labelsList.add(new Entry(model.getEpochTime(), model.getPrice()));
      } else {
        previousPrice = 0;
        LineDataSet set1;
        set1 = new LineDataSet(labelsList, "");
        set1.setDrawValues(false);
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        lineDataSetList.add(set1);
        labelsList = new ArrayList<>();
      }
    }

    // Pads the x range by one day on each side of the earliest and latest log times.
    xAxis.setAxisMinimum(startTime - DateUtils.DAY_IN_MILLIS); // a little add/sub to be on margin
    xAxis.setAxisMaximum(endTime + DateUtils.DAY_IN_MILLIS);


    LineDataSet set1;
    // The last open segment is always added; it is empty when the final log had a zero price.
    set1 = new LineDataSet(labelsList, "");
    set1.setDrawValues(false);
    set1.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    lineDataSetList.add(set1);
    // More than one data set means at least one zero price split the line, and the extra hint is
    // then made visible.
    if (lineDataSetList.size() > 1) {
      priceAnalysisFragBinding.chartHintText.setVisibility(View.VISIBLE);
    }

    LineData lineData = new LineData(lineDataSetList);
    priceAnalysisFragBinding.chart.setData(lineData);
    priceAnalysisFragBinding.chart.animateX(2000);

  }

  /**
   * Shows the column chart only when the item has more than one group entry and its last price is
   * above its current price: last 120 with current 100 shows it, while equal prices hide it.
   */
  private void configColumnChart() {
    if (item.group.size() > 1 && item.getLast_price() > item.getCurrent_price())
      prepareDataForColumn();
    else
      hideColumnChart();
  }

  @Override
  public String getPageTitle() {
    return "تحلیل";
  }
}
