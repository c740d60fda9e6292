/*
 * Shows a location-based news feed made of a head list, hot topics, oil prices, weather and a tail
 * list that pages without end. Creating the view shows a progress dialog and, once location
 * permission is settled, asks NewsRepository for top news using the last GPS fix or fixed fallback
 * coordinates; the repository answers through the NewsView2 callbacks. onTopNewsLoaded rebuilds
 * every section and stores refId and refTime, which the scroll-to-bottom trigger sends to fetch
 * the next tail page. A later location fix only refreshes the weather block. Bookmark state is
 * kept in step from the bookmark buttons and from the article screen's result.
 */
package app.news.feed;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.adapter.HotNewsAdapter;
import app.adapter.NewsListAdapter;
import app.adapter.OilPriceAdapter;
import util.BookmarkHelper;
import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultNewsTopNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultTopNewsTail;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.R;
import ui.NewsActionListener;

public class HotNewsFragment extends Fragment implements NewsView2, NewsActionListener {

    /**
     * Request code matched in onRequestPermissionsResult; view creation and pull-to-refresh both
     * use it.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;
    /**
     * Request code for opening an article; onActivityResult reads bookmark extras only for results
     * carrying this code.
     */
    private static final int REQUEST_NEWS_CONTENT = 901;

    private RecyclerView firstNewsList, tailNewsList,oilList, hotNewsList;
    private NestedScrollView scrollView;
    /**
     * Paging cursor taken from the last top-news or tail response; each tail request sends both
     * values, and each non-empty tail page replaces them.
     */
    private long refId; private String refTime;
    /**
     * Guards the end-of-scroll trigger so only one tail request is in flight; it also stays true
     * once a page comes back empty, which stops further paging until the next top-news load.
     */
    private boolean loadingMore = false;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView, weatherTempView,timeView, provinceView, areaView;
    private ProgressDialog loadingDialog;
    private ImageView weatherIcon;

    private NewsRepository repository;
    private View loadingView, hotNewsLayout;
    private LinearLayout weatherLayout;
    private View rootView;
    private boolean locationRequested = false;
    /**
     * The head and tail items currently shown; bookmark updates and tail paging change these lists
     * in place, and a new top-news load replaces both.
     */
    private ArrayList<NewsObject> tailNews, headNews;

