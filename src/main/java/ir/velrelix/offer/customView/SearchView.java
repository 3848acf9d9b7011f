/*
 * A search bar built from an AutoCompleteTextView with search and close buttons. Each text edit
 * sends an autocomplete request through a new AutoCompleteFinder and shows the returned item names
 * in a dropdown. The keyboard's search action and a dropdown pick both go through the search
 * button's click handler, which closes the dropdown, hides the keyboard and calls the
 * OnSearchButtonClickListener. The dropDownAllowed flag links these paths: edits set it and a
 * search clears it, so a suggestion reply that arrives after a search does not reopen the
 * dropdown.
 */
package ir.velrelix.offer.customView;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.listener.ProgressDialogInterface;
import ir.velrelix.offer.model.Item;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.arzoonYab.AutoCompleteFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchView extends FrameLayout {

    private AutoCompleteTextView editText;
    private ImageView closeButton, searchButton;
    private OnCancelButtonClickListener cancelListener;
    private OnSearchButtonClickListener searchListener;
    private AutoCompleteFinder finder;
    /**
     * True after any text change, false after a search; while it is false, suggestion replies are
     * dropped without touching the dropdown.
     */
    private boolean dropDownAllowed;

    public SearchView(Context context) {
        super(context);
        initViews();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Sends the term under "q" with page 1, using the "autoCompleteFinder" finder; the success
     * callback reads its results from the finder field.
     */
    private void search(String searchTerm) {
        finder = new AutoCompleteFinder(new ResponseStatus() {
            @Override
            public void onSuccess(String message) {
                // Names are added in the order the finder returns its items, and that order is
                // kept in the dropdown.
                ArrayList<String> items = new ArrayList<>();
                for (Item item : finder.getOutputItems())
                    items.add(item.getWrappedItem().getName());
                if (!items.isEmpty() && dropDownAllowed) {
                    // A fresh adapter replaces the previous suggestions completely instead of
                    // adding to them.
                    editText.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
                    editText.showDropDown();
                }
            }

            // Failure and progress callbacks do nothing, so a failed lookup leaves the field and
            // any open dropdown unchanged.
            @Override
            public void onFail(String message, boolean retry) {

            }
        }, new ProgressDialogInterface() {
            @Override
            public void hideProgress() {

            }

            @Override
            public void setProgressVisible(boolean show) {

            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("finder", "autoCompleteFinder");
        params.put("q", searchTerm);
        finder.onCallApi(params, 1);
    }

    private void initViews() {
        // The layout is inflated without a parent and then added, and findViews only works after
        // this, since it looks the ids up inside this view.
        final LinearLayout rootLayout = (LinearLayout) View.inflate(getContext(), R.layout.search_view, null);
        addView(rootLayout);

        findViews();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") calls in the close button and
                // clearText, so clearing the field also sends a request with an empty term.
                dropDownAllowed = true;
                search(editText.getText().toString());
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Routing the keyboard's search key through performClick gives both triggers
                // exactly the same behaviour, including the listener check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchButton.performClick();
                    return true;
                }
                return false;
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                // The keyboard is shown again so the user can type a new term straight away; the
                // cancel listener is optional.
                showKeyboard();
                if (cancelListener != null)
                    cancelListener.onCancel();
            }
        });

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no search listener set, the click does nothing at all, and the dropdown and
                // keyboard stay as they are.
                if (searchListener != null) {
                    editText.dismissDropDown();
                    // Clearing the flag after dismissing stops a suggestion request that is still
                    // running from popping the dropdown back up.
                    dropDownAllowed = false;
                    hideKeyboard();
                    searchListener.onSearch();
                }
            }
        });

        editText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // AutoCompleteTextView writes the picked name into the field before calling this,
                // so the search runs with the chosen suggestion.
                searchButton.performClick();
            }
        });
    }

    private void findViews() {
        editText = (AutoCompleteTextView) findViewById(R.id.searchEt);
        searchButton = (ImageView) findViewById(R.id.searchBtn);
        closeButton = (ImageView) findViewById(R.id.closeBtn);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the field did not gain focus from a user
        // touch.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void focusSearchField() {
        editText.requestFocus();
        showKeyboard();
    }

    public void clearText() {
        editText.setText("");
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setOnCancelButtonClicked(OnCancelButtonClickListener listener) {
        cancelListener = listener;
    }

    public void setOnSearchButtonClicked(OnSearchButtonClickListener listener) {
        searchListener = listener;
    }

    public interface OnCancelButtonClickListener {
        void onCancel();
    }

    public interface OnSearchButtonClickListener {
        void onSearch();
    }
}
