/*
 * Stand-in for the MaterialSearchView variant the app uses (br.com.mauker.materialsearchview); it is
 * not served by Maven Central, and the app calls members the published library lacks. It is a search
 * overlay: a FrameLayout (its own background is the tint) holding a search bar (back arrow, text
 * field, progress wheel, voice and clear buttons) over a list of suggestions. It opens and closes by
 * visibility, reports text changes and submits (search key or setQuery(q, true)) to
 * OnQueryTextListener, tells SearchViewListener when it opens or closes, passes suggestion taps to
 * OnItemClickListener, and starts voice input for the activity's result code 42. Written from the
 * app's calls in MainActivity; SearchViewBackListener and OnItemClickListener are descriptive names
 * for the variant's two listener types whose own names are unknown.
 */
package br.com.mauker.materialsearchview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaterialSearchView extends FrameLayout {
    /**
     * The request code of the voice input; the activity reads the words in onActivityResult.
     */
    private static final int REQUEST_VOICE = 42;

    private final LinearLayout searchBar;
    private final EditText searchText;
    private final ProgressBar progressBar;
    private final ImageButton voiceButton;
    private final ImageButton clearButton;
    private final ListView suggestionList;
    private final SuggestionAdapter suggestionAdapter = new SuggestionAdapter();

    private boolean open;
    private boolean shouldAnimate = true;
    private boolean closeOnTintClick;
    private boolean backNotClose;
    private boolean suggestionsHidden;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;
    private SearchViewBackListener searchBackListener;
    private OnItemClickListener itemClickListener;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewOpened();

        void onSearchViewClosed();
    }

    /**
     * Told when the back arrow is pressed while the view is set to go back without closing.
     */
    public interface SearchViewBackListener {
        void onSearchBacked();
    }

    /**
     * Told which suggestion row was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x80000000);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeOnTintClick) {
                    closeSearch();
                }
            }
        });

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        searchBar = new LinearLayout(context);
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        searchBar.setBackgroundColor(0xFFFFFFFF);
        searchBar.setClickable(true);
        column.addView(searchBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(56)));

        ImageButton backButton = iconButton(new LineIcon(LineIcon.BACK));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performBackClick();
            }
        });
        searchBar.addView(backButton, iconParams());

        searchText = new EditText(context);
        searchText.setBackground(null);
        searchText.setSingleLine(true);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        searchText.setTextColor(0xFF212121);
        searchText.setHintTextColor(0xFF9E9E9E);
        searchBar.addView(searchText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        searchBar.addView(progressBar, new LinearLayout.LayoutParams(dp(24), dp(24)));

        voiceButton = iconButton(getResources().getDrawable(android.R.drawable.ic_btn_speak_now));
        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceInput();
            }
        });
        searchBar.addView(voiceButton, iconParams());

        clearButton = iconButton(new LineIcon(LineIcon.CLEAR));
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        searchBar.addView(clearButton, iconParams());

        suggestionList = new ListView(context);
        suggestionList.setBackgroundColor(0xFFFFFFFF);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setVisibility(GONE);
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, view);
                }
            }
        });
        column.addView(suggestionList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                suggestionsHidden = false;
                updateButtons();
                showMatchingSuggestions();
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    submit();
                    return true;
                }
                return false;
            }
        });

        updateButtons();
        setVisibility(GONE);
    }

    private ImageButton iconButton(Drawable icon) {
        ImageButton button = new ImageButton(getContext());
        button.setImageDrawable(icon);
        button.setBackground(null);
        button.setPadding(dp(12), dp(12), dp(12), dp(12));
        return button;
    }

    private LinearLayout.LayoutParams iconParams() {
        return new LinearLayout.LayoutParams(dp(48), dp(48));
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    // Opening and closing

    /**
     * Shows the search bar with the keyboard; with animate (and setShouldAnimate on) it fades in.
     */
    public void openSearch(boolean animate) {
        if (open) {
            return;
        }
        open = true;
        suggestionsHidden = false;
        setVisibility(VISIBLE);
        // Opening here is only a fade of the whole overlay. The published library instead opens
        // the bar with a circular reveal animation.
        if (animate && shouldAnimate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(250).start();
        } else {
            setAlpha(1f);
        }
        searchText.requestFocus();
        InputMethodManager keyboard = keyboard();
        if (keyboard != null) {
            keyboard.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
        }
        showMatchingSuggestions();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewOpened();
        }
    }

    /**
     * Hides the search bar, empties it and tells the SearchViewListener.
     */
    public void closeSearch() {
        if (close() && searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    /**
     * Hides the search bar and empties it without telling the SearchViewListener.
     */
    public void closeWithoutCallback() {
        close();
    }

    private boolean close() {
        if (!open) {
            return false;
        }
        open = false;
        InputMethodManager keyboard = keyboard();
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
        searchText.setText("");
        searchText.clearFocus();
        setProgress(false);
        suggestionList.setVisibility(GONE);
        setVisibility(GONE);
        return true;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * The back arrow: goes back through SearchViewBackListener while setBackNotClose(true) holds,
     * otherwise closes the search.
     */
    public void performBackClick() {
        if (backNotClose && searchBackListener != null) {
            searchBackListener.onSearchBacked();
        } else {
            closeSearch();
        }
    }

    public void setBackNotClose(boolean backNotClose) {
        this.backNotClose = backNotClose;
    }

    // Query

    /**
     * Puts the text in the search bar; with submit it is also submitted.
     */
    public void setQuery(CharSequence query, boolean submit) {
        searchText.setText(query);
        if (query != null) {
            searchText.setSelection(searchText.length());
        }
        if (submit) {
            submit();
        }
    }

    private void submit() {
        if (queryTextListener != null) {
            queryTextListener.onQueryTextSubmit(searchText.getText().toString());
        }
    }

    public void setHint(CharSequence hint) {
        searchText.setHint(hint);
    }

    /**
     * Shows or hides the progress wheel in the search bar.
     */
    public void setProgress(boolean inProgress) {
        progressBar.setVisibility(inProgress ? VISIBLE : GONE);
        updateButtons();
    }

    // Suggestions

    /**
     * Adds the suggestions not already held; the list shows those containing the typed text.
     */
    public void addSuggestions(List<String> suggestions) {
        // Suggestions live only in this adapter's in-memory list, so they are lost with the view.
        // The published library stores suggestions and history in its own SQLite database behind a
        // content provider and filters them there.
        for (String suggestion : suggestions) {
            if (suggestion != null && !suggestionAdapter.all.contains(suggestion)) {
                suggestionAdapter.all.add(suggestion);
            }
        }
        showMatchingSuggestions();
    }

    public void clearSuggestions() {
        suggestionAdapter.all.clear();
        showMatchingSuggestions();
    }

    /**
     * Hides the list until the text changes again, keeping its suggestions; meanwhile the tint lets
     * touches through to the screen under the search bar (the results of a submitted search).
     */
    public void hideSuggestions() {
        suggestionsHidden = true;
        suggestionList.setVisibility(GONE);
    }

    public String getSuggestionAtPosition(int position) {
        return suggestionAdapter.getItem(position);
    }

    private void showMatchingSuggestions() {
        suggestionAdapter.filter(searchText.getText().toString());
        suggestionList.setVisibility(open && !suggestionsHidden && suggestionAdapter.getCount() > 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !suggestionsHidden && super.onTouchEvent(event);
    }

    // Appearance

    public void setCloseOnTintClick(boolean closeOnTintClick) {
        this.closeOnTintClick = closeOnTintClick;
    }

    /**
     * The height of the search bar, in pixels.
     */
    public void setSearchBarHeight(int height) {
        searchBar.getLayoutParams().height = height;
        searchBar.requestLayout();
    }

    public void setShouldAnimate(boolean shouldAnimate) {
        this.shouldAnimate = shouldAnimate;
    }

    /**
     * The background of the suggestion list, as a drawable or colour resource.
     */
    public void setSuggestionBackground(int resource) {
        suggestionList.setBackgroundResource(resource);
    }

    public void setSearchBarColor(int color) {
        searchBar.setBackgroundColor(color);
    }

    // Listeners

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setSearchBackListener(SearchViewBackListener listener) {
        searchBackListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    // Voice

    private Intent voiceIntent() {
        return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
    }

    private boolean voiceAvailable() {
        return !getContext().getPackageManager().queryIntentActivities(voiceIntent(), 0).isEmpty();
    }

    private void startVoiceInput() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(voiceIntent(), REQUEST_VOICE);
        }
    }

    /**
     * The clear button shows while there is text; the voice button while there is none and a
     * recogniser is installed; neither while the progress wheel turns.
     */
    private void updateButtons() {
        boolean busy = progressBar.getVisibility() == VISIBLE;
        boolean empty = TextUtils.isEmpty(searchText.getText());
        clearButton.setVisibility(!busy && !empty ? VISIBLE : GONE);
        voiceButton.setVisibility(!busy && empty && voiceAvailable() ? VISIBLE : GONE);
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * The suggestions held, and those shown: the ones containing the typed text.
     */
    private class SuggestionAdapter extends BaseAdapter {
        final List<String> all = new ArrayList<>();
        private final List<String> shown = new ArrayList<>();

        void filter(String text) {
            String needle = text.trim().toLowerCase(Locale.ROOT);
            shown.clear();
            for (String suggestion : all) {
                if (suggestion.toLowerCase(Locale.ROOT).contains(needle)) {
                    shown.add(suggestion);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public String getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(parent.getContext());
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                row.setTextColor(0xFF424242);
                row.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                row.setPadding(dp(16), dp(12), dp(16), dp(12));
            }
            row.setText(shown.get(position));
            return row;
        }
    }

    /**
     * A back arrow or a cross drawn with lines; the arrow turns round in right-to-left layouts.
     */
    private class LineIcon extends Drawable {
        static final int BACK = 0;
        static final int CLEAR = 1;

        private final int shape;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LineIcon(int shape) {
            this.shape = shape;
            paint.setColor(0xFF616161);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(2));
            paint.setStrokeCap(Paint.Cap.ROUND);
            setAutoMirrored(true);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float left = b.left, top = b.top, right = b.right, bottom = b.bottom;
            float midY = (top + bottom) / 2;
            boolean mirrored = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            if (mirrored) {
                canvas.save();
                canvas.scale(-1, 1, (left + right) / 2, midY);
            }
            if (shape == BACK) {
                float arm = (bottom - top) / 2.5f;
                canvas.drawLine(left, midY, right, midY, paint);
                canvas.drawLine(left, midY, left + arm, midY - arm, paint);
                canvas.drawLine(left, midY, left + arm, midY + arm, paint);
            } else {
                canvas.drawLine(left, top, right, bottom, paint);
                canvas.drawLine(left, bottom, right, top, paint);
            }
            if (mirrored) {
                canvas.restore();
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return dp(20);
        }

        @Override
        public int getIntrinsicHeight() {
            return dp(20);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
