/*
 * Displays a stored recipe as an HTML page in a WebView, with buttons to favorite it, write a
 * note, open the shopping list or add it to a plan on a chosen date. setRecipeId has to be called
 * before the view is created, because onCreateView looks up the Food by recipeId, sets the
 * favorite icon from its tag and decodes its Base64 data into the page. Links tapped in the page
 * are sent out as ACTION_VIEW intents rather than loaded in place. clickFavoriteBtn toggles and
 * saves the Food loaded in onCreateView, while openFoodPlanDetail reads the record again.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.util.AppConstants;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.common.db.dao.FoodDao;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.activity.FoodPlanDetailActivity;
import com.valberen.dietplan.common.ui.activity.NoteActivity;
import com.valberen.dietplan.common.ui.activity.ShopListActivity;
import com.valberen.dietplan.pro.b07cnpff4x.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class RecipeWebFragment extends Fragment {
    /**
     * Bound by ButterKnife.bind in onCreateView; its icon mirrors whether the food's tag is
     * "favorite".
     */
    @BindView(R.id.favorite) ImageButton favoriteBtn;

    private String recipeId;
    private Food food;
    private WebView webView;
    private View placeholderView;
    private DatePickerDialog datePickerDialog;
    /**
     * Created along with the fragment and used only to delay the post-load scroll.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recipe_web, container, false);
        ButterKnife.bind(this, rootView);

        placeholderView = rootView.findViewById(R.id.placeholder);
        webView = rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            // Once the page has loaded, the placeholder is swapped for the WebView, and two
            // seconds later the page is scrolled to 10 pixels from the top.
            public void onPageFinished(WebView view, String url) {
                placeholderView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // Scroll page
                handler.postDelayed(this::scrollPage, 2000);
            }

            private void scrollPage() {
                webView.scrollTo(0, 10);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (RecipeWebFragment.this.getActivity() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }
        });

        food = FoodDao.findById(recipeId);
        // The tag is compared with "favorite" ignoring case, the same test clickFavoriteBtn uses.
        favoriteBtn.setImageResource("favorite".equalsIgnoreCase(food.getTag())
                ? R.drawable.ic_favorite_red_600_24dp
                : R.drawable.ic_favorite_border_white_24dp);

        String html = null;

        try {
            // Strips the common package prefix and upper-cases the rest, so a package ending in
            // ".pro.b07cnpff4x" gives "B07CNPFF4X".
            String appVariant =
                    getActivity().getApplicationContext().getPackageName().replace("com.valberen.dietplan.pro.", "").toUpperCase();
            // The stored data is Base64 text that decodes to UTF-8 HTML.
            byte[] data = Base64.decode(food.getData().getBytes("UTF-8"), Base64.DEFAULT);
            html = new String(data, "UTF-8");
            // Replace css
            html = html.replace("</head>", "<link rel=\"stylesheet\" href=\"font_styles.css\" type=\"text/css\"></head>");
            // Relative image paths starting with "images" are pointed at a remote recipe folder.
            // The second replace then swaps the folder's fixed segment for appVariant across the
            // whole page, so any other occurrence of that segment in the recipe changes too.
            html = html.replace("src=\"images", "src=\"http://assets.example/recipe/B00C0JFWH0")
                    .replace("B00C0JFWH0", appVariant);
            // Before </body>, adds a comments container keyed by the food number, loads its script
            // asynchronously, and pads the page with line breaks.
            html = html.replace("</body>",
                    "<div data-pageid=\"" + food.getNo() + "\" " +
                            "data-disablesociallogin=\"true\" " +
                            "class=\"just-comments\" " +
                            "data-apikey=\"YOUR_JUST_COMMENTS_API_KEY\" ></div><script async src=\"https://just-comments.com/w.js\"></script><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br><br></body>");

        } catch (Exception e) {
            // Any failure here, whether in decoding, encoding or fetching the package name, closes
            // the hosting activity.
            e.printStackTrace();
            getActivity().finish();
        }

        // The app's asset folder is the base URL, which is what lets the relative stylesheet link
        // resolve.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", "");


        return rootView;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    @OnClick(R.id.note)
    public void clickNoteButton() {
        openNoteActivity();
    }

    @OnClick(R.id.shopping)
    public void clickShoppingButton() {
        Intent intent = new Intent(getActivity(), ShopListActivity.class);
        // The same constant list id is ShopListFragment's default listId.
        intent.putExtra("P_ID", 99999999L);
        getActivity().startActivity(intent);
    }

    public void openNoteActivity() {
        Intent intent = new Intent(getActivity(), NoteActivity.class);
        // The note is keyed by the recipe id string, not by the food number.
        intent.putExtra("P_ID", recipeId);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.calendar)
    public void clickCalendar() {
        // The dialog is created once, starting on the current date, and reused on later taps.
        if (datePickerDialog == null) {
            Calendar c = Calendar.getInstance();

            datePickerDialog = new DatePickerDialog(getContext(), this::onDatePicked,
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

        datePickerDialog.show();
    }

    private void onDatePicked(DatePicker datePicker, int year, int month, int day) {
        // DatePicker and GregorianCalendar both use zero-based months, so the month passes through
        // unchanged. The date key string is parsed as a long and narrowed to int.
        int dateKey = Long.valueOf(AppPrefs.toDateKey(new GregorianCalendar(year, month, day).getTime())).intValue();
        openFoodPlanDetail(dateKey);
    }

    private void openFoodPlanDetail(int dateKey) {
        // Reads the record again by recipeId instead of using the food field.
        Food food = FoodDao.findById(recipeId);

        Intent intent = new Intent(getActivity(), FoodPlanDetailActivity.class);
        intent.putExtra("P_ID", food.getNo());
        intent.putExtra("P_PLAN_ID", 99999999L);
        intent.putExtra("P_PERIOD", AppConstants.DEFAULT_PERIOD);
        intent.putExtra("day", dateKey);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.favorite)
    public void clickFavoriteBtn() {
        if (food != null) {
            // Any tag other than "favorite" becomes "favorite", and "favorite" becomes an empty
            // string, so an earlier custom tag is replaced either way.
            food.setTag("favorite".equalsIgnoreCase(food.getTag()) ? "" : "favorite");
            food.save();

            // The icon and the toast follow the tag that was just saved.
            boolean isFavorite = "favorite".equalsIgnoreCase(food.getTag());
            favoriteBtn.setImageResource(isFavorite
                    ? R.drawable.ic_favorite_red_600_24dp
                    : R.drawable.ic_favorite_border_white_24dp);
            Toast.makeText(getActivity(),
                    isFavorite ? R.string.msg_make_favorite : R.string.msg_remove_favorite,
                    Toast.LENGTH_SHORT).show();
        }
    }

}
