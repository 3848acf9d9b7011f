/*
 * Shows a contact screen with two icons, each opening a fixed web address through LinkOpener, and
 * an email label that copies its own text to the clipboard. setupViews attaches click listeners to
 * views that are assigned only in bindViews, so bindViews has to run first. A back press pops the
 * fragment.
 */
package ir.velrelix.offer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.utils.ClipboardUtils;
import ir.velrelix.offer.utils.LinkOpener;

public class ContactUsFragment extends BaseFragment {
    private ImageView telegramIcon;
    private ImageView instagramIcon;
    private TextView emailText;

    @Override
    protected void bindViews() {
        telegramIcon = (ImageView) $(R.id.telegramIv);
        instagramIcon = (ImageView) $(R.id.instagramIv);
        emailText = (TextView) $(R.id.emailTv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_us;
    }

    @Override
    protected void setupViews() {
        telegramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkOpener.openUrl(getActivity(), "https://t.me/sample_channel");
            }
        });
        instagramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkOpener.openUrl(getActivity(), "https://www.instagram.com/sample.page");
            }
        });
        emailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever text the label shows at click time is copied, so the layout decides
                // which address goes to the clipboard. The confirmation message is shown after the
                // copy.
                ClipboardUtils.copyText(getHostActivity(), emailText.getText().toString());
                getHostActivity().showMessage("آدرس ایمیل در حافظه کپی شد.");
            }
        });
    }

    @Override
    public String getTitle() {
        return "تماس با ما";
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_call_black_24dp;
    }

    @Override
    public boolean onBackPressed() {
        // Back is handled here by popping this screen rather than leaving it to the default
        // behaviour.
        getHostActivity().popFragment();
        return true;
    }
}
