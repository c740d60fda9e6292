/*
 * Shows a top-news screen with a head list, a paged tail list, hot topics, an oil grid and a
 * weather panel, all filled through a presenter that is given location coordinates. On view
 * creation it shows a progress dialog. If both location permissions are granted, callServiceLatLon
 * sends the last known GPS fix or fixed fallback coordinates; otherwise it requests permissions
 * and onRequestPermissionsResult continues the same path. The presenter answers through
 * setupResult, setupResultTail and setupResultOnlyWeather. setupResult stores the lists and the
 * paging cursor that scrolling to the bottom, bookmark callbacks and returning from an article
 * later read and change in place.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultNewsTopNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultTopNewsTail;
import th.or.torlanor.thaipbsnews.News.Adapter.HotListAdapter;
import th.or.torlanor.thaipbsnews.News.Adapter.NewsListAdapter;
import th.or.torlanor.thaipbsnews.News.Adapter.OilAdapter;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.News.OnClickNewsListener;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.Bookmark;

/**
 * Serves both as the view callback for the presenter and as the click listener handed to every
 * list adapter, so item and bookmark clicks from any list come back here.
 */
public class HotNewsFragment extends Fragment implements HotNewsInterface.ViewModel, OnClickNewsListener {

    /**
     * Type tags given to the two NewsListAdapter instances; onClickBookmarkNews compares the type
     * it gets back with "tail" ignoring case and treats any other value as the head list.
     */
    private static final String TAIL = "tail";
    private static final String HEAD = "head";
    private View mView;
    private NestedScrollView nestedScrollView;
    private HotNewsInterface.Presenter mPresenter;
    private RecyclerView recNewsFirst5, recNewsLast, recHotNews, recOil;
    private TextView txvNotfounddata, txvWeater, txvProvince, txvArea, txvTime;
    private ImageView imvWeatherLogo;
    /**
     * Starts false and is set true when a load-more request is sent; setupResult clears it on
     * every successful full load.
     */
    private boolean isRecyclerViewWaitingtoLaadData = false;
    private View llyHotNews;
    private View proLoading;
    private SwipeRefreshLayout swipeLayout;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;
    private ProgressDialog mProgressBar;
    private boolean _hasLoadedOnce = false;
    /**
     * Paging cursor from the last tail response, sent as a string together with mRefTime on the
     * next load-more request and replaced only when a non-empty page arrives.
     */
    private long mRefId;
    private String mRefTime;
    /**
     * List given to the tail adapter; load-more pages are appended to it, and bookmark results
     * change its items by position or by id. It stays null until the first successful setupResult.
     */
    private ArrayList<NewsObject> mResultTailData;
    /**
     * List given to the head adapter, replaced on each successful full load; bookmark clicks index
     * into it by position.
     */
    private ArrayList<NewsObject> mResultTopNewsHead;
    private LinearLayout rlyWeather;

    /**
     * Puts the id into the fragment arguments under "id", which Android keeps when the fragment is
     * recreated.
     */
    public static HotNewsFragment getInstance(long id) {
        HotNewsFragment newsTempFragment = new HotNewsFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);

