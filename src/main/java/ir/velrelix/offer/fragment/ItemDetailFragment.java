/*
 * Shows one offer's details and fills a three-tab panel through three chained network lookups.
 * setupListeners binds the passed-in item values, builds the request maps and finders, then starts
 * only the group lookup. Its success computes the average, minimum and maximum price over the
 * stores and starts the real-time lookup. That lookup's success, or its non-retryable failure,
 * starts the price-log lookup. Each stage unlocks its tab (other stores, details, analysis), and
 * the last stage picks the tab shown first. The price fields and finders are state shared across
 * these callbacks, so the order of the chain matters.
 */
package ir.velrelix.offer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.adapter.PropertyAdapter;
import ir.velrelix.offer.dialog.ErrorDialog;
import ir.velrelix.offer.util.ImageLoader;
import ir.velrelix.offer.util.LinkOpener;
import ir.velrelix.offer.util.PriceFormatter;
import ir.velrelix.offer.util.RecyclerUtils;
import ir.velrelix.offer.model.Item;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.arzoonYab.Finder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ItemDetailFragment extends BaseFragment {

	private View.OnClickListener alarmListener;
	private View.OnClickListener shareListener;
	private ImageView itemImageIv;
	private TextView itemNameTv;
	private TextView providerTv;
	private TextView priceBeforeChangeValueTv;
	private TextView priceAfterChangeValueTv;
	private TextView percentAfterChangeValueTv;
	private TextView avgPriceValueTv;
	private TextView avgPriceTitleTv;
	private TextView minPriceValueTv;
	private TextView minPriceTitleTv;
	private ImageView alarmIv;
	private ImageView shareIv;
	private TextView otherStoresTv;
	private TextView analysisTv;
	private TextView detailTv;
	private LinearLayout beforeChangeLayout;
	private ImageView linkIv;
	private RecyclerView singleFinderRecycler;

	/**
	 * Totals filled by the group lookup, where 0 in minPrice and maxPrice means not yet set. After
	 * that lookup priceSum holds the rounded average rather than the sum, and that value is passed
	 * to the analysis view.
	 */
	private float priceSum;
	private float minPrice;
	private float maxPrice;

	private String providerName;
	private String itemName;
	private String imageUrl;
	private String groupId;
	private String link;
	private String siteId;
	/**
	 * Both are unboxed in comparisons such as priceBefore > priceAfter, so they must be non-null.
	 */
	private Long priceBefore;
	private Long priceAfter;
	private String percentAfterChange;
	private String itemId;

	/**
	 * All three are created in setupListeners before any call. Each callback reads another
	 * finder's output; for example, the price-log callback reads the size of the group result.
	 */
	private Finder groupFinder;
	private Finder priceLogFinder;
	private Finder realTimeFinder;
	private PriceListAdapter storeAdapter;
	private AnalysisFragment analysisFragment;

	/**
	 * Each map is built once in setupListeners and reused unchanged by the retry callbacks.
	 */
	private HashMap<String, String> groupParams;
	private HashMap<String, String> realTimeParams;
	private HashMap<String, String> priceLogParams;


	/**
	 * Copies every value into fields that bindItemData and the lookup callbacks read later. The
	 * alarm and share listeners are attached as given to their icons.
	 */
	public static ItemDetailFragment newInstance(String imageUrl, String itemName, String providerName,
	                                             Long priceBefore, Long priceAfter, String groupId, String itemId,
	                                             String percentAfterChange, View.OnClickListener alarmListener,
	                                             View.OnClickListener shareListener, String link, String siteId) {

		ItemDetailFragment fragment = new ItemDetailFragment();
		fragment.imageUrl = imageUrl;
		fragment.itemName = itemName;
		fragment.providerName = providerName;
		fragment.priceBefore = priceBefore;
		fragment.priceAfter = priceAfter;
		fragment.groupId = groupId;
		fragment.itemId = itemId;
		fragment.percentAfterChange = percentAfterChange;
		fragment.alarmListener = alarmListener;
		fragment.shareListener = shareListener;
		fragment.link = link;
		fragment.siteId = siteId;

		return fragment;
	}

	@Override
	protected void findViews() {
		itemImageIv = (ImageView) findView(R.id.itemImageIv);
		itemNameTv = (TextView) findView(R.id.itemNameTv);
		priceBeforeChangeValueTv = (TextView) findView(R.id.priceBeforeChangeValueTv);
		priceAfterChangeValueTv = (TextView) findView(R.id.priceAfterChangeValueTv);
		percentAfterChangeValueTv = (TextView) findView(R.id.percentAfterChangeValueTv);
		avgPriceValueTv = (TextView) findView(R.id.avgPriceValueTv);
		avgPriceTitleTv = (TextView) findView(R.id.avgPriceTitleTv);
		minPriceValueTv = (TextView) findView(R.id.minPriceValueTv);
		minPriceTitleTv = (TextView) findView(R.id.minPriceTitleTv);
		alarmIv = (ImageView) findView(R.id.alarmIv);
		shareIv = (ImageView) findView(R.id.shareIv);
		beforeChangeLayout = (LinearLayout) findView(R.id.beforeChangeLayout);
		otherStoresTv = (TextView) findView(R.id.otherStoresTv);
		analysisTv = (TextView) findView(R.id.analysisTv);
		detailTv = (TextView) findView(R.id.detailTv);
		linkIv = (ImageView) findView(R.id.linkIv);
		singleFinderRecycler = (RecyclerView) findView(R.id.singleFinderRcl);
		providerTv = (TextView) findView(R.id.providerTv);
	}

	@Override
	protected void setupListeners() {

		// Runs before any lookup starts, so the header and the tab click handlers are in place
		// when the first response arrives.
		bindItemData();

		initGroupParams();
		initRealTimeParams();

		alarmIv.setOnClickListener(alarmListener);
		shareIv.setOnClickListener(shareListener);
		linkIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinkOpener.open(getHostActivity(), link);
			}
		});

		initPriceLogParams();

		createGroupFinder();
		createRealTimeFinder();
		createPriceLogFinder();

		// The maps and finders must all exist before this call, because its callbacks go on to
		// start the real-time lookup and then the price-log lookup.
		groupFinder.onCallApi(groupParams, 1);

	}

	@Override
	public boolean onBackPressed() {
		getHostActivity().navigateBack();
		return true;
	}

	@Override
	public String getTitle() {
		return "جزئیات کالا";
	}

	@Override
	protected void setupToolbar() {
		super.setupToolbar();
		getHostActivity().setNavigationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHostActivity().closeCurrent();
			}
		});
	}

	@Override
	public int getIconRes() {
		return R.drawable.ic_close_black_24dp;
	}

	@Override
	public boolean shouldShowBottomBar() {
		return false;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_item_detail;
	}

	/**
	 * Fills the header from the passed-in fields. The old price and the percentage show only when
	 * the price dropped, for example 120000 before and 100000 after; otherwise both views are set
	 * to GONE.
	 */
	private void bindItemData() {

		ImageLoader.load(getActivity(), imageUrl, itemImageIv);
		itemNameTv.setText(itemName);
		providerTv.setText(providerName);
		priceAfterChangeValueTv.setText(PriceFormatter.format(priceAfter));

		if (priceBefore > priceAfter) {
			priceBeforeChangeValueTv.setText(PriceFormatter.format(priceBefore));
			percentAfterChangeValueTv.setText(percentAfterChange);
		} else {
			beforeChangeLayout.setVisibility(View.GONE);
			percentAfterChangeValueTv.setVisibility(View.GONE);
		}

		avgPriceTitleTv.setText("میانگین قیمت در همه فروشگاه‌ها: ");
		minPriceTitleTv.setText("کمترین قیمت فعلی کالا: ");

		// The image and the name open the same link as linkIv.
		itemImageIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinkOpener.open(getHostActivity(), link);
			}
		});

		itemNameTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinkOpener.open(getHostActivity(), link);
			}
		});


		otherStoresTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOtherStores();
			}
		});

		analysisTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAnalysis();
			}
		});

		detailTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDetail();
			}
		});

		// Prepares the recycler that the details tab fills once the real-time lookup succeeds.
		RecyclerUtils.setup(getActivity(), singleFinderRecycler);
	}

	private void createRealTimeFinder() {
		realTimeFinder = new Finder(new ResponseStatus() {
			@Override
			public void onFail(String message, boolean shouldRetry) {

				// A retryable failure with a message offers a retry of this lookup only. A
				// retryable failure with an empty message shows nothing and stops the chain. A
				// non-retryable failure still moves on to the price-log lookup, so the analysis
				// tab can appear without details.
				try {
					if (shouldRetry) {
						if (message != null && !message.isEmpty()) {
							getHostActivity().showRetryDialog(message, new ErrorDialog.RetryCallback() {
								@Override
								public void onRetry() {
									realTimeFinder.onCallApi(realTimeParams, 1);
								}
							});
						}
					} else {
						if (message != null && !message.isEmpty()) {
							getHostActivity().showMessage(message);
						}
						priceLogFinder.onCallApi(priceLogParams, 1);
					}
				} catch (Exception e){
					e.printStackTrace();
				}

			}

			@Override
			public void onSuccess(String message) {

				// An empty real-time result skips the details tab. The details tab is
				// unlocked only if a PROPSTXT tag exists.
				if (!realTimeFinder.getOutputItems().isEmpty()
						&& !realTimeFinder.getOutputItems().get(0).getWrappedItem().getTags().isEmpty()
						&& realTimeFinder.getOutputItems().get(0).getWrappedItem().findTagByKey("PROPSTXT") != null) {

					// detailInd is set to INVISIBLE rather than GONE, so it keeps its space in the
					// layout until showDetail makes it visible.
					findView(R.id.detailLayout).setVisibility(View.VISIBLE);
					detailTv.setVisibility(View.VISIBLE);
					findView(R.id.detailInd).setVisibility(View.INVISIBLE);

					singleFinderRecycler
							.setAdapter(new PropertyAdapter(getActivity(), realTimeFinder.getOutputItems().get(0).getWrappedItem()
									.findTagByKey("PROPSTXT")));

					// Switches to details only when there is no other-stores tab, so a group with
					// several stores keeps its own tab selected.
					if (otherStoresTv.getVisibility() == View.GONE) {
						showDetail();
					}
				}
				// Runs whether or not details were found.
				priceLogFinder.onCallApi(priceLogParams, 1);
			}
		}, this);
	}


	private void createGroupFinder() {
		groupFinder = new Finder(new ResponseStatus() {
			@Override
			public void onFail(String message, boolean shouldRetry) {

				// Unlike the real-time lookup, a non-retryable failure here ends the chain, so
				// neither details nor analysis load.
				try {
					if (shouldRetry) {
						if (message != null && !message.isEmpty()) {
							getHostActivity().showRetryDialog(message, new ErrorDialog.RetryCallback() {
								@Override
								public void onRetry() {
									groupFinder.onCallApi(groupParams, 1);
								}
							});
						}
					} else {
						if (message != null && !message.isEmpty()) {
							getHostActivity().showMessage(message);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSuccess(String message) {

				try {

					// cheapest offers first
					Collections.sort(groupFinder.getOutputItems(), new Comparator<Item>() {
						@Override
						public int compare(Item i1, Item i2) {
							return i1.getWrappedItem().getPrice() < i2.getWrappedItem().getPrice() ? -1 :
									i1.getWrappedItem().getPrice() > i2.getWrappedItem().getPrice() ? 1 : 0;
						}
					});


					List<Item> temp = new ArrayList<>();

					// Zero-priced offers are collected first and removed afterward, because
					// removing them while iterating the list would throw
					// ConcurrentModificationException.
					for (Item i : groupFinder.getOutputItems()) {
						if (i.getWrappedItem().getPrice() == 0.0) {
							temp.add(i);
						}
					}

					if (!temp.isEmpty()) {
						groupFinder.getOutputItems().removeAll(temp);
					}

					// Because the list is sorted ascending, the first item sets minPrice and the
					// last sets maxPrice, and the == 0 checks treat the starting 0 as unset. For
					// example, prices 900 and 1200 give minPrice 900, maxPrice 1200 and priceSum
					// 2100.
					for (Item i : groupFinder.getOutputItems()) {
						priceSum += i.getWrappedItem().getPrice();
						if (minPrice >= i.getWrappedItem().getPrice() || minPrice == 0) {
							minPrice = i.getWrappedItem().getPrice();
						}
						if (maxPrice <= i.getWrappedItem().getPrice() || maxPrice == 0) {
							maxPrice = i.getWrappedItem().getPrice();
						}
					}

					// average price, rounded down to a multiple of 100
					priceSum = priceSum / groupFinder.getOutputItems().size();
					// For example, prices 1000, 1250 and 1333 average 1194.33; subtracting 1194.33
					// % 100, which is 94.33, leaves 1100.
					priceSum = priceSum - priceSum % 100;

					avgPriceValueTv.setText(PriceFormatter.format((long) priceSum));
					minPriceValueTv.setText(PriceFormatter.format((long) minPrice));

					// Entered for any count other than one. A single-store group therefore shows
					// no other-stores tab and leaves storeAdapter null.
					if (groupFinder.getOutputItems().size() != 1) {

						findView(R.id.detailLayout).setVisibility(View.VISIBLE);
						storeAdapter = new PriceListAdapter(groupFinder.getOutputItems(), itemId, ItemDetailFragment.this);

						otherStoresTv.setVisibility(View.VISIBLE);

						showOtherStores();

						// bestChoiceTv marks this offer when its after-change price equals the
						// group minimum; priceAfter is widened to float for the comparison.
						if (groupFinder.getOutputItems().size() > 1 && minPrice == priceAfter) {
							findView(R.id.bestChoiceTv).setVisibility(View.VISIBLE);
						}
						showOtherStores();
					}

					// The average is shown only when more than one store remains.
					if (groupFinder.getOutputItems().size() > 1) {
						findView(R.id.avgPriceLayout).setVisibility(View.VISIBLE);
					}

					// Reached only if nothing above threw; an exception is printed and the chain
					// stops here.
					realTimeFinder.onCallApi(realTimeParams, 1);

				} catch (Exception e){
					e.printStackTrace();
				}
			}

		}, this);
	}

	private void createPriceLogFinder() {

		priceLogFinder = new Finder(new ResponseStatus() {
			// This handler is empty, so a failed price log leaves analysisFragment null and the
			// analysis tab hidden, while the other tabs still work.
			@Override
			public void onFail(String message, boolean shouldRetry) {
			}

			@Override
			public void onSuccess(String message) {

				// The first argument is true only when the group has several stores and the price
				// dropped. priceSum at this point is the rounded average.
				analysisFragment = new AnalysisFragment(groupFinder.getOutputItems().size() > 1
						&& priceBefore > priceAfter, priceLogFinder.getOutputItems(), minPrice,
						maxPrice, priceSum, priceBefore, priceAfter, ItemDetailFragment.this);

				findView(R.id.detailLayout).setVisibility(View.VISIBLE);

				// The analysis tab is unlocked when there is more than one log entry or when the
				// price dropped.
				if (priceLogFinder.getOutputItems().size() > 1 || priceBefore > priceAfter) {
					analysisTv.setVisibility(View.VISIBLE);
					findView(R.id.analysisInd).setVisibility(View.INVISIBLE);
				}

				// Picks the starting tab. Analysis is chosen when neither other tab exists.
				// Details is chosen when the details recycler is showing and there is no stores
				// tab. Otherwise the other-stores tab is chosen.
				if (otherStoresTv.getVisibility() == View.GONE && detailTv.getVisibility() == View.GONE) {
					showAnalysis();
				} else if (singleFinderRecycler.getVisibility() == View.VISIBLE && otherStoresTv.getVisibility() == View.GONE) {
					showDetail();
				} else {
					showOtherStores();
				}
			}
		}, this);
	}

	private void initGroupParams() {
		groupParams = new HashMap<>();

		groupParams.put("finder", "groupFinder");
		groupParams.put("filter_minprice", "1");
		groupParams.put("showalltags", "true");
		groupParams.put("gid", groupId);
	}

	private void initRealTimeParams() {

		realTimeParams = new HashMap<>();

		realTimeParams.put("finder", "realTimeFinder");
		realTimeParams.put("itemid", itemId);
		realTimeParams.put("siteid", siteId);
	}

	private void initPriceLogParams() {

		priceLogParams = new HashMap<>();

		priceLogParams.put("finder", "priceLogFinder");
		priceLogParams.put("q", "");
		priceLogParams.put("itemid", itemId);
	}

	/**
	 * Tab 0. storeAdapter and analysisFragment stay null until their lookups succeed, hence the
	 * null checks. The details recycler is hidden.
	 */
	private void showOtherStores() {

		selectTab(0);

		findView(R.id.otherStoresInd).setVisibility(View.VISIBLE);
		if (findView(R.id.analysisInd).getVisibility() == View.VISIBLE) {
			findView(R.id.analysisInd).setVisibility(View.INVISIBLE);
		}
		if (findView(R.id.detailInd).getVisibility() == View.VISIBLE) {
			findView(R.id.detailInd).setVisibility(View.INVISIBLE);
		}

		try {
			if (storeAdapter != null) {
				storeAdapter.show();
			}
			if (analysisFragment != null) {
				analysisFragment.hide();
			}

			singleFinderRecycler.setVisibility(View.GONE);

		} catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Tab 2. Hides the store list and the details recycler and shows the analysis view if it
	 * exists.
	 */
	private void showAnalysis() {

		selectTab(2);

		if (findView(R.id.otherStoresInd).getVisibility() == View.VISIBLE) {
			findView(R.id.otherStoresInd).setVisibility(View.INVISIBLE);
		}
		if (findView(R.id.detailInd).getVisibility() == View.VISIBLE) {
			findView(R.id.detailInd).setVisibility(View.INVISIBLE);
		}

		findView(R.id.analysisInd).setVisibility(View.VISIBLE);

		try {
			if (storeAdapter != null) {
				storeAdapter.hide();
			}

			if (analysisFragment != null) {
				analysisFragment.show();
			}

			singleFinderRecycler.setVisibility(View.GONE);

		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Tab 1. The details recycler is shown first, and then the store list and the analysis view
	 * are hidden if they exist.
	 */
	private void showDetail() {

		selectTab(1);

		if (findView(R.id.otherStoresInd).getVisibility() == View.VISIBLE) {
			findView(R.id.otherStoresInd).setVisibility(View.INVISIBLE);
		}
		if (findView(R.id.analysisInd).getVisibility() == View.VISIBLE) {
			findView(R.id.analysisInd).setVisibility(View.INVISIBLE);
		}

		findView(R.id.detailInd).setVisibility(View.VISIBLE);

		singleFinderRecycler.setVisibility(View.VISIBLE);

		try {
			if (storeAdapter != null) {
				storeAdapter.hide();
			}
			if (analysisFragment != null) {
				analysisFragment.hide();
			}
		} catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Resets all three tabs to the unselected style, then highlights index 0 (other stores), 1
	 * (details) or 2 (analysis). Any other index leaves no tab highlighted.
	 */
	private void selectTab(int index) {
		otherStoresTv.setBackgroundResource(R.color.line);
		analysisTv.setBackgroundResource(R.color.line);
		detailTv.setBackgroundResource(R.color.line);

		otherStoresTv.setTextColor(getColorResource(R.color.black));
		analysisTv.setTextColor(getColorResource(R.color.black));
		detailTv.setTextColor(getColorResource(R.color.black));


		if (index == 0) {
			otherStoresTv.setBackgroundResource(R.color.white);
			otherStoresTv.setTextColor(getColorResource(R.color.colorAccent));
		} else if (index == 1) {
			detailTv.setBackgroundResource(R.color.white);
			detailTv.setTextColor(getColorResource(R.color.colorAccent));
		} else if (index == 2) {
			analysisTv.setBackgroundResource(R.color.white);
			analysisTv.setTextColor(getColorResource(R.color.colorAccent));
		}
	}

}
