/*
 * Shows the signed-in user's referral message, alert text, points and referral code, and lets the
 * user share a registration link or copy the code. loadData checks for a login token and then
 * makes one LeaderBoard request, whose success callback fills the text views.
 */
package ir.velrelix.offer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.dialog.ErrorDialog;
import ir.velrelix.offer.util.ClipboardUtils;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.profile.LeaderBoard;

public class LeaderBoardFragment extends BaseFragment {

	private TextView messageTv;
	private TextView alertMessageTv;
	private TextView userPointsTv;
	private TextView referralCodeTv;
	private Button referButton;
	private Button copyButton;

	private LeaderBoard leaderBoard;

	@Override
	protected void findViews() {
		messageTv = (TextView) findView(R.id.messageTv);
		alertMessageTv = (TextView) findView(R.id.alertMessageTv);
		userPointsTv = (TextView) findView(R.id.userPointsTv);
		referralCodeTv = (TextView) findView(R.id.referralCodeTv);
		referButton = (Button) findView(R.id.referBtn);
		copyButton = (Button) findView(R.id.copyBtn);
	}

	@Override
	protected void setupListeners() {
		referButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared text joins the stored referral code and referrer id as query
				// parameters.
				ClipboardUtils.share(getActivity(), "http://app.example/registration?referral_code=" + OfferApplication.getReferralCode()
						+ "&referrer=" + OfferApplication.getReferrerId());
			}
		});
		copyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardUtils.copy(getActivity(), OfferApplication.getReferralCode());
				getHostActivity().showMessage("کد ریفرال شما در حافظه کپی شد.");
			}
		});
	}

	@Override
	public boolean onBackPressed() {
		getHostActivity().navigateBack();
		return true;
	}

	@Override
	public String getTitle() {
		return getStringResource(R.string.refer_to_win);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_leader_board;
	}

	@Override
	protected void loadData() {
		super.loadData();
		// With no token, no request is made and the gift flag stays unchanged.
		if (OfferApplication.getAuthToken().isEmpty()) {
			getHostActivity().showMessage("ابتدا باید وارد سیستم شوید.");
		} else {
			leaderBoard = new LeaderBoard(new ResponseStatus() {
				@Override
				public void onFail(String message, boolean shouldRetry) {
					if (shouldRetry) {
						// A retry reuses the same LeaderBoard instance and its callbacks.
						getHostActivity().showRetryDialog(message, new ErrorDialog.RetryCallback() {
							@Override
							public void onRetry() {
								leaderBoard.onCallApi();
							}
						});
					} else {
						getHostActivity().showMessage(message);
					}
				}

				@Override
				public void onSuccess(String message) {
					messageTv.setText(leaderBoard.getLeaderBoardResponse().getOutput().getMessage());
					alertMessageTv.setText(leaderBoard.getLeaderBoardResponse().getOutput().getAlert_message());
					userPointsTv.setText(leaderBoard.getLeaderBoardResponse().getOutput().getUserPoint());
					referralCodeTv.setText(OfferApplication.getReferralCode());
					// Calls isEmpty on message, so the success callback expects a non-null
					// message.
					if (!message.isEmpty()) {
						getHostActivity().showMessage(message);
					}
				}
			}, this, this);
			leaderBoard.onCallApi();
			// The gift is marked as seen and the badge refreshed as soon as the request starts,
			// not when it succeeds.
			OfferApplication.setPreference("gift_seen", true);
			getHostActivity().refreshGiftBadge();
		}
	}

	@Override
	public int getIconRes() {
		return R.drawable.ic_person_add_black_24dp;
	}

}
