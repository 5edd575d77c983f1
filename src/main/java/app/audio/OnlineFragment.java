/*
 * Online song categories are shown as tabs. onCreateView either reuses the static songCache or,
 * when it is empty and a network is connected, sends a GET for the song list whose listeners are
 * given this fragment. setupCategoryTabs turns the songs list into one TextEntry per distinct
 * category name, sorts the entries by numeric id and hands them to CategoryPagerAdapter, which
 * makes one OnlineSongFragment page per category. Each tab gets a custom view with an icon picked
 * by category name. With no connection, or through SongListErrorListener, the progress bar is
 * hidden and a no-connection message is shown.
 */
package app.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OnlineFragment extends Fragment {
    /**
     * Static, so a fetched list outlives this fragment and later views skip the network;
     * onCreateView replaces it with a new empty list before each fetch.
     */
    public static List<SongMeta> songCache = new ArrayList<>();
    public ViewPager viewPager;
    public List<TextEntry> categories;
    public List<TextEntry> tempCategories;
    /**
     * Names already turned into tabs; only the first song with a given name supplies that
     * category's id.
     */
    public ArrayList<String> seenCategoryNames = new ArrayList<>();
    public List<SongMeta> songs;
    public TabLayout tabLayout;
    public ProgressBar progressBar;
    public FragmentManager fragmentManager;
    public LayoutInflater inflater;
    public CategoryPagerAdapter pagerAdapter;
    public TextView noDataText;


    /**
     * Needs songs, categories, the views and fragmentManager set by onCreateView first. With an
     * empty songs list it builds nothing and leaves the progress bar and tabs untouched.
     */
    public void setupCategoryTabs() {
        if (songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                // For songs in Love (id 5), Sad (id 3), Love (id 5) this adds two entries, Love
                // then Sad, before the sort.
                if (!seenCategoryNames.contains(songs.get(i).category)) {
                    String catId = songs.get(i).categoryId;
                    String catName = songs.get(i).category;
                    seenCategoryNames.add(songs.get(i).category);

                    TextEntry item = new TextEntry();
                    item.key = catId;
                    item.value = catName;

                    Log.d("dddd.....", "id   " + catId);
                    Log.e("ooooo.....", "cat   " + catName);
                    categories.add(item);
                }
            }
            Log.e("ooooo....", "........allcategories ::: " + categories.size());

            Collections.sort(categories, new Comparator<TextEntry>() {

                @Override
                public int compare(TextEntry o1, TextEntry o2) {

                    // Keys must parse as integers or Integer.valueOf throws. The order is numeric,
                    // so "2" comes before "10": 10 - 2 = 8 > 0 puts the "10" entry after, while
                    // string order would reverse them.
                    return Integer.valueOf(o1.key) - Integer.valueOf(o2.key);
                }
            });


            // The tab count passed here is not stored by the adapter; its page count comes from
            // categories.size().
            pagerAdapter = new CategoryPagerAdapter(fragmentManager, tabLayout.getTabCount(), categories);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // setupWithViewPager rebuilds the tabs from the adapter's pages, so there is one tab
            // per category and getTabAt(i) below matches categories.get(i).
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setSmoothScrollingEnabled(true);
            progressBar.setVisibility(View.GONE);
            for (int i = 0; i < categories.size(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                pagerAdapter.categories = categories;
                View customView = inflater.inflate(R.layout.tab_view, null);
                ImageView categoryImage = customView.findViewById(R.id.img_tab);

                // Names are matched exactly and case-sensitively; any other name, such as
                // "popular", falls through to the generic music icon.
                if (pagerAdapter.categories.get(i).value.equals("Popular")) {
                    Log.d("AAAAAA====>", "===Popular===");
                    categoryImage.setImageResource(R.drawable.ic_popular);
                } else if (pagerAdapter.categories.get(i).value.equals("Festival")) {
                    Log.d("AAAAAA====>", "===Festival===");
                    categoryImage.setImageResource(R.drawable.ic_festival);
                } else if (pagerAdapter.categories.get(i).value.equals("Birthday")) {
                    Log.d("AAAAAA====>", "===Birthday===");
                    categoryImage.setImageResource(R.drawable.ic_bithday);
                } else if (pagerAdapter.categories.get(i).value.equals("Love")) {
                    categoryImage.setImageResource(R.drawable.ic_love);
                } else if (pagerAdapter.categories.get(i).value.equals("Romantic")) {
                    categoryImage.setImageResource(R.drawable.ic_romantic);
                } else if (pagerAdapter.categories.get(i).value.equals("Friendship")) {
                    categoryImage.setImageResource(R.drawable.ic_friendship);
                } else if (pagerAdapter.categories.get(i).value.equals("Sad")) {
                    categoryImage.setImageResource(R.drawable.ic_sad);
                } else if (pagerAdapter.categories.get(i).value.equals("Feeling")) {
                    categoryImage.setImageResource(R.drawable.ic_feeling);
                } else if (pagerAdapter.categories.get(i).value.equals("English")) {
                    categoryImage.setImageResource(R.drawable.ic_english);
                } else if (pagerAdapter.categories.get(i).value.equals("Gujarati")) {
                    categoryImage.setImageResource(R.drawable.ic_gujarati);
                } else if (pagerAdapter.categories.get(i).value.equals("Hindi")) {
                    categoryImage.setImageResource(R.drawable.ic_hindi);
                } else if (pagerAdapter.categories.get(i).value.equals("Haryanvi")) {
                    categoryImage.setImageResource(R.drawable.ic_haryanvi);
                } else if (pagerAdapter.categories.get(i).value.equals("Odia")) {
                    categoryImage.setImageResource(R.drawable.ic_odia);
                } else if (pagerAdapter.categories.get(i).value.equals("Punjabi")) {
                    categoryImage.setImageResource(R.drawable.ic_punjabi);
                } else if (pagerAdapter.categories.get(i).value.equals("Rajasthani")) {
                    categoryImage.setImageResource(R.drawable.ic_rajsthani);
                } else if (pagerAdapter.categories.get(i).value.equals("Tamil")) {
                    categoryImage.setImageResource(R.drawable.ic_tamil);
                } else if (pagerAdapter.categories.get(i).value.equals("Telugu")) {
                    categoryImage.setImageResource(R.drawable.ic_telugu);
                } else if (pagerAdapter.categories.get(i).value.equals("Kannada")) {
                    categoryImage.setImageResource(R.drawable.ic_kannad);
                } else {
                    Log.d("AAAAAA====>", "===else===");
                    categoryImage.setImageResource(R.drawable.ic_music);
                }


                tab.setCustomView(customView);
            }

        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 with RESULT_OK passes success upward: the host activity sets RESULT_OK
        // for its own caller and closes.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            this.getActivity().setResult(Activity.RESULT_OK);
            this.getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_online_song, container, false);
        fragmentManager = getChildFragmentManager();
        // Kept in a field because setupCategoryTabs inflates the tab views and may run after this
        // method has returned.
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        noDataText = view.findViewById(R.id.tv_nodata);
        viewPager = view.findViewById(R.id.frameLayout);
        tabLayout = view.findViewById(R.id.tabs);
        progressBar = view.findViewById(R.id.progressBar);
        // A new list for each view, so entries from an earlier view are not added again.
        categories = new ArrayList<>();
        // A recreated view builds its tabs again, so no category counts as seen yet.
        seenCategoryNames.clear();
        // An empty cache means no songs yet, so they are fetched; a non-empty cache is reused
        // without any network check.
        if (songCache.isEmpty()) {
            songCache = new ArrayList<>();
            tempCategories = new ArrayList<>();
            progressBar.setVisibility(View.VISIBLE);
            boolean connected = false;
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            // A null result means no active network and is handled like a network that is not
            // connected or not available.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnected() && activeNetwork.isAvailable()) {//active wifi, 3g
                    connected = true;
                } else {//no internet connection
                    connected = false;
                    progressBar.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setText("No Internet connection!");

                }


            } else {//no internet connection

                connected = false;
                progressBar.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                noDataText.setText("No Internet connection!");
            }

            if (connected) {
                // The songs server's address is a setting, so a run can point it at another machine.
                String server = getActivity().getSharedPreferences("Prefs", Context.MODE_PRIVATE).getString("song_server", "http://203.0.113.10:3030");
                // The URL is the server setting plus "/audiostatus"; OnlineSongsListener gets the
                // response and SongListErrorListener the failure, each holding this fragment.
                StringRequest request = new StringRequest(Request.Method.GET, server + "/audiostatus", new OnlineSongsListener(OnlineFragment.this), new SongListErrorListener(this));

                // Older devices get a stack with a custom socket factory
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    HurlStack stack = new HurlStack(null, new TlsSocketFactory());
                    Volley.newRequestQueue(OnlineFragment.this.getActivity().getApplicationContext(), stack);
                } else {
                    Volley.newRequestQueue(OnlineFragment.this.getActivity().getApplicationContext());
                }
                // Only this queue, built from the activity, receives the request.
                Volley.newRequestQueue(this.getActivity()).add(request);
                // Volley delivers the response later on the main thread, so this logs the size of
                // the new empty cache.
                Log.e("oooooooooooooo", "000000.......online_songs ::::  " + songCache.size());
            }
        } else {
            // songs and songCache become the same list object; nothing is copied.
            songs = songCache;
            setupCategoryTabs();

        }


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One page per category entry; getPageTitle supplies the name that setupWithViewPager puts on
     * each tab.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        public List<TextEntry> categories;

        public CategoryPagerAdapter(FragmentManager fm, int numOfTabs, List<TextEntry> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).value;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a new OnlineSongFragment keyed by the category name, not its id.
            return OnlineSongFragment.newInstance(categories.get(position).value);
        }

    }


}
