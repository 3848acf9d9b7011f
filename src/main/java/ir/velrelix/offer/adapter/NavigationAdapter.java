package ir.velrelix.offer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.activity.MainActivity;
import ir.velrelix.offer.fragment.AboutUsFragment;
import ir.velrelix.offer.fragment.AgreementFragment;
import ir.velrelix.offer.fragment.AlarmFragment;
import ir.velrelix.offer.fragment.BaseFragment;
import ir.velrelix.offer.fragment.ContactUsFragment;
import ir.velrelix.offer.fragment.FAQFragment;
import ir.velrelix.offer.fragment.GiftFragment;
import ir.velrelix.offer.fragment.SettingsFragment;

/**
 * The account panel's menu: one row per page, with the page's icon and title; a tap opens the
 * page. The alarms and about rows carry a red bubble until their page has been seen, so the panel
 * rebinds on every resume.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {

    private static final int ROW_COUNT = 7;
    private static final int FAQ_ROW = 2;

    private final Context context;

    public NavigationAdapter(Context context) {
        this.context = context;
    }

    /**
     * A new instance of the page of a row, in menu order.
     */
    private static BaseFragment createPage(int position) {
        switch (position) {
            case 0:
                return new AlarmFragment();
            case 1:
                return new SettingsFragment();
            case FAQ_ROW:
                return new FAQFragment();
            case 3:
                return new GiftFragment();
            case 4:
                return new ContactUsFragment();
            case 5:
                return new AboutUsFragment();
            default:
                return new AgreementFragment();
        }
    }

    /**
     * The flag the row's page sets once it has been opened, or null for a row with no bubble.
     */
    private static String getSeenKey(int position) {
        switch (position) {
            case 0:
                return "alarm_seen";
            case 5:
                return "about_us_seen";
            default:
                return null;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_old_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BaseFragment page = createPage(position);
        // FAQFragment reads its title through the fragment's resources, which needs it attached.
        holder.titleTv.setText(position == FAQ_ROW ? context.getString(R.string.faq) : page.getTitle());
        holder.iconIv.setImageResource(page.getIconRes());

        String seenKey = getSeenKey(position);
        holder.redBubble.setVisibility(seenKey != null && !OfferApplication.getBoolean(seenKey) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION)
                    MainActivity.getInstance().pushFragment(createPage(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ROW_COUNT;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconIv;
        final View redBubble;
        final TextView titleTv;

        ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.navIconIv);
            redBubble = itemView.findViewById(R.id.navRedBubble);
            titleTv = itemView.findViewById(R.id.navTitleTv);
        }
    }
}