        newsTempFragment.setArguments(args);
        return newsTempFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_hot_news, container, false);
        // Views must be bound before listeners are attached and before any presenter callback can
        // touch them.
        initView();
        onClickListener();
        // The presenter is created only after the views exist, because its callbacks write
        // straight into them.
        mPresenter = new HotNewsPresenter(getActivity(), this);
        // Only setupResult dismisses this dialog, so it stays up until a full top-news response
        // arrives.
        mProgressBar = new ProgressDialog(getActivity(), R.style.progressStyle);
        mProgressBar.show();
        // Location is read only when both fine and coarse are granted; if either is missing, both
        // are requested and the load continues in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationMangaer = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            callServiceLatLon(locationMangaer);
        } else {
            requestPermissions(new String[]
                    {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                    }, MY_PERMISSIONS_REQUEST_LOCATION);
        }

        return mView;
    }

    private void onClickListener() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only at the exact bottom, since child height minus viewport height is the
                // largest scrollY; for example, 3000 px of content in a 1800 px viewport triggers
                // at scrollY 1200.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // This flag guards load-more from firing again while a request is in flight.
                    // setupResultTail clears it only when a page has items, so an empty page
                    // leaves it set and stops further paging until the list is reloaded.
                    if (!isRecyclerViewWaitingtoLaadData) {
                        isRecyclerViewWaitingtoLaadData = true;
                        proLoading.setVisibility(View.VISIBLE);
                        // Sends the cursor from the last response; the reply arrives in
                        // setupResultTail.
                        mPresenter.callServiceGetLoadMore(String.valueOf(mRefId) , mRefTime);
                    }

                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once and a new progress dialog is shown instead,
                // and the field now points to this new dialog.
                swipeLayout.setRefreshing(false);
                mProgressBar = new ProgressDialog(getActivity(), R.style.progressStyle);
                mProgressBar.show();
                LocationManager locationMangaer = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                // Permissions are requested here only when both are denied; with either one
                // granted, callServiceLatLon runs, and it checks again that both are granted,
                // using the fixed coordinates if not.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]
                            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                            }, MY_PERMISSIONS_REQUEST_LOCATION);
                } else {
                    callServiceLatLon(locationMangaer);
                }
            }
        });
    }

    private void initView() {
        swipeLayout = mView.findViewById(R.id.swipeLayout);
        nestedScrollView = mView.findViewById(R.id.nestedScrollView);
        txvNotfounddata = mView.findViewById(R.id.txvNotfounddata);
        recNewsFirst5 = mView.findViewById(R.id.recNewsFirst5);
        recHotNews = mView.findViewById(R.id.recHotNews);
        recNewsLast = mView.findViewById(R.id.recNewsLast);
        recOil = mView.findViewById(R.id.recOil);

        proLoading = mView.findViewById(R.id.proLoading);
        llyHotNews = mView.findViewById(R.id.llyHotNews);

        rlyWeather = mView.findViewById(R.id.rlyWeather);
        imvWeatherLogo = mView.findViewById(R.id.imvWeatherLogo);
        txvWeater = mView.findViewById(R.id.txvWeater);
        txvProvince = mView.findViewById(R.id.txvProvince);
        txvArea = mView.findViewById(R.id.txvArea);
        txvTime = mView.findViewById(R.id.txvTime);
    }

    @Override
    public void setupResult(ResultNewsTopNews resultNewsTopNews) {
        if (mProgressBar != null){
            mProgressBar.dismiss();
        }
        // Any missing level, or a null hot-topics, head or tail section, shows the not-found text
        // and leaves the earlier lists, cursor and paging flag as they were.
        if (resultNewsTopNews == null || resultNewsTopNews.getBody() == null
                || resultNewsTopNews.getBody().getResult() == null || resultNewsTopNews.getBody().getResult().getHotTopics() == null
                || resultNewsTopNews.getBody().getResult().getTopNewsHead() == null || resultNewsTopNews.getBody().getResult().getTopNewsTail() == null) {
            txvNotfounddata.setVisibility(View.VISIBLE);
        } else {
            txvNotfounddata.setVisibility(View.GONE);

            // A full load replaces the cursor and both lists, so later pages append to the new
            // tail list; clearing the flag turns paging back on even after an earlier empty page.
            mRefId = resultNewsTopNews.getBody().getResult().getTopNewsTail().getRef_id();
            mRefTime = resultNewsTopNews.getBody().getResult().getTopNewsTail().getRef_time();
            mResultTailData = resultNewsTopNews.getBody().getResult().getTopNewsTail().getData();
            mResultTopNewsHead = resultNewsTopNews.getBody().getResult().getTopNewsHead();
            isRecyclerViewWaitingtoLaadData = false;

            // New adapters are built on each full load, and the head and tail adapters get the
            // same list objects that the bookmark and paging code later changes before calling
            // notifyDataSetChanged.
            NewsListAdapter topNewsAdapter = new NewsListAdapter(getActivity(), mResultTopNewsHead, HEAD, this);
            NewsListAdapter topNewsTailAdapter = new NewsListAdapter(getActivity(), mResultTailData, TAIL, this);
            HotListAdapter hotListAdapter = new HotListAdapter(getActivity(), resultNewsTopNews.getBody().getResult().getHotTopics(), this);

            recNewsFirst5.setLayoutManager(new LinearLayoutManager(getActivity()));
            recNewsFirst5.setAdapter(topNewsAdapter);

            recNewsLast.setLayoutManager(new LinearLayoutManager(getActivity()));
            recNewsLast.setHasFixedSize(true);
            recNewsLast.setItemViewCacheSize(20);
            recNewsLast.setDrawingCacheEnabled(true);
            recNewsLast.setAdapter(topNewsTailAdapter );
            // Nested scrolling is off, so this list scrolls with the outer NestedScrollView, whose
            // listener detects the bottom for paging.
            recNewsLast.setNestedScrollingEnabled(false);

            recHotNews.setLayoutManager(new LinearLayoutManager(getActivity()));
            recHotNews.setAdapter(hotListAdapter);


            // The hot-topics list is known to be non-null here because of the check above; an
            // empty list hides its whole section.
            if (resultNewsTopNews.getBody().getResult().getHotTopics().size() > 0) {
                llyHotNews.setVisibility(View.VISIBLE);
            } else {
                llyHotNews.setVisibility(View.GONE);
            }
            // The oil section is a two-column grid and is hidden when the response has no oil
            // data.
            if (resultNewsTopNews.getBody().getResult().getOil() != null) {
                recOil.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                OilAdapter oilAdapter = new OilAdapter(getActivity(), resultNewsTopNews.getBody().getResult().getOil());
                recOil.setAdapter(oilAdapter);
                recOil.setVisibility(View.VISIBLE);
            } else {
                recOil.setVisibility(View.GONE);
            }

            if (resultNewsTopNews.getBody().getResult().getWeather() != null) {
                rlyWeather.setVisibility(View.VISIBLE);
                ResultNewsTopNews.Weather weater = resultNewsTopNews.getBody().getResult().getWeather();
                txvProvince.setText(weater.getName());
                txvArea.setText(weater.getMain());
                // Shows the device's current local time in 24-hour HH:mm, not a time from the
                // response; for example, 14:05 followed by a fixed suffix.
                DateFormat timeFormat = new SimpleDateFormat("HH:mm");
                Date now = Calendar.getInstance().getTime();
                if (now != null) {
                    String time = timeFormat.format(now);
                    txvTime.setText(time + " น.");
                }

                // Only a full load sets the weather icon; weather-only updates change the text
                // fields alone.
                setImageWeater(weater.getDescription());

                // The temperature is rounded to a whole number, so 31.6 shows as 32.
                txvWeater.setText(String.format("%.0f", weater.getTemp()));
            } else {
                rlyWeather.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setupResultTail(ResultTopNewsTail resultTail) {
        // The bottom spinner is hidden whether or not the page had items.
        proLoading.setVisibility(View.GONE);

        // Pages are merged only after a successful full load has created the tail list; before
        // that the response is ignored and the flag keeps its value.
        if (mResultTailData != null) {
            if (resultTail.getBody().getResult().getData() != null && resultTail.getBody().getResult().getData().size() > 0) {
                isRecyclerViewWaitingtoLaadData = false;
                mRefId = resultTail.getBody().getResult().getRef_id();
                mRefTime = resultTail.getBody().getResult().getRef_time();
                // New items are added to the end of the same list the adapter was given, and then
                // the whole list is redrawn.
                mResultTailData.addAll(resultTail.getBody().getResult().getData());
                recNewsLast.getAdapter().notifyDataSetChanged();
            } else {
                isRecyclerViewWaitingtoLaadData = true;

            }
        }
    }

    @Override
    public void setupResultOnlyWeather(ResultNewsTopNews.Weather weater) {
        if (weater != null) {
            rlyWeather.setVisibility(View.VISIBLE);
            txvProvince.setText(weater.getName());
            txvArea.setText(weater.getMain());
            DateFormat timeFormat = new SimpleDateFormat("HH:mm");
            Date now = Calendar.getInstance().getTime();
            if (now != null) {
                String time = timeFormat.format(now);
                txvTime.setText(time + " น.");
            }
            txvWeater.setText(String.format("%.0f", weater.getTemp()));
        } else {
            rlyWeather.setVisibility(View.GONE);
        }

    }
    @Override
    public void onClickNewsListener(NewsObject data) {
        // Opens the article by its id; request code 901 is the one onActivityResult matches to
        // copy bookmark changes back into the lists.
        Intent mIntent = new Intent(getActivity(), NewsContentActivity.class);
        mIntent.putExtra("id", data.getId());
        getActivity().startActivityForResult(mIntent, 901);
    }

    @Override
    public void onClickBookmarkNews(final int Pos, String type) {
        // Pos indexes into the list chosen by type: "tail" selects mResultTailData and any other
        // type selects the head list. The item's id, bookmark flag and bookmark id are passed to
        // the helper.
        if (type.equalsIgnoreCase("tail")) {
            Bookmark.BookmarkChangeStatus(getContext(), mResultTailData.get(Pos).getId(), "news", "",
                    mResultTailData.get(Pos).isBookmark_available(), mResultTailData.get(Pos).getBookmark_id(),
                    new Bookmark.BookmarkListener() {
                        @Override
                        public void setBookmarkUpdate(int bookmarId, boolean available) {
                            // On success the item at the same position gets the returned flag and
                            // bookmark id, and the whole tail list is redrawn.
                            mResultTailData.get(Pos).setBookmark_available(available);
                            mResultTailData.get(Pos).setBookmark_id(bookmarId);
                            recNewsLast.getAdapter().notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String msg) {
                            // Only tail-list failures show a message.
                            Toast.makeText(getContext(), R.string.cannot_bookmark, Toast.LENGTH_SHORT).show();
                        }
                    });

        } else {
            Bookmark.BookmarkChangeStatus(getContext(), mResultTopNewsHead.get(Pos).getId(), "news", "",
                    mResultTopNewsHead.get(Pos).isBookmark_available(), mResultTopNewsHead.get(Pos).getBookmark_id(),
                    new Bookmark.BookmarkListener() {
                        @Override
                        public void setBookmarkUpdate(int bookmarId, boolean available) {

                            mResultTopNewsHead.get(Pos).setBookmark_available(available);
                            mResultTopNewsHead.get(Pos).setBookmark_id(bookmarId);
                            recNewsFirst5.getAdapter().notifyDataSetChanged();
                        }

                        // Head-list failures are ignored and show nothing.
                        @Override
                        public void onError(String msg) {
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // Only the first result is checked, which is fine location because every request
                // here lists it first. A denial falls back to fixed coordinates, so the news still
                // loads.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationManager locationMangaer = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    // Asks again only when both are still denied; the break skips
                    // callServiceLatLon until the next result comes in.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]
                                {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                                }, MY_PERMISSIONS_REQUEST_LOCATION);
                        break;
                    }
                    callServiceLatLon(locationMangaer);
                } else {
                    mPresenter.callServiceGetNewsTopNews(13.867572, 100.572285);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 901) {
            if (data != null) {
                // Holds the "news_id" extra, or -1 when it is absent; its value is compared with
                // item ids in both lists below.
                int bookmarePosition = data.getIntExtra("news_id", -1);
                boolean bookmark_available = data.getBooleanExtra("bookmark_available", false);
                int bookmark_id = data.getIntExtra("bookmark_id", -1);

                // Both -1 and 0 are skipped. Every item with a matching id in either list is
                // updated, so an article shown in both the head and the tail changes in both.
                if (bookmarePosition != -1 && bookmarePosition != 0) {
                    if (mResultTopNewsHead != null) {

                        for (int i = 0; i < mResultTopNewsHead.size(); i++) {
                            if (mResultTopNewsHead.get(i).getId() == bookmarePosition) {
                                mResultTopNewsHead.get(i).setBookmark_id(bookmark_id);
                                mResultTopNewsHead.get(i).setBookmark_available(bookmark_available);
                            }
                        }
                        // A list is redrawn only when it exists, that is, after a successful full
                        // load.
                        recNewsFirst5.getAdapter().notifyDataSetChanged();
                    }

                    if (mResultTailData != null) {
                        for (int i = 0; i < mResultTailData.size(); i++) {
                            if (mResultTailData.get(i).getId() == bookmarePosition) {
                                mResultTailData.get(i).setBookmark_id(bookmark_id);
                                mResultTailData.get(i).setBookmark_available(bookmark_available);
                            }
                        }
                        recNewsLast.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Sends the last known GPS fix if there is one. Otherwise it loads at once with fixed fallback
     * coordinates and registers locationListenerGps with each enabled provider, so a later fix
     * refreshes only the weather. Without both permissions it uses the fallback coordinates.
     */
    private void callServiceLatLon(LocationManager locationMangaer) {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only the GPS provider's last known fix is used here; the network provider is used
            // only for later updates.
            Location location = locationMangaer.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                mPresenter.callServiceGetNewsTopNews(latitude, longitude);

            } else {
                mPresenter.callServiceGetNewsTopNews(13.867572, 100.572285);
                boolean gps_enabled = false;
                boolean network_enabled = false;

                // A provider query that throws is treated as disabled, leaving the flag false.
                try {
                    gps_enabled = locationMangaer.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }

                try {
                    network_enabled = locationMangaer.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ex) {
                }

                // A minimum time and distance of 0 ask for updates as often as the provider sends
                // them; the same listener is registered for both providers.
                if (gps_enabled)
                    locationMangaer.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);

                if (network_enabled)
                    locationMangaer.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerGps);
            }
        } else {
            mPresenter.callServiceGetNewsTopNews(13.867572, 100.572285);
        }
    }

    /**
     * One listener serves both providers. The first fix sends a weather-only request and then
     * removes the listener from every provider, so later fixes send nothing. If the fragment has
     * no activity, the removal is skipped.
     */
    public LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(android.location.Location location) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            mPresenter.callServiceGetNewsTopNewsOnlyWeather(latitude, longitude);
            if (getActivity() != null) {
                LocationManager locationMangaer = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                locationMangaer.removeUpdates(locationListenerGps);
            }
        }

        public void onProviderDisabled(String provider) {

        }

        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    /**
     * Maps a weather description, compared ignoring case, to an icon; any text not listed gets the
     * clear-sky icon.
     */
    public void setImageWeater(String mDescription) {
        if (mDescription.equalsIgnoreCase("light intensity shower rain")) {
            imvWeatherLogo.setImageResource(R.mipmap.icn_weather_shower_rain);
        } else if (mDescription.equalsIgnoreCase("light rain")) {
            imvWeatherLogo.setImageResource(R.mipmap.icn_weather_light_rain);
        } else if (mDescription.equalsIgnoreCase("broken clouds")) {
            imvWeatherLogo.setImageResource(R.mipmap.icn_weather_broken_cloud);
        } else if (mDescription.equalsIgnoreCase("few clouds")) {
            imvWeatherLogo.setImageResource(R.mipmap.icn_weather_few_clouds);
        } else if (mDescription.equalsIgnoreCase("mist")) {
            imvWeatherLogo.setImageResource(R.mipmap.icn_weather_mist);
        } else if (mDescription.equalsIgnoreCase("clear sky")) {
            imvWeatherLogo.setImageResource(R.mipmap.icn_weather_clear_sky);
        } else {
            imvWeatherLogo.setImageResource(R.mipmap.icn_weather_clear_sky);
        }
    }
}
