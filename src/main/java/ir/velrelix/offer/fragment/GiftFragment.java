/*
 * Shows a gift screen whose one action, a button, opens a new LeaderBoardFragment through the host
 * activity; a back press pops this fragment.
 */
package ir.velrelix.offer.fragment;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import ir.velrelix.offer.R;

public class GiftFragment extends BaseFragment {
    private AppCompatButton leaderBoardButton;

    @Override
    protected void bindViews() {
        leaderBoardButton = (AppCompatButton) $(R.id.leaderBoardBtn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void setupViews() {
        leaderBoardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new leaderboard fragment is created on every click rather than reused.
                getHostActivity().openFragment(new LeaderBoardFragment());
            }
        });
    }

    @Override
    public String getTitle() {
        return "جایزه";
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_card_giftcard_black_24dp;
    }

    @Override
    public boolean onBackPressed() {
        getHostActivity().popFragment();
        return true;
    }
}