    /**
     * Requires repository to be set. With both location permissions granted, the last GPS fix sets
     * the news location. Without a fix, news loads at once for the fallback coordinates, and
     * updates are requested from each enabled provider so locationListener can refresh the weather
     * for the real position. Without permission it goes straight to the fallback.
     */
    private void requestLocation(LocationManager locationManager) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            Location lastLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastLoc != null) {
                double longitude = lastLoc.getLongitude();
                double latitude = lastLoc.getLatitude();
                repository.fetchTopNews(latitude, longitude);
            } else {
                // Default location (Thailand)
                repository.fetchTopNews(13.867572, 100.572285);
                boolean gpsEnabled = false, networkEnabled = false;

                // A provider whose state cannot be read counts as disabled, so an exception here
                // only skips that provider.
                try {
                    gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ignored) {}
                try {
                    networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ignored) {}

                // Zero minimum time and distance ask for the first fix as soon as possible; the
                // listener unregisters itself after that one fix.
                if (gpsEnabled)
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                if (networkEnabled)
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            }
        } else {
            // Permission not granted, use the default location
            repository.fetchTopNews(13.867572, 100.572285);
        }
    }

    /**
     * The id is stored in the arguments bundle under "id", so it survives when the system
     * re-creates the fragment.
     */
    public static HotNewsFragment newInstance(long id){
        HotNewsFragment fragment=new HotNewsFragment();
        Bundle args=new Bundle();
        args.putLong("id", id);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Must run after rootView is inflated and before setListeners, which uses scrollView and
     * refreshLayout.
     */
    private void bindViews(){
        refreshLayout = rootView.findViewById(R.id.swipeLayout);
        scrollView = rootView.findViewById(R.id.nestedScrollView);
        emptyView = rootView.findViewById(R.id.txvNotfounddata);
        firstNewsList = rootView.findViewById(R.id.recNewsFirst5);
        hotNewsList = rootView.findViewById(R.id.recHotNews);
        tailNewsList = rootView.findViewById(R.id.recNewsLast);
        oilList = rootView.findViewById(R.id.recOil);
        loadingView = rootView.findViewById(R.id.proLoading);
        hotNewsLayout =  rootView.findViewById(R.id.llyHotNews);
        weatherLayout = rootView.findViewById(R.id.rlyWeather);
        weatherIcon=  rootView.findViewById(R.id.imvWeatherLogo);
        weatherTempView = rootView.findViewById(R.id.txvWeater);
        provinceView = rootView.findViewById(R.id.txvProvince);
        areaView = rootView.findViewById(R.id.txvArea);
        timeView = rootView.findViewById(R.id.txvTime);
    }

    private void setListeners(){
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when the scroll offset equals content height minus viewport height,
                // which is the very bottom; for content 3000 px tall in a 1200 px view that is
                // scrollY 1800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    //reach end of scrollView
                    if (!loadingMore){
                        // Set before the request so further scroll events at the bottom send no
                        // duplicate requests; onTailNewsLoaded clears it.
                        loadingMore = true;
                        loadingView.setVisibility(View.VISIBLE);
                        repository.fetchTopNewsTail(String.valueOf(refId), refTime);
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and a progress dialog stands in for it until
                // onTopNewsLoaded dismisses it.
                refreshLayout.setRefreshing(false);
                loadingDialog = new ProgressDialog(getActivity(), R.style.progressStyle);
                loadingDialog.show();
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Service.LOCATION_SERVICE);
                // When permission is missing, the dialog stays up until the permission result
                // leads to a fetch.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},MY_PERMISSIONS_REQUEST_LOCATION);
                } else {
                    requestLocation(locationManager);
                }
            }
        });
    }


    @Override
    public void onTopNewsLoaded(ResultNewsTopNews hotNews) {
        // Dismissed on every outcome, including a null result from a failed request.
        if (loadingDialog != null)
            loadingDialog.dismiss();

        // If any part is missing, the empty view is shown and the previous lists and paging cursor
        // stay as they were.
        if (hotNews == null || hotNews.getBody() == null ||  hotNews.getBody().getResult() == null ||
                hotNews.getBody().getResult().getHotTopics() == null || hotNews.getBody().getResult().getTopNewsHead() == null ||
                hotNews.getBody().getResult().getTopNewsTail() == null){
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // A new cursor and a cleared loadingMore restart paging from this response, even if an
            // earlier tail page came back empty.
            refId = hotNews.getBody().getResult().getTopNewsTail().getRef_id();
            refTime =  hotNews.getBody().getResult().getTopNewsTail().getRef_time();
            loadingMore = false;
            tailNews = hotNews.getBody().getResult().getTopNewsTail().getData();
            headNews = hotNews.getBody().getResult().getTopNewsHead();
            // Adapters get this fragment as listener; the category string "head" or "tail" comes
            // back in onBookmarkClick to choose the list.
            NewsListAdapter firstAdapter = new NewsListAdapter(getActivity(), headNews,
                    "head", this);
            NewsListAdapter lastAdapter = new NewsListAdapter(getActivity(), tailNews,"tail", this);
            HotNewsAdapter hotNewsAdapter = new HotNewsAdapter(getActivity(), hotNews.getBody().getResult().getHotTopics(), this);



            firstNewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            firstNewsList.setAdapter(firstAdapter);

            tailNewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            tailNewsList.setHasFixedSize(true);
            tailNewsList.setItemViewCacheSize(20);
            tailNewsList.setDrawingCacheEnabled(true);
            tailNewsList.setAdapter(lastAdapter);
            // The outer NestedScrollView does the scrolling, so its scroll-change listener sees
            // the bottom and drives paging.
            tailNewsList.setNestedScrollingEnabled(false);

            hotNewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            hotNewsList.setAdapter(hotNewsAdapter);

            // The hot-topics section is hidden when its list is empty.
            if (hotNews.getBody().getResult().getHotTopics().size() > 0)
                hotNewsLayout.setVisibility(View.VISIBLE);
            else
                hotNewsLayout.setVisibility(View.GONE);

            if (hotNews.getBody().getResult().getOil() != null) {
                // Oil prices are laid out two per row.
                oilList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                oilList.setAdapter(new OilPriceAdapter(getActivity(), hotNews.getBody().getResult().getOil()));
                oilList.setVisibility(View.VISIBLE);
            } else
                oilList.setVisibility(View.GONE);

            if (hotNews.getBody().getResult().getWeather() != null) {
                weatherLayout.setVisibility(View.VISIBLE);
                ResultNewsTopNews.Weather weather = hotNews.getBody().getResult().getWeather();
                provinceView.setText(weather.getName());
                areaView.setText(weather.getMain());
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                // The time shown is the device's current time when the response is handled, not a
                // time taken from the response.
                Date currentDate = Calendar.getInstance().getTime();
                if (currentDate != null) {
                    String time = format.format(currentDate);
                    timeView.setText(time + " น.");
                }
                setWeatherIcon(weather.getDescription());
                // Temperature is rounded to a whole number; for example, 31.6 is shown as 32.
                weatherTempView.setText(String.format("%.0f", weather.getTemp()));
            } else
                weatherLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTailNewsLoaded(ResultTopNewsTail newsTail) {
        /**
         * Load more tail from onScrollChanged
         */
        loadingView.setVisibility(View.GONE);
        // A tail page is merged only after a top-news load has set tailNews.
        if (tailNews != null){
            // The response, its body, result and data list are each checked for null.
            if (newsTail != null && newsTail.getBody() != null && newsTail.getBody().getResult() != null &&
                    newsTail.getBody().getResult().getData() != null && newsTail.getBody().getResult().getData().size() > 0){
                loadingMore = false;
                // Each non-empty page moves the cursor forward, so the next request continues
                // after it.
                refId = newsTail.getBody().getResult().getRef_id();
                refTime = newsTail.getBody().getResult().getRef_time();
                tailNews.addAll(newsTail.getBody().getResult().getData());
                // The whole tail list is redrawn after the append.
                tailNewsList.getAdapter().notifyDataSetChanged();
            } else
                // A failed page (null) unlocks paging, so the next scroll to the bottom asks again.
                loadingMore = newsTail != null;
        }
    }

    @Override
    public void onWeatherLoaded(ResultNewsTopNews.Weather weather) {
        // Fills the same weather views as onTopNewsLoaded but leaves the weather icon as it is.
        if (weather != null) {
            weatherLayout.setVisibility(View.VISIBLE);
            provinceView.setText(weather.getName());
            areaView.setText(weather.getMain());
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date currentDate = Calendar.getInstance().getTime();
            if (currentDate != null) {
                String time = format.format(currentDate);
                timeView.setText(time + " น.");
            }

            weatherTempView.setText(String.format("%.0f", weather.getTemp()));
        } else
            weatherLayout.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result arrives here only if the host activity passes it on to this fragment.
        if (requestCode == REQUEST_NEWS_CONTENT && data != null) {
            // -1 is the default when an extra is absent.
            int newsId = data.getIntExtra("news_id", -1);
            boolean isBookmark = data.getBooleanExtra("bookmark_available", false);
            int bookmarkId = data.getIntExtra("bookmark_id", -1);

            // A missing or zero id matches nothing to update, so the method returns before
            // redrawing.
            if (newsId == -1 || newsId == 0) {
                return;
            }

            // Every matching item is updated, since the same article may appear in both lists or
            // more than once.
            if (headNews != null) {
                // find that head news has been edit or not
                for (int i = 0; i < headNews.size(); i++) {
                    if (headNews.get(i).getId() == newsId) {
                        headNews.get(i).setBookmark_id(bookmarkId);
                        headNews.get(i).setBookmark_available(isBookmark);
                    }
                }

                // notify bookmark head news was changed
                firstNewsList.getAdapter().notifyDataSetChanged();
            }

            if (tailNews != null) {
                // find that tail news has been edit or not
                for (int i = 0; i < tailNews.size(); i++) {
                    if (tailNews.get(i).getId() == newsId) {
                        tailNews.get(i).setBookmark_id(bookmarkId);
                        tailNews.get(i).setBookmark_available(isBookmark);
                    }
                }

                // notify bookmark tail news was changed
                tailNewsList.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =   inflater.inflate(R.layout.fragment_hot_news, container, false);
        bindViews();
        setListeners();

        // The repository must exist before requestLocation or any permission path uses it; it
        // reports back to this fragment.
        repository = new NewsRepositoryImpl(getActivity(), this);
        // Shown before the first fetch; onTopNewsLoaded dismisses it whatever the result.
        loadingDialog = new ProgressDialog(getActivity(), R.style.progressStyle);
        loadingDialog.show();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            requestLocation((LocationManager) getActivity().getSystemService(Service.LOCATION_SERVICE));
        } else {
            // The fetch then happens in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION},MY_PERMISSIONS_REQUEST_LOCATION);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Service.LOCATION_SERVICE);
            // Stops pending location updates so the listener cannot fire after the view is gone.
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides, and that is fine location in the request order; a
        // cancelled request gives empty arrays and takes the fallback branch.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Service.LOCATION_SERVICE);
                // Both permissions are checked again before use; the request is repeated only if
                // both are still missing.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                } else {
                    requestLocation(locationManager);
                }
            } else {
                // Permission denied, use the default location
                repository.fetchTopNews(13.867572,100.572285);
            }
        }
    }

    @Override
    public void onBookmarkClick(final int position, String category) {
        // The category comes from the adapter that was tapped; any value other than "tail", in any
        // letter case, is treated as head.
        if (category.equalsIgnoreCase("tail")) {
            // The tapped item is captured so the callback updates that item even if a refresh
            // replaces the list before the callback returns.
            final NewsObject item = tailNews.get(position);
            // The current bookmark state and id are passed so the helper can toggle them;
            // onSuccess stores the state the helper reports.
            BookmarkHelper.toggleBookmark(getContext(), tailNews.get(position).getId(), "news",
                    "", tailNews.get(position).isBookmark_available(),
                    tailNews.get(position).getBookmark_id(), new BookmarkHelper.BookmarkCallback() {
                        @Override
                        public void onSuccess(int bookmarkId, boolean isBookmarked) {
                            item.setBookmark_available(isBookmarked);
                            item.setBookmark_id(bookmarkId);
                            tailNewsList.getAdapter().notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String message) {
                            Toast.makeText(getContext(), R.string.cannot_bookmark, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            final NewsObject item = headNews.get(position);
            BookmarkHelper.toggleBookmark(getContext(), headNews.get(position).getId(), "news",
                    "", headNews.get(position).isBookmark_available(),
                    headNews.get(position).getBookmark_id(), new BookmarkHelper.BookmarkCallback() {
                        @Override
                        public void onSuccess(int bookmarkId, boolean isBookmarked) {
                            item.setBookmark_available(isBookmarked);
                            item.setBookmark_id(bookmarkId);
                            firstNewsList.getAdapter().notifyDataSetChanged();

                        }

                        @Override
                        public void onError(String message) {

                        }
                    });

        }

    }

    /**
     * One-shot listener registered in requestLocation: the first fix fetches weather only, not
     * news, and then the listener unregisters itself.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            repository.fetchWeather(latitude,longitude);
            if (getActivity() != null) {
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Service.LOCATION_SERVICE);
                // When detached, getActivity() is null; onDestroyView has already removed the listener.
                locationManager.removeUpdates(locationListener);
            }
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    /**
     * Maps six known descriptions to icons, ignoring case; any other text falls back to the
     * clear-sky icon. description must not be null, since each comparison calls a method on it.
     */
    public void setWeatherIcon(String description){
        if (description.equalsIgnoreCase("light intensity shower rain"))
            weatherIcon.setImageResource(R.mipmap.icn_weather_shower_rain);
        else if (description.equalsIgnoreCase("light rain"))
            weatherIcon.setImageResource(R.mipmap.icn_weather_light_rain);
        else if (description.equalsIgnoreCase("broken clouds"))
            weatherIcon.setImageResource(R.mipmap.icn_weather_broken_cloud);
        else if (description.equalsIgnoreCase("few clouds"))
            weatherIcon.setImageResource(R.mipmap.icn_weather_few_clouds);
        else if (description.equalsIgnoreCase("mist"))
            weatherIcon.setImageResource(R.mipmap.icn_weather_mist);
        else if (description.equalsIgnoreCase("clear sky"))
            weatherIcon.setImageResource(R.mipmap.icn_weather_clear_sky);
        else
            weatherIcon.setImageResource(R.mipmap.icn_weather_clear_sky);
    }

    @Override
    public void onItemClick(NewsObject newsObject) {
        // The article screen is started through the activity with REQUEST_NEWS_CONTENT;
        // onActivityResult reads the news_id and bookmark extras it returns.
        Intent intent = new Intent(getActivity(), NewsContentActivity.class);
        intent.putExtra("id", newsObject.getId());
        getActivity().startActivityForResult(intent,REQUEST_NEWS_CONTENT);
    }
}
