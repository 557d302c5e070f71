/*
 * Shows the loaded event's extra information pages as a list and opens each page in a way that
 * depends on its type. In onCreate the page repository is created. The filterItems method then
 * turns every page stored for the current client and event into a row item. The displayResults
 * method keeps that list and puts it into the adapter. A click looks up the same list by position,
 * so a click can only be handled after displayResults has run.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.pages.PageRepository;
import com.velnevio.mydefaultpname.permissions.PermissionCallback;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;
import com.velnevio.mydefaultpname.records.SimpleRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EventInfoActivity extends BaseSearchListActivity {

    PageRepository pageRepository = null;

    ArrayList<MoreInfoItem> infoItems = null;

    private BaseAdapter adapter = null;

    /**
     * The filter string is ignored, which fits with search being turned off below. Every page that
     * matches the account's client and event IDs becomes a row with the same icon. The method
     * needs pageRepository, so it must run after onCreate.
     */
    @Override
    public List filterItems(CharSequence filterString) {
        List items = new ArrayList();

        QueryParams params = new QueryParams();
        params.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
        params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        List<PageData> pages = pageRepository.getPages(params);

        for (PageData pd : pages) {
            items.add(new MoreInfoItem(pd, R.drawable.gemmoreinfo));
        }

        return items;
    }

    @Override
    protected CharSequence getTitleText() {
        // Takes field 13 of the labels record from the current event's config.
        return new SimpleRecord(getConfigInfo().getLabels()).getField(13);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called for its side effect before the repository is built; the result is dropped here.
        getConference();

        pageRepository = new PageRepository(this);
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // The three type checks are separate ifs, but they compare against different strings, so a
        // page matches at most one of them. A type other than "0", "1" or "2" does nothing. For
        // "0", the page info is passed on as the HTML extra of the about screen.
        if (infoItems.get(position).page.getType().equals("0")) {
            Intent intent = new Intent(this, AboutEventActivity.class);
            intent.putExtra("about_event_html", infoItems.get(position).page.getInfo());
            startActivity(intent);
        }

        if (infoItems.get(position).page.getType().equals("2")) {

            final String info = infoItems.get(position).page.getInfo();

            // A PDF link leads to a storage permission request. Once permission is granted, the
            // code looks in the public Downloads folder for a file named after the URL, opens that
            // file if it exists, and otherwise opens the link itself. Any other link is opened
            // straight away.
            if (AppUtils.isPdfUrl(info)) {
                // open a downloaded copy of the pdf if present, else the link
                StoragePermissionRequest.create(this, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        File file2 = new File(file, AppUtils.getFileNameFromUrl(info));

                        if (file2.exists()) {
                            Navigator.openPdf(EventInfoActivity.this, file2);
                        }
                        else {
                            Navigator.openWebLink(EventInfoActivity.this, info);
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        AppUtils.showToast(EventInfoActivity.this, getString(R.string.storage_required_permission_basic));
                    }

                    @Override
                    public int getRequestCode() {
                        return 3;
                    }
                }).execute();

            }
            else {
                Navigator.openWebLink(this, info);
            }
        }

        // For type "1", the booth search is started with the isSponsors flag set.
        if (infoItems.get(position).page.getType().equals("1")) {
            Intent intent = new Intent(this, BoothSearchActivity.class);
            intent.putExtra("isSponsors", true);
            startActivity(intent);
        }
    }

    /**
     * Holds a page and its icon for a "more info" row.
     */
    private class MoreInfoItem {
        PageData page;
        int iconResId;

        public MoreInfoItem(PageData newPage, int newIcon) {
            page = newPage;
            iconResId = newIcon;
        }
    }

    @Override
    protected void setUpViews() {
        // The menu title here is a fixed string, while the screen title comes from the config
        // labels.
        menuHandler = MenuFactory.createMenu(16, getConference());
        menuHandler.setTitle("Event Info");

        setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("More Info"));
    }

    @Override
    public void displayResults(List newfilteredItems) {
        // This cast depends on filterItems returning an ArrayList of MoreInfoItem. The field keeps
        // the same list the adapter shows, so click positions line up with the rows.
        infoItems = (ArrayList<MoreInfoItem>)newfilteredItems;
        adapter = new MoreInfoAdapter(newfilteredItems);
        setListAdapter(adapter);
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public boolean hasSessionInfoBar() {
        return false;
    }

    @Override
    public boolean isBookmarkFilterEnabled() {
        return false;
    }

    class MoreInfoAdapter extends BaseAdapter {
        ArrayList<MoreInfoItem> items;
        /**
         * The image loader gets a URI made from this prefix and the drawable's integer resource
         * ID, so the icon is loaded from app resources and not from the network.
         */
        String iconPrefix = "drawable://";

        public MoreInfoAdapter(List newItems) {
            items = (ArrayList<MoreInfoItem>)newItems;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the ID, since the rows have no stable key of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            RowViewHolder holder;

            // Only a new row is inflated and looked up. A recycled row brings its holder back
            // through the view tag, so findViewById runs once per row view and not on every bind.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.more_info_row, parent, false);

                holder = new RowViewHolder();
                holder.labelView = (TextView)view.findViewById(R.id.list_content);
                holder.iconView = (ImageView)view.findViewById(R.id.list_icon);

                view.setTag(holder);

            } else {
                holder = (RowViewHolder) view.getTag();
            }

            holder.labelView.setText(items.get(position).page.getLabel());
            EventInfoActivity.this.imageLoader.displayImage(holder.iconView, iconPrefix + items.get(position).iconResId);
            return view;
        }

        private class RowViewHolder {
            public TextView labelView;
            public ImageView iconView;
        }
    }



}
